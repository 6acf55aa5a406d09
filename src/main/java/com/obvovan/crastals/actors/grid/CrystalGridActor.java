/*
 * A fixed, breakable tile. Tapping it shatters it when the screen's useItem grants a hammer item;
 * otherwise it only plays a glass sound. An explosion shatters it through the same remove path,
 * which plays the break sound and leaves a dying animation.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obvovan.crastals.MainGame;

// Crystal

public class CrystalGridActor extends GridActor {
	// Constructor
	public CrystalGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("crystal");
	}

	// Set colored property
	public void setColored(int colored) {
		super.setColored(colored);
		// Only positive values change the look: for example, 2 selects texture crystal2, while
		// zero keeps the plain crystal texture.
		if (colored > 0) {
			texture = game.getActorTexture("crystal" + colored);
		}
	}
	
	// Touched down
	protected void touchedDown() {
		if (game.getGameScreen().useItem("HammerItemActor")) {
			remove();
		} else {
			game.playSound("glass");
		}
	}

	// Remove
	public boolean remove() {
		game.playSound("break");
		game.getGameScreen().setDyingActor(getX(), getY(), "dyecrystal", 3, 1);
		return super.remove();
	}

	// Explode
	public boolean explode() {
		remove();
		return true;
	}

	// Draw actor
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
	
	
}
