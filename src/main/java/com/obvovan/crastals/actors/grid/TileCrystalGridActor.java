/*
 * A crystal that can be dragged both ways and plays a push sound when it starts moving.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class TileCrystalGridActor extends CrystalGridActor {

	public TileCrystalGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("tilecrystal");

		dragableX = true;
		dragableY = true;
		
		speed = 4f;
	}
	
	@Override
	public void setColored(int colored) {
		super.setColored(colored);
		
		// Colored 0 or below keeps the plain texture; colored 2, for example, loads tilecrystal2.
		if (colored > 0)
			texture = game.getActorTexture("tilecrystal" + colored);
	}	

	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
}
