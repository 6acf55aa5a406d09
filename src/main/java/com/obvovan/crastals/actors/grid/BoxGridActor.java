/*
 * Locked container holding a quantity of some related actor type. A key item opens it by setting
 * state to 1. After that, act spawns one related actor into the back-grid cell at the box's
 * position at random intervals until quantity reaches 0. While closed or empty it keeps an
 * InvisibleGridActor in that cell, and it removes it once the box is open and still stocked so
 * spawns have room.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class BoxGridActor extends GridActor {

	private TextureRegion textureOpen;
	private TextureRegion textureRelated;
	
	/**
	 * Seconds until the next spawn attempt. It starts at 0, so the first spawn after opening can
	 * happen right away.
	 */
	private float pause;
	
	public BoxGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = game.getActorTexture("box");
		this.textureOpen = game.getActorTexture("boxopen");
		
		this.addInvisible();
	}
	
	/**
	 * This runs at construction and on every unpaused frame, so the invisible placeholder follows
	 * changes to state and quantity. Only an InvisibleGridActor is removed; any other occupant is
	 * left alone.
	 */
	private void addInvisible() {
		if (this.state == 0 || this.quantity == 0) {
			if (this.game.getGameScreen().getBackGrid()[this.posX][this.posY] == null) {
				this.game.getGameScreen().spawnActor("InvisibleGridActor", this.posX, this.posY);
			}
		} else {
			if (this.game.getGameScreen().getBackGrid()[this.posX][this.posY] != null) {
				if (this.game.getGameScreen().getBackGrid()[this.posX][this.posY] instanceof InvisibleGridActor) {
					this.game.getGameScreen().getBackGrid()[this.posX][this.posY].remove();
				}
			}
		}
	}
	
	@Override
	public void setRelatedActor(String relatedActor) {
		super.setRelatedActor(relatedActor);
		// The preview texture name comes from the type name; for example, "BallGridActor" gives
		// "ball".
		String textureName = relatedActor.replace("GridActor", "").toLowerCase();
		this.textureRelated = game.getActorTexture(textureName);
	}
	
	@Override
	protected void touchedDown() {
		if (this.state == 0) {
			if (this.game.getGameScreen().useItem("KeyItemActor")) {
				this.game.playSound("open");
				this.state = 1;
			} else {
				this.game.playSound("metal");
			}
		} else {
			this.game.playSound("metal");
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (this.game.getGameScreen().isPaused()) {
			return;
		}
		
		this.addInvisible();
		
		if (this.state > 0 && this.quantity > 0) {
			boolean ok = true;
			if (this.game.getGameScreen().getBackGrid()[this.posX][this.posY] != null) {
				ok = false;
			}
			// Spawning also waits while the back-grid actor one row below is moving.
			if (this.posY > 0 && this.game.getGameScreen().getBackGrid()[this.posX][this.posY-1] != null
					&& this.game.getGameScreen().getBackGrid()[this.posX][this.posY-1].isMoving()) {
				ok = false;
			}
			this.pause -= delta;
			// pause keeps counting down while spawning is blocked, so a spawn can happen on the
			// first frame the cell is free.
			if (ok && this.pause <= 0) {
				// quantity drops only when spawnActor returns an actor, but a new pause is drawn
				// either way.
				if (this.game.getGameScreen().spawnActor(this.relatedActor, this.posX, this.posY) != null) {
					this.quantity--;
				}
				// The next wait is uniform in [0.5, 2.5) seconds.
				this.pause = this.game.getGameScreen().getRandom().nextFloat() * 2f + 0.5f;
			}
		}
	}
	
	@Override
	public void draw (Batch batch, float parentAlpha) {
		
		// The stocked item is drawn first so the box texture covers it.
		if (this.textureRelated != null && this.quantity > 0) {
			batch.draw(this.textureRelated, this.getX(), this.getY(), this.getWidth(), this.getHeight());
		}
		
		if (this.state == 0) {
			batch.draw(this.texture, this.getX(), this.getY(), this.getWidth(), this.getHeight());
		} else {
			batch.draw(this.textureOpen, this.getX(), this.getY(), this.getWidth(), this.getHeight());
		}
	}

}
