/*
 * A tile with no texture, so draw paints nothing. It still occupies its grid cell and does not
 * fall.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// Invisible

public class InvisibleGridActor extends GridActor {
	// Constructor
	public InvisibleGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
	}
	
}
