/*
 * Backward portal: it plays its own animation, and when asked for the next portal it scans the
 * front grid backwards from its own cell. The result is the first other portal found whose state
 * is 0.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class BackPortalGridActor extends PortalGridActor {
	
	public BackPortalGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.animation = game.getActorAnimation("backportal", 5, 0.05f);
	}
	
	@Override
	protected PortalGridActor getNextPortal() {
		
		GridActor[][] frontGrid = this.game.getGameScreen().getFrontGrid();
		
		int width = this.game.getGameScreen().getWidth();
		int height = this.game.getGameScreen().getHeight();
		
		PortalGridActor actor = null;
		int i = this.posX;
		int j = this.posY;
		
		do {
			
			if (frontGrid[i][j] instanceof PortalGridActor && frontGrid[i][j] != this && frontGrid[i][j].state == 0) {
				actor = (PortalGridActor)frontGrid[i][j];
			}
			if (actor != null) {
				break;
			} else {
				// The scan steps down a column, then wraps to the top row of the previous column,
				// and from column 0 to the last column. After one full lap it is back at this cell
				// and returns null, meaning no other portal with state 0 exists.
				j--;
				if (j < 0) {
					j = height-1;
					i--;
					if (i < 0) {
						i = width-1;
					}
				}
			}
			
		} while (i != this.posX || j != this.posY);
		
		return actor;
	}
}
