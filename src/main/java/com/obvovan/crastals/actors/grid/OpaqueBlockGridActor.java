/*
 * A BlockGridActor with its own texture that also sets blocksLight, marking it as an obstacle to
 * light.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class OpaqueBlockGridActor extends BlockGridActor {
	
	public OpaqueBlockGridActor(MainGame game, GridActor[][] grid,
			int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("opaqueblock");
		
		blocksLight = true;
	}

}
