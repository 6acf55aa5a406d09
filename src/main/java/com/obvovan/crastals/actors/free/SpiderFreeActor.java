/*
 * A large spider covering a 3x3 tile block that needs nine swatter hits to die. Like the bug, it
 * often rests and hops to nearby clamped targets when the base FreeActor movement finishes, but it
 * rests longer and moves faster. Every hit or touch sends it into a series of fast flee hops.
 */
package com.obvovan.crastals.actors.free;

import com.badlogic.gdx.math.Vector2;
import com.obvovan.crastals.MainGame;

import java.util.ArrayList;
import java.util.Random;

public class SpiderFreeActor extends FreeActor {

	public SpiderFreeActor(MainGame gamep, ArrayList<FreeActor> freep, int posXp, int posYp) {
		super(gamep, freep, posXp, posYp);
		animation = game.getActorAnimation("spider", 4, 0.06f);
		vspeed = new Vector2();
		// Lives and pixel size are recomputed here because the base constructor set them for a
		// single tile.
		size = 3;
		lives = size*size;
		setPositionAndSize();
	}
	
	protected void touched() {
		if (game.getGameScreen().useItem("SwatterItemActor")) {
			// kill sets five flee steps; a hit the spider survives then raises that to seven and
			// plays the splat, while a fatal hit leaves the sound to remove.
			kill();
			if (lives > 0) {
				game.playSound("splat");
				justTouched = true;
				touched = 7;
			}
		} else {
			justTouched = true;
			touched = 5;
		}
	}
	
	@Override
	public void kill() {
		super.kill();
		
		// This runs after super.kill, so it also runs when the last life has just removed the
		// spider.
		justTouched = true;
		touched = 5;
	}
	
	@Override
	public boolean remove() {
		game.playSound("splat");
		float tileWidthPx = game.getGameScreen().getTileWidthPx();
		float tileHeightPx = game.getGameScreen().getTileHeightPx();	
		// The dying effect is shifted by (size - 1) / 2 tiles, one tile for size 3, to centre it
		// on the body, and size is passed as the last argument.
		game.getGameScreen().setDyingActor(this.getX() + tileWidthPx*(size-1)/2, this.getY() + tileHeightPx*(size-1)/2, "dyebug", 3, size);		
		return super.remove();
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if (game.getGameScreen().isPaused()) return;
		if ((!isMoving() && still == 0) || justTouched) {
			justTouched = false;
			Random rand = game.getGameScreen().getRandom();
			// There is a two-in-three chance, unless the spider is fleeing, that it rests for 0 to
			// 10 seconds.
			if (rand.nextInt(3) != 0 && touched <= 0) {
				still = rand.nextFloat() * 10;
				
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
			
				// Targets come from the same eight-tile window as the bug's, clamped with the full
				// 3x3 width and height so the body stays in bounds.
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
				
				rotation = (float) (((Math.atan2(deltaY, deltaX) * 180) / Math.PI) + 180);
				
				float absSpeed;
				
				// Speed is 8 while fleeing and 4 otherwise, in tiles per second after the base
				// scaling.
				if (touched > 0) {
					absSpeed = 8;
					touched--;
				} else {
					absSpeed = 4;
				}
				
				float prop = (float) Math.sqrt(deltaX*deltaX + deltaY*deltaY) / absSpeed;
				vspeed.x = Math.abs(deltaX) / prop;
				vspeed.y = Math.abs(deltaY) / prop;
			}
		}
	}
}
