/*
 * A falling pickup. Tapping it adds a KeyItemActor to the screen's items and removes the tile.
 * Landing plays a hit sound before the shared landing checks, and an explosion simply removes it.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Key

public class KeyGridActor extends GridActor {
	// Constructor
	public KeyGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("key");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4f;
	}

	// Touched down
	protected void touchedDown() {
		game.getGameScreen().pickUpItem("KeyItemActor");
		remove();
	}

	// Falling ended
	protected void fallingEnded() {
		game.playSound("hit");
		super.fallingEnded();
	}
	
	// Explode
	public boolean explode() {
		remove();
		return true;
	}
}
