/*
 * Abstract base for bombs. Once isExploding is set, act counts explodeCount down and then calls
 * explode. explode plays the blast effects, removes the bomb, and calls explode on every back-grid
 * and front-grid actor in a square around it. With the default radius of 1, that square is 3×3.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public abstract class BombGridActor extends GridActor {
	
	protected int radius = 1;
	protected float explodeCount;
	protected boolean isExploding;
	protected float prevExplodeCount;

	public void setIsExploding(boolean isExploding) {
		this.isExploding = isExploding;
	}
	
	public BombGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.sideFallingPreference = 1;
	}
	
	@Override
	public boolean explode() {
		
		this.game.playSound("bomb", 1.2f);
		
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebomb", 22, this.radius * 2 + 1);
		
		this.remove();
		
		this.falling = false;
		
		float width = this.game.getGameScreen().getWidth();
		float height = this.game.getGameScreen().getHeight();
		GridActor[][] backGrid = this.game.getGameScreen().getBackGrid();
		GridActor[][] frontGrid = this.game.getGameScreen().getFrontGrid();
		
		// The loop covers (2·radius+1)² cells centred on the bomb and skips cells outside the
		// grid; for example, radius 1 at corner (0,0) leaves 4 cells.
		for (int i = this.posX - this.radius; i <= this.posX + this.radius; i++) {
			for (int j = this.posY - this.radius; j <= this.posY + this.radius; j++) {
				if (i >= 0 && i <= width - 1 && j >= 0 && j <= height - 1) {
					if (backGrid[i][j] != null) {
						backGrid[i][j].explode();
					}
					if (frontGrid[i][j] != null) {
						frontGrid[i][j].explode();
					}
				}
			}
		}
		
		// killFreeActors is given the same span used for the dying animation, 2·radius+1.
		this.game.getGameScreen().killFreeActors(this, this.radius * 2 + 1);
		
		return true;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (this.game.getGameScreen().isPaused()) {
			return;
		}
		
		// The bomb explodes on the first unpaused frame the countdown drops below zero; with
		// explodeCount left at 0, that is the next frame.
		if (this.isExploding) {
			this.explodeCount -= delta;
			if (this.explodeCount < 0) {
				this.explode();
			}
		}
	}

}
