/*
 * Base for creatures that move freely over the tile grid. Each instance registers itself in a
 * shared list, is placed on a grid cell, and forwards any touch-down to the overridable touched
 * hook. Each frame, act counts down the rest timer and, when not resting, advances the animation
 * and steps toward newXPx/newYPx by vspeed scaled by tile size and frame time. Subclasses set
 * animation and vspeed in their constructors and choose new targets in their own act after calling
 * this one.
 */
package com.obvovan.crastals.actors.free;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovan.crastals.MainGame;

import java.util.ArrayList;

public class FreeActor extends Actor {

	protected MainGame game;
	protected ArrayList<FreeActor> free;
	protected TextureRegion texture;
	protected Animation animation;
	/**
	 * This is the target position in pixels. isMoving tests exact equality, which holds on arrival
	 * because act clamps each step to the target.
	 */
	protected float newXPx;
	protected float newYPx;
	protected float stateTime;
	/**
	 * These are per-axis speed magnitudes in tiles per second; act takes the direction from the
	 * target comparison, so the components stay non-negative.
	 */
	protected Vector2 vspeed;
	/**
	 * Seconds left to rest; while this is above zero neither the animation nor the position
	 * advances.
	 */
	protected float still;
	protected float rotation;
	/**
	 * Remaining fast flee steps, set by touches and counted down by subclasses at each retarget.
	 */
	protected int touched;
	protected boolean justTouched;
	protected int startPosX;
	protected int startPosY;
	protected int size;
	protected int lives;
	
	public FreeActor(MainGame gamep, ArrayList<FreeActor> freep, final int posXp, final int posYp) {
		super();
		game = gamep;
		free = freep;
		startPosX = posXp;
		startPosY = posYp;
 
		free.add(this);
		
		size = 1;
		lives = 1;
		
		// Placing the actor before the target is copied from its position means a fresh actor is
		// not moving.
		setPositionAndSize();
		
		newXPx = getX();
		newYPx = getY();
		
		addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Handling the event stops it from reaching actors below this one.
				event.handle();
				touched();				
				return true;
			}
		});

		setTouchable(Touchable.enabled);
	}
	
	protected void setPositionAndSize() {
		float borderPx = game.getGameScreen().getBorderPx();
		float barHeightPx = game.getGameScreen().getBarHeightPx();
		float centerHPx = game.getGameScreen().getCenterHPx();
		float centerVPx = game.getGameScreen().getCenterVPx();
		float tileWidthPx = game.getGameScreen().getTileWidthPx();
		float tileHeightPx = game.getGameScreen().getTileHeightPx();	
		
		setPosition(borderPx + centerHPx + tileWidthPx*startPosX,
				borderPx + barHeightPx + centerVPx + tileHeightPx*startPosY);
		
		// size is the side of a square in tiles, so subclasses that change it must call this
		// again.
		setSize(tileWidthPx*size, tileHeightPx*size);
		
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {				
		if (texture != null) {
			batch.draw(texture, getX(), getY(), getWidth()/2, getHeight()/2,
				getWidth(), getHeight(), 1, 1, rotation, false);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (game.getGameScreen().isPaused()) return;
		
		stateTime += delta;		
		still -= delta;
		if (still < 0) still = 0;
				
		if (animation != null && still == 0)
			texture = (TextureRegion) animation.getKeyFrame(stateTime, true);
		
		if (still == 0) {
			float tileWidthPx = game.getGameScreen().getTileWidthPx();
			float tileHeightPx = game.getGameScreen().getTileHeightPx();
			float stepx = delta * tileWidthPx*vspeed.x;
			float stepy = delta * tileHeightPx*vspeed.y;
			
			final float minStep = 0.001f;

			// A positive step under 0.001 px is raised to that floor so a slow axis still makes
			// progress; a zero step stays zero.
			if (stepx > 0 && stepx < minStep)
				stepx = minStep;
			if (stepy > 0 && stepy < minStep)
				stepy = minStep;
			
			float finalX = getX();
			float finalY = getY();
			
			// Overshoot on each axis is clamped: at x 100 heading to 103 with step 2, the actor
			// moves to 102, then to 103 rather than 104.
			if (getX() > newXPx) {
					finalX = getX() - stepx;
					if (finalX < newXPx) finalX = newXPx;
			} else if (getX() < newXPx) {
					finalX = getX() + stepx;
					if (finalX > newXPx) finalX = newXPx;
			}

			if (getY() > newYPx) {
					finalY = getY() - stepy;
					if (finalY < newYPx) finalY = newYPx;	
			} else if (getY() < newYPx) {
					finalY = getY() + stepy;
					if (finalY > newYPx) finalY = newYPx;
			}
			
			setPosition(finalX, finalY);
		}
	}
	
	protected void touched() {
		;
	}
		
	@Override
	public boolean remove() {
		// The actor removes itself from the screen's free list as well as from the stage.
		game.getGameScreen().getFree().remove(this);
		return super.remove();
	}

	public boolean isMoving() {
		return newXPx != getX() || newYPx != getY();	
	}
	
	public void kill() {
		// Each call costs one life, and the actor is removed once lives reach zero or below.
		lives--;		
		if (lives <= 0)
			remove();
	}
}
