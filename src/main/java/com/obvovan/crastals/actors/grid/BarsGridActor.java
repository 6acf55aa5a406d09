/*
 * Fixed bars tile that plays a metal sound when tapped and draws its texture rotated about its
 * centre according to its orientation.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obvovan.crastals.MainGame;

public class BarsGridActor extends GridActor {

	public BarsGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("bars");
	}

	@Override
	protected void touchedDown() {
		this.game.playSound("metal");
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		
		float rotation = 0;
		
		// Orientations 0, 1, 2 and 3 map to 90, 0, 270 and 180 degrees; any other value draws it
		// unrotated.
		if (orientation == 0) {
			rotation = 90;
		} else if (orientation == 1) {
			rotation = 0;
		} else if (orientation == 2) {
			rotation = 270;
		} else if (orientation == 3) {
			rotation = 180;
		}
		
		batch.draw(this.texture, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, rotation, false);
	}
}
