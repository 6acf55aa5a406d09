/*
 * Fixed spike tile with the spike texture and breaksToUp set; touching it only plays the metal
 * sound.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class SpikeGridActor extends GridActor {

	public SpikeGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("spike");
		
		breaksToUp = true;
	}
	
	@Override
	protected void touchedDown() {
		game.playSound("metal");
	}
}
