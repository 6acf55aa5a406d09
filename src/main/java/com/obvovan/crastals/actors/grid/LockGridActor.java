/*
 * A grid obstacle that opens only when a key item can be used: success plays a sound, leaves a
 * lock animation and removes it, failure plays a metal sound.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class LockGridActor extends GridActor {

	public LockGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("lock");
	}	

	@Override
	protected void touchedDown() {
		if (game.getGameScreen().useItem("KeyItemActor")) {
			game.playSound("open");
			game.getGameScreen().setDyingActor(getX(), getY(), "dyelock", 7, 1);
			remove();
		} else {
			game.playSound("metal");
		}
	}
	
}
