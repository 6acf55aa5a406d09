/*
 * A light-emitting grid piece that turns a quarter turn per touch: touchedDown steps orientation
 * 0→1→2→3→0, draw swaps to the lit texture while state is 1 and rotates it by orientation, and
 * removal or explosion leaves a dying animation at its position.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class LampGridActor extends GridActor {
	protected TextureRegion textureOn;
	
	public LampGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("lamp");
		textureOn = game.getActorTexture("lampon");

		orientation = 0;
		state = 0;
		createsLight = true;
	}
	
	@Override
	protected void touchedDown() {	
		orientation++;
		if (orientation == 4) orientation = 0;
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) { 
		float rotation = 0;
		// Orientation maps to sprite rotation as 0→90, 1→0, 2→270, 3→180 degrees.
		if (orientation == 0) {rotation = 90;}
		else if (orientation == 1) {rotation = 0;}
		else if (orientation == 2) {rotation = 270;}
		else if (orientation == 3) {rotation = 180;}
		TextureRegion text = texture;
		if (state == 1) {text = textureOn;}
		batch.draw(text, 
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
	
	/**
	 * The incoming direction and color are ignored; the lamp always answers with its own facing.
	 */
	@Override
	public int getLightDirection(int direction, Color color) {
		return orientation;
	}

}
