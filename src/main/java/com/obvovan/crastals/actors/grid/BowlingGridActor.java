/*
 * Heavy falling ball that can be dragged sideways and has breaksToDown set. It plays a metal sound
 * on tap and on landing, and a push sound when it starts moving.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BowlingGridActor extends GridActor {

	public BowlingGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("bowling");
		
		this.falling = true;
		this.sideFallingPreference = 1;
		
		this.unstable = true;
		this.breaksToDown = true;
		this.speed = 4f;
		
		this.dragableX = true;
	}
	
	@Override
	protected void touchedDown() {
		this.game.playSound("metal");
	}
	
	@Override
	protected void fallingEnded() {
		this.game.playSound("metal");
		super.fallingEnded();
	}
	
	@Override
	protected void movingStarted() {
		game.playSound("push");
	}

}
