/*
 * A falling pickup that can also be destroyed. Tapping it collects a DiamondItemActor. A hit from
 * a breaking actor landing on it, or an explosion, shatters it with a break sound and a dying
 * animation.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Diamond

public class DiamondGridActor extends GridActor {
	// Constructor
	public DiamondGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("diamond");
		falling = true;
		sideFallingPreference = 4;
		unstable = true;
		speed = 4f;
	}

	// Touched down
	protected void touchedDown() {
		game.getGameScreen().pickUpItem("DiamondItemActor");
		// Calling the base remove directly means collecting skips the break sound and dying effect
		// of the override below.
		super.remove();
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
