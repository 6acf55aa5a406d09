/*
 * A falling pickup. Tapping it adds a HammerItemActor to the screen's items and removes the tile
 * with no dying effect. Landing plays a hit sound before the shared landing checks, and an
 * explosion simply removes it.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Hammer

public class HammerGridActor extends GridActor {
	// Constructor
	public HammerGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("hammer");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4f;
	}

	// Touched down
	protected void touchedDown() {
		game.getGameScreen().pickUpItem("HammerItemActor");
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
