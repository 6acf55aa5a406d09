/*
 * A rotatable mirror that turns light beams by 90 degrees and shows when light is reflecting off
 * it. The two-argument getLightDirection delegates to the direction-only mapping. It stores the
 * beam color on every call and sets state to 1 only when the beam is turned. draw reads that state
 * and color to overlay translucent light strips between the base and the rotated front.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class MirrorGridActor extends GridActor {
	protected TextureRegion textureFront;
	protected TextureRegion textureLight;
	protected Color color;

	public MirrorGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);

		texture = game.getActorTexture("mirror");
		textureFront = game.getActorTexture("mirrorfront");
		textureLight = game.getGenericTexture("light");
		
		orientation = 0;
		state = 0;
		color = Color.WHITE;
		blocksLight = true;
	}
	
	@Override
	protected void touchedDown() {	
		orientation++;
		if (orientation == 4) orientation = 0;
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) {  	
		if (texture != null)
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());	
    	
		
		// light
    	if (state == 1) {	
    		// The light strips use the last beam color at 30% alpha, drawn at 90 and 0 degrees;
    		// the batch color is reset to white afterwards so later draws are not tinted.
    		batch.setColor(new Color(color.r, color.g, color.b, 0.3f));
    		batch.draw(textureLight, 
    	    		getX(), getY(), 
    	    		getWidth()/2, getHeight()/2, 
    	    		getWidth(), getHeight(), 
    	    		1f, 1f, 90,
    	    		false);
    		batch.draw(textureLight, 
    	    		getX(), getY(), 
    	    		getWidth()/2, getHeight()/2, 
    	    		getWidth(), getHeight(), 
    	    		1f, 1f, 0,
    	    		false);
    		batch.setColor(Color.WHITE); // restore color
    	}
    		
		float rotation = 0;
		if (orientation == 0) {rotation = 90;}
		else if (orientation == 1) {rotation = 0;}
		else if (orientation == 2) {rotation = 270;}
		else if (orientation == 3) {rotation = 180;}
		if (textureFront != null)
    		batch.draw(textureFront, 
    	    		getX(), getY(), 
    	    		getWidth()/2, getHeight()/2, 
    	    		getWidth(), getHeight(), 
    	    		1f, 1f, rotation,
    	    		false);
		
	}
	
	@Override
	public boolean remove() {
		game.getGameScreen().setDyingActor(getX(), getY(), "dyefixed", 3, 1);
		return super.remove();
	}
	
	@Override
	public boolean explode() {	
		remove();
		return true;
	}
	
	@Override
	public int getLightDirection(int direction) {
		// Each orientation reflects exactly two incoming directions and returns -1 for the other
		// two, which stops a laser beam here. Example: orientation 0 turns a beam travelling down
		// (2) to the right (1), and one travelling left (3) upward (0).
		int newDirection = -1;
		if (orientation == 0) {
			if (direction == 2) newDirection = 1;
			if (direction == 3) newDirection = 0;
		} else if (orientation == 1) {
			if (direction == 3) newDirection = 2;
			if (direction == 0) newDirection = 1;
		} else if (orientation == 2) {
			if (direction == 1) newDirection = 2;
			if (direction == 0) newDirection = 3;
		} else if (orientation == 3) {
			if (direction == 1) newDirection = 0;
			if (direction == 2) newDirection = 3;
		}
		return newDirection;
	}
	
	@Override
	public int getLightDirection(int direction, Color lightColor) {
		int newDirection = getLightDirection(direction);
		// State reflects only the latest query: a beam that is stopped here clears it to 0, while
		// the color is overwritten either way.
		state = 0;
		color = lightColor;
		if (newDirection >= 0)
			state = 1;
		return newDirection;
	}
}
