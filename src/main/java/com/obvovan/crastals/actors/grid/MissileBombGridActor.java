/*
 * A bomb that starts as a falling pickup in state 0 and becomes a projectile in state 1 once
 * launch is called. act reapplies its movement every frame after the base update, using state and
 * orientation. A blocked move makes it explode. Touching and landing only take effect before
 * launch.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obvovan.crastals.MainGame;

public class MissileBombGridActor extends BombGridActor {
	
	public MissileBombGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("missilebomb");
		falling = true;
		sideFallingPreference = 3;
		unstable = true;
		speed = 4.0f;
	}
	
	@Override
	protected void touchedDown() {
		if (state == 0) {
			game.getGameScreen().pickUpItem("MissileItemActor");
			remove();
		}
	}
	
	@Override
	protected void fallingEnded() { 
		if (state == 0) {
			game.playSound("hit");
			super.fallingEnded();
		}
    }
	
	@Override
	protected void movingBlocked() {
		explode();
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) { 
    	float rotation = 0;
    	if (isFallingDiagonally()) {
    		rotation = getFallingDiagonallyRotationAngle();
    	} else {
    		// Unlike the launcher body, orientation 0 maps to 270 degrees, so the sprite points
    		// opposite to that mapping.
    		if (orientation == 0) {rotation = 270;}
    		else if (orientation == 1) {rotation = 180;}
    		else if (orientation == 2) {rotation = 90;}
    		else if (orientation == 3) {rotation = 0;}
    	}
    	batch.draw(texture, 
	    		getX(), getY(), 
	    		getWidth()/2, getHeight()/2, 
	    		getWidth(), getHeight(), 
	    		1f, 1f, rotation,
	    		false);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// Movement fields are reset every frame, so an unlaunched bomb keeps the falling defaults.
		// Once launched, it moves one axis step at speed 12, three times the falling speed, and
		// ignores slowing down.
		ignoreSlowingDown = false;
		movingx = 0;
		movingy = 0;
		speed = 4.0f;
		
		if (state == 1) {
			ignoreSlowingDown = true;
			speed = 12.0f;
			if (orientation == 0) {
				movingy = 1;
			} else if (orientation == 1) {
				movingx = 1;
			} else if (orientation == 2) {
				movingy = -1;
			} else if (orientation == 3) {
				movingx = -1;
			}
		}
	}
	
	public void launch(int orientation) {
		this.orientation = orientation;
		falling = false;
		unstable = false;
		state = 1; // launched: moves in the given orientation
	}
}
