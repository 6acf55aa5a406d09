/*
 * A falling, sideways-draggable stone whose look is picked at random. It plays sounds when it
 * lands or starts a push, and removing or exploding it leaves a dyestone effect at its pixel
 * position.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class StoneGridActor extends GridActor {

	public StoneGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		// nextInt(3) gives 0 to 2, so the texture is stone1, stone2 or stone3.
		int typeTexture = game.getGameScreen().getRandom().nextInt(3)+1;
		texture = game.getActorTexture("stone" + typeTexture);
		
		falling = true;
		sideFallingPreference = 1;
		unstable = true;
		breaksToDown = true;
		
		speed = 4f;
		
		dragableX = true;
	}
	
	@Override
	protected void fallingEnded() {
		game.playSound("hit");
		
		super.fallingEnded();
	}
	
	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
	
	@Override
	public boolean remove() {
		
		game.getGameScreen().setDyingActor(getX(), getY(), "dyestone", 3, 1);
		
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		remove();
		
		return true;
	}	
}
