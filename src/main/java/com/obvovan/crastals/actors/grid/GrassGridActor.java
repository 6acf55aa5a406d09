/*
 * A static tile cleared by a tap or an explosion. Both routes go through remove, which plays the
 * grass sound and leaves a dying animation at the tile's pixel position.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Grass

public class GrassGridActor extends GridActor {
	// Constructor
	public GrassGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("grass");
	}

	// Touched down
	protected void touchedDown() {
		remove();
	}

	// Remove
	public boolean remove() {
		game.playSound("grass");
		game.getGameScreen().setDyingActor(getX(), getY(), "dyegrass", 3, 1);
		return super.remove();
	}

	// Explode
	public boolean explode() {
		remove();
		return true;
	}
	
}
