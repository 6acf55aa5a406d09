/*
 * A fly that sits on its start grid cell, flickering between two facings, until the front grid
 * cell at that position becomes empty; from then on it flies without resting. Each time the base
 * FreeActor movement reaches the target, or after a touch, act picks a new clamped target and a
 * speed. It then faces the sprite left or right by the direction of travel and replays the buzzing
 * sound. A touch without a swatter gives nine faster flight steps.
 */
package com.obvovan.crastals.actors.free;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obvovan.crastals.MainGame;

import java.util.ArrayList;
import java.util.Random;

public class FlyFreeActor extends FreeActor {
	
	private Animation animationNormal;
	private Animation animationFlipped;
	/**
	 * Becomes true once the front grid cell at the start position is empty and is never reset.
	 */
	private boolean isFree;

	public FlyFreeActor(MainGame gamep, ArrayList<FreeActor> freep, int posXp, int posYp) {
		super(gamep, freep, posXp, posYp);
		animationNormal = game.getActorAnimation("fly", 2, 0.001f);
		animationFlipped = game.getActorAnimation("flyflip", 2, 0.001f);
		animation = animationNormal;
		vspeed = new Vector2();
	}
	
	@Override
	protected void touched() {
		if (game.getGameScreen().useItem("SwatterItemActor")) {
			kill();			
		} else {
			game.playSound("fly");
			justTouched = true;
			touched = 9;
		}
	}
	

	@Override
	public boolean remove() {
		game.stopSound("fly");
		game.playSound("splat");
		game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebug", 3, 1);		
		return super.remove();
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
		if (!isFree && game.getGameScreen().getFrontGrid()[startPosX][startPosY] == null) {
			// Clearing still on release lets the fly retarget on this same frame.
			still = 0;
			isFree = true;
		}
		if ((!isMoving() && still == 0) || justTouched) {
			justTouched = false;
			Random rand = game.getGameScreen().getRandom();
			float borderPx = game.getGameScreen().getBorderPx();
			float barHeightPx = game.getGameScreen().getBarHeightPx();
			float centerHPx = game.getGameScreen().getCenterHPx();
			float centerVPx = game.getGameScreen().getCenterVPx();
			float tileWidthPx = game.getGameScreen().getTileWidthPx();
			float tileHeightPx = game.getGameScreen().getTileHeightPx();	
			float widthPx = game.getGameScreen().getWidthPx();
			float heightPx = game.getGameScreen().getHeightPx();
			if (isFree) {
				setZIndex(2001);
				still = 0;
				// The spread shrinks while fleeing and is not centered. At touched 0 the offset is
				// [-6, 6) tiles in x and [-3, 9) tiles in y; at touched 9 it is [-6, -3) and [-3,
				// 0).
				newXPx = getX() + rand.nextFloat()*tileWidthPx*(12 - touched) - tileWidthPx*6;
				newYPx = getY() + rand.nextFloat()*tileHeightPx*(12 - touched) - tileHeightPx*3;
								
				if (newXPx < borderPx + centerHPx)
					newXPx = borderPx + centerHPx;
				
				if (newXPx > widthPx - borderPx - centerHPx - getWidth())
					newXPx = widthPx - borderPx - centerHPx - getWidth();
				
				if (newYPx < borderPx + barHeightPx + centerVPx)
					newYPx = borderPx + barHeightPx + centerVPx;
				
				if (newYPx > heightPx - borderPx - barHeightPx - centerVPx - getHeight())
					newYPx = heightPx - borderPx - barHeightPx - centerVPx - getHeight();

				float deltaY = (newYPx + getHeight()/2) - (getY() + getHeight()/2);
				float deltaX = (newXPx + getWidth()/2)  - (getX() + getWidth()/2);
				
				// The frames carry the orientation, so rotation stays fixed and the flipped
				// animation is swapped in when the fly moves right.
				rotation = 270;
				
				if (deltaX <= 0)
					animation = animationNormal;
				else
					animation = animationFlipped;
				
				float absSpeed = 6;
				
				if (touched > 0) {
					absSpeed = 12;
					touched--;
				}
				
				// This is the same normalization as the bug: vspeed length equals absSpeed, 6
				// normally and 12 while fleeing.
				float prop = (float) Math.sqrt(deltaX*deltaX + deltaY*deltaY) / absSpeed;
				vspeed.x = Math.abs(deltaX) / prop;
				vspeed.y = Math.abs(deltaY) / prop;
				
				game.playSound("fly");
			} else {
				// While caught, the fly picks a random facing and rests half a second, so its
				// facing can change about twice per second.
				rotation = 270;
				if (rand.nextFloat() > 0.5)
					animation = animationNormal;
				else
					animation = animationFlipped;				
				still = 0.5f;
			}
		}
	}
}
