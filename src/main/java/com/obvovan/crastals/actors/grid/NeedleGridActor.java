/*
 * A falling, unstable pickup with breaksToUp set: touching adds a NeedleItemActor and removes it,
 * landing plays a hit sound first, and an explosion removes it.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class NeedleGridActor extends GridActor {

	public NeedleGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("needle");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4.0f;
		breaksToUp = true;
	}
	
	@Override
	protected void touchedDown() {
		game.getGameScreen().pickUpItem("NeedleItemActor");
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
