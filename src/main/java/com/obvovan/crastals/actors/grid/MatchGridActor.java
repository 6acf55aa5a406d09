/*
 * A falling, unstable pickup: touching adds a MatchItemActor and removes it, landing plays a hit
 * sound before the base landing handling, and an explosion removes it.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class MatchGridActor extends GridActor {

	public MatchGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("match");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4.0f;
	}
	
	@Override
	protected void touchedDown() {
		game.getGameScreen().pickUpItem("MatchItemActor");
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
