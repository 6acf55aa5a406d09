/*
 * A draggable lamp tile that keeps its parent's lamp behaviour but uses tile textures for the off
 * and on looks. It plays a push sound and leaves a dyetile effect on removal.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class TileLampGridActor extends LampGridActor {

	public TileLampGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("tilelamp");
		textureOn = game.getActorTexture("tilelampon");

		speed = 4f;
		
		dragableX = true;
		dragableY = true;
	}

	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
	
	@Override
	public boolean remove() {
		
		game.getGameScreen().setDyingActor(getX(), getY(), "dyetile", 3, 1);
		
		return super.remove();
	}
}
