/*
 * Immovable block that only plays a metal sound when tapped.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BlockGridActor extends GridActor {

	public BlockGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("block");
	}
	
	@Override
	protected void touchedDown() {
		this.game.playSound("metal");
	}

}
