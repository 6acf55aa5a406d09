/*
 * A rotatable laser that, while its state is 1, traces its beam through the shared grid on every
 * unpaused act and hands the resulting segment rectangles to its BeamActor. Cells along the path
 * turn the beam through getLightDirection, and a negative answer marks the object the beam stops
 * on. A countdown then destroys that object. Touching rotates the laser and restarts the
 * countdown. setState re-traces at once, so the beam updates without waiting for the next frame.
 * Removing the laser also removes its beam actor.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.obvovan.crastals.MainGame;
import com.obvovan.crastals.actors.BeamActor;

import java.util.ArrayList;

public class LaserGridActor extends GridActor {

	public BeamActor getBeam() {
		return beam;
	}

	protected BeamActor beam;
	protected GridActor pointedActor;
	/**
	 * Seconds of continuous pointing needed before the target is told to explode; explodeCount
	 * counts down from it.
	 */
	protected float explodeCountMax;
	protected float explodeCount;
	
	public LaserGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		beam = new BeamActor(game, this);
		
		texture = game.getActorTexture("laser");
		orientation = 0;
		state = 0;
		
		explodeCountMax = 2;
		explodeCount = 0;
	}
	
	@Override
	protected void touchedDown() {	
		orientation++;
		if (orientation == 4) orientation = 0;
		explodeCount = explodeCountMax;
	}
	
	@Override
    public void draw(Batch batch, float parentAlpha) { 
		float rotation = 0;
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
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (game.getGameScreen().isPaused()) return;
		
		setPointedActor(delta);
	}
	
	private void setPointedActor(float delta) {
		GridActor search = null;		
		
		ArrayList<Rectangle> pointed = new ArrayList<Rectangle>();
		
		int laserOrient = orientation;
		// When off, search stays null and pointed stays empty, so the beam receives an empty list
		// and any target is dropped.
		if (state == 1) {
			int x = posX;
			int y = posY;		
			
			// apply beam laser start separation
			float x1px = getX() + getWidth()/2;
			float y1px = getY() + getHeight()/2;
			float x2px = 0;
			float y2px = 0;
			// The beam starts a sixth of a cell short of the edge it faces; e.g. a 60 px cell
			// facing up starts 30 - 10 = 20 px above its center.
			final float beamStartSep = getWidth()/6;
			if (laserOrient == 0)   y1px += getHeight()/2 - beamStartSep; 
			else if (laserOrient == 2) y1px -= getHeight()/2 - beamStartSep;
			else if (laserOrient == 1)  x1px += getWidth()/2 - beamStartSep;
			else if (laserOrient == 3)   x1px -= getWidth()/2 - beamStartSep;
			
			// beam initial grid position
			if (laserOrient == 0) y++;
			else if (laserOrient == 1) x++;
			else if (laserOrient == 2) y--;
			else if (laserOrient == 3) x--;
			final int width = game.getGameScreen().getWidth();
			final int height = game.getGameScreen().getHeight();
			final float laserWidth = 2;
			
			// Steps one cell at a time until the beam leaves the grid or something stops it; empty
			// cells only advance the position.
			while ( (x>=0) && (x<width) && 
					(y>=0) && (y<height) && 
					(search == null) ) 
			{
				if (grid[x][y] != null) {
					// rotate beam
					if (laserOrient == 0 || laserOrient == 2) {
						// Each segment runs along the travel axis from the previous turn point to
						// the center of the occupied cell.
						x2px = x1px;
						y2px = grid[x][y].getY() + grid[x][y].getHeight()/2;
					} else if (laserOrient == 1 || laserOrient == 3) {
						y2px = y1px;
						x2px = grid[x][y].getX() + grid[x][y].getWidth()/2;
					}
					float xPx = Math.min(x1px, x2px);
					float yPx = Math.min(y1px, y2px);
					float wPx = Math.abs(x1px-x2px);
					float hPx = Math.abs(y1px-y2px);
					// Padding by half the laser width on every side gives a 2 px thick hit box;
					// e.g. a segment from (100,130) to (100,230) becomes the rectangle
					// (99,129,2,102).
					pointed.add(new Rectangle(xPx-(laserWidth/2), yPx-(laserWidth/2), wPx+(laserWidth), hPx+(laserWidth))); // laser rectangle for inputs and collisions 
					// The end becomes the next start, so segments chain through every cell that
					// turns the beam.
					x1px = x2px;
					y1px = y2px;
					
					int newOrient = grid[x][y].getLightDirection(laserOrient);
					if (newOrient >= 0)
						laserOrient = newOrient;
					else // something stops the beam - only one per laser
						search = grid[x][y];
				}
				
				if (laserOrient == 0) y++;
				else if (laserOrient == 1) x++;
				else if (laserOrient == 2) y--;
				else if (laserOrient == 3) x--;
			}
			
			// The beam left the grid, so a last segment reaches the play-area edge, which is the
			// screen size inset by the bar, the border and the centering offsets.
			if (search == null) { // the beam has not stopped on a grid object
				// rotate beam to the world border
				final float heightPx = game.getGameScreen().getHeightPx();
				final float widthPx = game.getGameScreen().getWidthPx();
				final float barHeightPx = game.getGameScreen().getBarHeightPx();
				final float borderPx = game.getGameScreen().getBorderPx();
				final float centerHPx = game.getGameScreen().getCenterHPx();
				final float centerVPx = game.getGameScreen().getCenterVPx();
				if (laserOrient == 0 || laserOrient == 2) {
					x2px = x1px;
					y2px = laserOrient == 0 ? heightPx - barHeightPx - borderPx - centerVPx : barHeightPx + borderPx + centerVPx;
				} else if (laserOrient == 1 || laserOrient == 3) {
					y2px = y1px;
					x2px = laserOrient == 1 ? widthPx - borderPx - centerHPx : borderPx + centerHPx;
				}
				float xPx = Math.min(x1px, x2px);
				float yPx = Math.min(y1px, y2px);
				float wPx = Math.abs(x1px-x2px);
				float hPx = Math.abs(y1px-y2px);
				pointed.add(new Rectangle(xPx-(laserWidth/2), yPx-(laserWidth/2), wPx+(laserWidth), hPx+(laserWidth))); // laser rectangle for inputs and collisions 
			}
		}
		
		// laser collisions
		if ( (pointedActor == null) && (search != null) )
			explodeCount = explodeCountMax; // reset explode count if beam start pointing at an object
		// The reset above compares against the previous target, so the countdown restarts only
		// when a target newly appears. While the target stays, explodeCount loses delta each
		// frame. With the maximum of 2, the target gets explode after more than 2 s, and the hit
		// sound plays only if explode returns true.
		pointedActor = search;
		if (pointedActor != null) {
			explodeCount -= delta;
			if (explodeCount < 0) {
				if (pointedActor.explode())
					game.playSound("laserhit");
				explodeCount = explodeCountMax; // reset explode count after every object
			}
		}
					
		beam.setPointed(pointed);		
	}
	
	@Override
	public void setState(int state) {
		super.setState(state);
		// A delta of 0 re-traces the beam without advancing the countdown.
		setPointedActor(0);
		if (state == 1)
			game.playSound("laser");
	}
	
	@Override
	public boolean remove() {
		beam.remove();
		game.getGameScreen().setDyingActor(getX(), getY(), "dyefixed", 3, 1);
		return super.remove();
	}
	
	@Override
	public boolean explode() {	
		remove();
		return true;
	}
}
