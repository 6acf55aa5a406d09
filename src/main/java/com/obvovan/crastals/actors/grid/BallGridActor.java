/*
 * Falling ball that can be dragged sideways and whose texture follows its colour index. It breaks
 * with a sound and a dying animation when hit, exploded, or tapped while the screen can spend a
 * hammer item.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BallGridActor extends GridActor {

	public BallGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("ball");
		
		this.falling = true;
		this.unstable = true;
		this.speed = 4f;
		this.sideFallingPreference = 2;
		
		this.dragableX = true;
	}
	
	@Override
	public void setColored(int colored) {
		super.setColored(colored);
		// A colour of 0 or below keeps the current texture; for example, colour 2 loads "ball2".
		if (colored > 0) {
			this.texture = this.game.getActorTexture("ball"+colored);
		}
	}
	
	@Override
	protected void touchedDown() {
		// A tap removes the ball only when useItem reports success for the hammer item; otherwise
		// it just plays a sound.
		if (this.game.getGameScreen().useItem("HammerItemActor")) {
			this.remove();
		} else {
			this.game.playSound("glass");
		}
	}
	
	@Override
	protected void getHit(GridActor actor) {
		this.remove();
	}
	
	@Override
	protected void fallingEnded() {
		this.game.playSound("glass");
		super.fallingEnded();
	}
	
	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
	
	@Override
	public boolean remove() {
		this.game.playSound("break");
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyecrystal", 3, 1);
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}

}
