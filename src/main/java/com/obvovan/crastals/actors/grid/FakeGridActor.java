/*
 * A falling, horizontally draggable tile that resists taps and only plays a glass sound when
 * touched. It is destroyed when a breaking actor lands on it or an explosion reaches it, each time
 * with the break sound and dying animation.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Fake

public class FakeGridActor extends GridActor {
	// Constructor
	public FakeGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("fake");
		falling = true;
		sideFallingPreference = 4;
		unstable = true;
		speed = 4f;
		dragableX = true;
	}

	// Touched down
	protected void touchedDown() {
		// Unlike the crystal, no item is consumed and the tile stays in place.
		game.playSound("glass");
	}
	
	// Moving started
	protected void movingStarted() {
		game.playSound("push");
	}
	
	// Falling ended
	protected void fallingEnded() {
		game.playSound("hit");
		super.fallingEnded();
	}
	
	// Get hit by other GridActor
	protected void getHit(GridActor hitter) {
		remove();
	}
	
	// Remove
	public boolean remove() {
		game.playSound("break");
		game.getGameScreen().setDyingActor(getX(), getY(), "dyecrystal", 3, 1);
		return super.remove();
	}
	
	// Explode
	public boolean explode() {
		remove();
		return true;
	}
	
}
