/*
 * A plain tile, draggable both ways, that swaps to a colored texture and plays glass and push
 * sounds. It leaves a dyetile effect when removed or exploded.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class TileGridActor extends GridActor {

	public TileGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
	
		texture = game.getActorTexture("tile");
		
		speed = 4f;
		
		dragableX = true;
		dragableY = true;
	}
	
	@Override
	public void setColored(int colored) {
		super.setColored(colored);
		
		// A positive colored value appends its number, so 3 selects tile3; otherwise the tile
		// keeps the plain texture.
		if (colored > 0)
			texture = game.getActorTexture("tile" + colored);
	}
	
	@Override
	protected void touchedDown() {
		game.playSound("glass");
	}
	
	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
	
	@Override
	public boolean remove() {
		
		game.getGameScreen().setDyingActor(getX(), getY(), "dyetile", 3, 1);
		
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		remove();
		
		return true;
	}
}
