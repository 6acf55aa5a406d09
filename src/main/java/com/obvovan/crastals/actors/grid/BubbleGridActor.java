/*
 * Light falling bubble that pops with a sound and a dying animation when tapped, hit by another
 * actor or caught in an explosion. Each of those paths calls remove.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BubbleGridActor extends GridActor {

	public BubbleGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("bubble");
		
		this.falling = true;
		this.unstable = true;
		this.speed = 2f;
		this.sideFallingPreference = 2;
	}
	
	@Override
	protected void touchedDown() {
		this.remove();
	}
	
	@Override
	protected void getHit(GridActor actor) {
		this.remove();
	}
	
	@Override
	public boolean remove() {
		this.game.playSound("bubble");
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebubble", 3, 1);
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}

}
