/*
 * A falling pickup that plays a hit sound on landing and vanishes when exploded.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class SwatterGridActor extends GridActor {

	public SwatterGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("swatter");
		
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		
		speed = 4f;
	}
	
	@Override
	protected void touchedDown() {
		// Touching turns it into a SwatterItemActor among the player's items and takes it off the
		// board.
		game.getGameScreen().pickUpItem("SwatterItemActor");
		
		remove();
	}
	
	@Override
	protected void fallingEnded() {
		game.playSound("hit");
		
		super.fallingEnded();
	}
	
	@Override
	public boolean explode() {
		remove();
		
		return true;
	}	
}
