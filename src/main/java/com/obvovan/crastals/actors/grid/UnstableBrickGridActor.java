/*
 * A brick variant with its own texture and the unstable flag set; everything else comes from
 * BrickGridActor.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class UnstableBrickGridActor extends BrickGridActor {
	
	public UnstableBrickGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("unstablebrick");
		
		unstable = true;
	}
}
