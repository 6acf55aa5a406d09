/*
 * Static brick that explosions remove; every removal shows a brick dying animation at its
 * position.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BrickGridActor extends GridActor {

	public BrickGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("brick");
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}
	
	@Override
	public boolean remove() {
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebrick", 3, 1);
		return super.remove();
	}
}
