/*
 * A small bug that wanders the play area in short random hops, sometimes pausing, and dies to a
 * swatter. Its act runs after the base FreeActor step. Only when that step has reached the target
 * and finished resting, or right after a touch, does it pick a new target and velocity for the
 * base act to follow. A touch without a swatter gives five flee hops that skip resting and move
 * faster.
 */
package com.obvovan.crastals.actors.free;

import com.badlogic.gdx.math.Vector2;
import com.obvovan.crastals.MainGame;

import java.util.ArrayList;
import java.util.Random;

public class BugFreeActor extends FreeActor {

	public BugFreeActor(MainGame gamep, ArrayList<FreeActor> freep, int posXp, int posYp) {
		super(gamep, freep, posXp, posYp);
		animation = game.getActorAnimation("bug", 3, 0.1f);
		vspeed = new Vector2();	
	}
	
	/**
	 * With a swatter available the touch kills the single-life bug; otherwise it forces an
	 * immediate retarget followed by five fast hops.
	 */
	protected void touched() {
		if (game.getGameScreen().useItem("SwatterItemActor")) {
			kill();
		} else {
			justTouched = true;
			touched = 5;
		}
	}
	
	@Override
	public boolean remove() {
		game.playSound("splat");
		game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebug", 3, 1);		
		return super.remove();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (game.getGameScreen().isPaused()) return;
		if ((!isMoving() && still == 0) || justTouched) {
			justTouched = false;
			Random rand = game.getGameScreen().getRandom();
			// Half the time, unless it is fleeing, the bug rests for 0 to 3 seconds instead of
			// moving.
			if (rand.nextInt(2) != 0 && touched <= 0) {
				still = rand.nextFloat() * 3;
				
			} else { 
				
				still = 0;
			
				float borderPx = game.getGameScreen().getBorderPx();
				float barHeightPx = game.getGameScreen().getBarHeightPx();
				float centerHPx = game.getGameScreen().getCenterHPx();
				float centerVPx = game.getGameScreen().getCenterVPx();
				float tileWidthPx = game.getGameScreen().getTileWidthPx();
				float tileHeightPx = game.getGameScreen().getTileHeightPx();	
				float widthPx = game.getGameScreen().getWidthPx();
				float heightPx = game.getGameScreen().getHeightPx();
			
				// The target lies within four tiles of the current position on each axis, then is
				// clamped so the whole sprite stays inside the border, bar and centering margins.
				newXPx = getX() + rand.nextFloat()*tileWidthPx*8 - tileWidthPx*4;
				newYPx = getY() + rand.nextFloat()*tileHeightPx*8 - tileHeightPx*4;
				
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
				
				// This is the heading in degrees offset by 180: a target straight to the right
				// gives atan2 of 0 and a rotation of 180.
				rotation = (float) (((Math.atan2(deltaY, deltaX) * 180) / Math.PI) + 180);
				
				float absSpeed;
				
				if (touched > 0) {
					absSpeed = 5;
					touched--;
				} else {
					absSpeed = 1;
				}
				
				// Dividing by distance over speed makes the velocity vector's length equal
				// absSpeed in tiles per second; deltas of 3 and 4 at speed 5 give prop 1 and
				// vspeed (3, 4). Only magnitudes are stored because the base act picks the
				// direction by comparing position with the target.
				float prop = (float) Math.sqrt(deltaX*deltaX + deltaY*deltaY) / absSpeed;
				vspeed.x = Math.abs(deltaX) / prop;
				vspeed.y = Math.abs(deltaY) / prop;
			}
		}
	}
}
