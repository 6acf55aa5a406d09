/*
 * A draggable tile that lights up when it joins another circuit. Every frame, act first resets it
 * to the normal texture and marks it not united. If the tile is at rest, it then looks at its four
 * neighbours and switches to the ok texture as soon as it finds one settled circuit. The previous
 * state is kept so that the circuit sound plays only on the frame a link forms.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

// Circuit

public class CircuitGridActor extends GridActor {
	private TextureRegion textureNormal;
	private TextureRegion textureOk;
	private boolean united;

	// Constructor
	public CircuitGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		textureNormal = game.getActorTexture("circuit");
		textureOk = game.getActorTexture("circuitok");
		texture = textureNormal;
		speed = 4f;
		dragableX = true;
		dragableY = true;
		united = false;
	}
	
	// Action
	public void act(float delta) {
		super.act(delta);
		if (game.getGameScreen().isPaused()) return;
		
		// Last frame's state lets the sound fire once per new connection rather than on every
		// frame the connection holds.
		boolean prevUnited = united;
		united = false;
		texture = textureNormal;
		// A moving circuit, or one whose circuit neighbours are all still moving, keeps the normal
		// texture and counts as not united.
		if (!isMoving()) {
			// Neighbours are checked left, right, below, then above; the first match returns, so
			// the later checks are skipped.
			if (posX > 0) {
				if (grid[posX - 1][posY]!=null) {
					if (grid[posX - 1][posY] instanceof CircuitGridActor) {
						if (!grid[posX - 1][posY].isMoving()) {
							united = true;
							texture = textureOk;
							if (!prevUnited) {
								game.playSound("circuit");
							}
							return;
						}
					}
				}
			}
			// The screen's grid width and height keep the right and upper lookups inside the
			// array.
			if (posX < game.getGameScreen().getWidth() - 1) {
				if (grid[posX + 1][posY]!=null) {
					if (grid[posX + 1][posY] instanceof CircuitGridActor) {
						if (!grid[posX + 1][posY].isMoving()) {
							united = true;
							texture = textureOk;
							if (!prevUnited) {
								game.playSound("circuit");
							}
							return;
						}
					}
				}
			}
			if (posY > 0) {
				if (grid[posX][posY - 1]!=null) {
					if (grid[posX][posY - 1] instanceof CircuitGridActor) {
						if (!grid[posX][posY - 1].isMoving()) {
							united = true;
							texture = textureOk;
							if (!prevUnited) {
								game.playSound("circuit");
							}
							return;
						}
					}
				}
			}
			if (posY < game.getGameScreen().getHeight() - 1) {
				if (grid[posX][posY + 1]!=null) {
					if (grid[posX][posY + 1] instanceof CircuitGridActor) {
						if (!grid[posX][posY + 1].isMoving()) {
							united = true;
							texture = textureOk;
							if (!prevUnited) {
								game.playSound("circuit");
							}
							return;
						}
					}
				}
			}
		}
	
	}
		
	// Moving started
	protected void movingStarted() {
		game.playSound("push");
	}
	
}
