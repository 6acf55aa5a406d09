/*
 * Balloon that asks to rise by one cell every frame and pops when hit, exploded or tapped with a
 * needle item. Under an occupied back-grid cell it holds still, and it resumes rising a short
 * moment after that cell clears.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BalloonGridActor extends GridActor {

	/**
	 * Seconds left before the balloon may rise again; it starts at 0 and is clamped so it never
	 * goes below 0.
	 */
	private float movingDelay;
	
	public BalloonGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("balloon");
		
		this.unstable = true;
		this.speed = 1f;
		
		this.dragableX = true;
		this.ignoreSlowingDown = true;
		
		this.movingy = 1;
		this.movingDelay = 0;
	}

	@Override
	protected void touchedDown() {
		if (this.game.getGameScreen().useItem("NeedleItemActor")) {
			this.remove();
		} else {
			this.game.playSound("squeak");
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		this.movingy = 1;
		// Resting below an occupied cell (and not on the top row) refreshes a 0.1 s hold each
		// frame. Once the cell above is free, the hold counts down by delta, so rising resumes
		// about 0.1 s later.
		if (!this.isMoving() && this.posY < this.game.getGameScreen().getHeight()-1 && this.game.getGameScreen().getBackGrid()[this.posX][this.posY+1] != null) {
			this.movingDelay = 0.1f;
		} else {
			this.movingDelay -= delta;
			if (this.movingDelay < 0) {
				this.movingDelay = 0;
			}
		}
		
		// While the hold lasts, this cancels the upward move set at the start of act.
		if (this.movingDelay > 0) {
			this.movingy = 0;
		}
	}
	
	@Override
	public void setColored(int colored) {
		super.setColored(colored);
		if (colored > 0) {
			this.texture = this.game.getActorTexture("balloon"+colored);
		}
	}
	
	@Override
	protected void getHit(GridActor actor) {
		this.remove();
	}
	
	@Override
	public boolean remove() {
		this.game.playSound("balloon");
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyeballoon", 3, 1);
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}
}
