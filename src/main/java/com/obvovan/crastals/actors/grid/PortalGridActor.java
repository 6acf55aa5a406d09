/*
 * Moves a resting actor from the back-grid cell under this portal to the back-grid cell of another
 * portal whose state is 0, if that cell is empty. act finds the target with getNextPortal and
 * rewrites the actor's grid and pixel position at once. The state flag then stops the actor from
 * being teleported again until its cell clears.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

public class PortalGridActor extends GridActor {
		
	public PortalGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		animation = game.getActorAnimation("portal", 5, 0.05f);
		
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		GridActor[][] backGrid = game.getGameScreen().getBackGrid();
		
		if (backGrid[posX][posY]!=null && !backGrid[posX][posY].isMoving()) {
			
			if (state==0) {
				GridActor actor = backGrid[posX][posY];
				PortalGridActor nextPortal = getNextPortal();
				
				if ((nextPortal!=null) && (backGrid[nextPortal.posX][nextPortal.posY]==null)) {
					backGrid[posX][posY] = null;
					
					backGrid[nextPortal.posX][nextPortal.posY] = actor;
					
					actor.posX = nextPortal.posX;
					actor.posY = nextPortal.posY;
					actor.newXPx = nextPortal.getX();
					actor.newYPx = nextPortal.getY();
					
					actor.setPosition(nextPortal.getX(), nextPortal.getY());
				
					// mark the destination so it doesn't send the actor straight back
					nextPortal.setState(1);
					
					game.playSound("portal");
				}
			}
		} else {
			// An empty cell or a moving occupant rearms the portal, so an actor dropped here by
			// another portal only triggers it again after leaving.
			state = 0;
		}
		
	}
	
	@Override
	public boolean explode() {
		remove();
		
		return true;
	}
	
	protected PortalGridActor getNextPortal() {
		GridActor[][] frontGrid = game.getGameScreen().getFrontGrid();
		int width = game.getGameScreen().getWidth();
		int height = game.getGameScreen().getHeight();
		
		PortalGridActor nextPortal = null;
	
		int x = posX;
		int y = posY;
		
		// scan the whole grid once, wrapping around, starting from this portal
		do {
			if ((frontGrid[x][y] instanceof PortalGridActor) && (frontGrid[x][y]!=this) &&
				(frontGrid[x][y].state==0)) {
				nextPortal = (PortalGridActor) frontGrid[x][y];
			}
			
			if (nextPortal!=null)
				break;
			
			// Scans column by column from this portal's own cell; with width 4 and height 3, the
			// cell after (3,2) is (0,0).
			y++;
			if (y >= height) {
				y = 0;
				x++;
				
				if (x >= width)
					x = 0;
			}
		} while (!((x==posX) && (y==posY)));
		
		return nextPortal;
	}
}
