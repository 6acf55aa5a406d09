/*
 * A block variant with its own texture and the unstable flag set; everything else comes from
 * BlockGridActor.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class UnstableBlockGridActor extends BlockGridActor {

	public UnstableBlockGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("unstableblock");
		
		unstable = true;
	}
}
