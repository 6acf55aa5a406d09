/*
 * A rotatable launcher that holds up to five missile charges taken from the player's items and
 * fires one into the cell it faces. Each touch rotates it and, below five charges, tries to
 * consume a MissileItemActor to add one. draw stacks three layers: the base, the loaded charges,
 * and a top overlay. launch spawns a MissileBombGridActor one cell ahead and starts it moving in
 * the launcher's orientation.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class LauncherGridActor extends GridActor {
	protected TextureRegion textureTop;
	protected TextureRegion textureCharge;
	
	public LauncherGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("launcher");
		textureCharge = game.getActorTexture("missilebomb");
		textureTop = game.getActorTexture("launchertop");
		
		orientation = 0;
		quantity = 0;
	}
	
	@Override
	protected void touchedDown() {	
		orientation++;
		if (orientation == 4) orientation = 0;
		
		// Rotation happens on every touch, even when the launcher is full or no item is available;
		// the cap of 5 matches the five charge positions drawn.
		if (quantity < 5) {
			if (game.getGameScreen().useItem("MissileItemActor")) {
				game.playSound("charge");
				quantity++;
			}
		}
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) { 
		float rotation = 0;
		float rotationm = 0;
		if (orientation == 0) {rotation = 90;}
		else if (orientation == 1) {rotation = 0;}
		else if (orientation == 2) {rotation = 270;}
		else if (orientation == 3) {rotation = 180;}
		batch.draw(texture, 
	    		getX(), getY(), 
	    		getWidth()/2, getHeight()/2, 
	    		getWidth(), getHeight(), 
	    		1f, 1f, rotation,
	    		false);
		
		if (quantity > 0) {
			// The charge rotation is the body rotation plus 180 degrees, wrapped at 360 (90→270,
			// 0→180, 270→90, 180→0).
			if (orientation == 0) {rotationm = 270;}
			else if (orientation == 1) {rotationm = 180;}
			else if (orientation == 2) {rotationm = 90;}
			else if (orientation == 3) {rotationm = 0;}
			if (textureCharge != null) {
				batch.draw(textureCharge, 
			    		getX(), getY(), 
			    		getWidth()/2, getHeight()/2, 
			    		getWidth(), getHeight(), 
			    		1f, 1f, rotationm,
			    		false);
				
				// Extra charges are drawn at 4/7 of the cell; e.g. a 70 px cell gives 40 px
				// charges, offset by (70 - 40)/2 = 15 px to sit centered across the cell.
				final float wscale = 4f/7f;
				final float wwidth = getWidth()*wscale;
				
				float xq;
				float yq;
				// Facing up or down, the charges spread horizontally. The second sits at the left
				// edge and the third at the right edge. The fourth and fifth go a quarter charge
				// further out on each side.
				if (orientation == 0 || orientation == 2) {
					xq = getX();
					yq = getY() + (getWidth() - wwidth)/2;
					if (quantity > 1)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					xq = getX() + getWidth() - wwidth;
					if (quantity > 2)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					xq = getX() - wwidth/4;	
					if (quantity > 3)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					xq = getX() + getWidth() - wwidth + wwidth/4;	
					if (quantity > 4)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);	
				} else {
					// Facing left or right uses the same pattern along y, with x centered in the
					// cell.
					xq = getX() + (getHeight() - wwidth)/2;
					yq = getY();
					if (quantity > 1)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					yq = getY() + getHeight() - wwidth;	
					if (quantity > 2)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					yq = getY() - wwidth/4;	
					if (quantity > 3)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
					
					yq = getY() + getHeight() - wwidth + wwidth/4;	
					if (quantity > 4)
						batch.draw(textureCharge, 
					    		xq, yq, 
					    		wwidth/2, wwidth/2, 
					    		wwidth, wwidth, 
					    		1f, 1f, rotationm,
					    		false);
				}	
			}
		}
		
		// draws the top (a hole) to see the bomb charges over the launcher
		batch.draw(textureTop, 
	    		getX(), getY(), 
	    		getWidth()/2, getHeight()/2, 
	    		getWidth(), getHeight(), 
	    		1f, 1f, rotation,
	    		false);
	}
	
	/**
	 * Nothing happens without a loaded charge; the target cell is the neighbour in the facing
	 * direction.
	 */
	public void launch() {
		if (quantity > 0) {
			int lx = posX;
			int ly = posY;
			if (orientation == 0) ly++;
			else if (orientation == 1) lx++;
			else if (orientation == 2) ly--;
			else if (orientation == 3) lx--;
	
			GridActor launched = game.getGameScreen().spawnActor("MissileBombGridActor", lx, ly);
			// When spawnActor returns null, the charge is kept and no sound plays.
			if (launched != null) {
				quantity--;
				((MissileBombGridActor)launched).launch(orientation);
				game.playSound("shoot");
			}
		}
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
}
