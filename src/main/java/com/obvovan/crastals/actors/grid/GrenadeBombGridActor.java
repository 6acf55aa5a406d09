/*
 * A falling, horizontally draggable bomb that calls explode whenever one of its own landings ends
 * or a breaking actor hits it. Simply dropping it is therefore enough to set it off.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Grenade 

public class GrenadeBombGridActor extends BombGridActor {
	// Constructor
	public GrenadeBombGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("grenadebomb");
		falling = true;
		// A preference of 1 means it waits one frame on an unstable tile before sliding off
		// diagonally.
		sideFallingPreference = 1;
		unstable = true;
		speed = 4f;
		dragableX = true;
	}
	
	// Get hit by other GridActor
	protected void getHit(GridActor hitter) {
		explode();
	}

	// Moving started
	protected void movingStarted() {
		game.playSound("push");
	}
	
	// Falling ended
	protected void fallingEnded() {
		explode();
	}
	
}
