/*
 * A laser with a tile texture that can be dragged either way, plays a push sound when it starts
 * moving and leaves a dyetile effect on removal.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class TileLaserGridActor extends LaserGridActor {

	public TileLaserGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("tilelaser");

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
