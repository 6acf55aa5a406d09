/*
 * A falling, slide-prone pickup tile. Tapping it adds a ChargeItemActor to the game screen's items
 * and removes it from the grid. Each landing plays a hit sound and then runs the shared landing
 * checks.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Charge

public class ChargeGridActor extends BombGridActor {
	// Constructor
	public ChargeGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("charge");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4f;
	}

	// Touched down
	protected void touchedDown() {
		// Removal goes through the override chain rather than the base removal directly.
		game.getGameScreen().pickUpItem("ChargeItemActor");
		remove();
	}

	// Falling ended
	protected void fallingEnded() {
		game.playSound("hit");
		super.fallingEnded();
	}
	
}
