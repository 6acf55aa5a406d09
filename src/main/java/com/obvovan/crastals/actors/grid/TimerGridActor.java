/*
 * Touching this fixed tile winds each time bomb in the four cells beside it by one count, then
 * plays timer or not depending on the result. Removing or exploding it leaves a dyefixed effect.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

public class TimerGridActor extends GridActor {

	public TimerGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("timer");
	}
	
	@Override
	protected void touchedDown() {
		setTimeBombsExplodingCount();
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
	 * Neighbours are checked at posX-1, posY-1, posX+1 and posY+1 in that order, each behind a
	 * bounds test so border tiles stay inside the grid.
	 */
	private void setTimeBombsExplodingCount() {
		
		int width = game.getGameScreen().getWidth();
		int height = game.getGameScreen().getHeight();
		boolean sound = false;
		
		if (posX>0) {
			if ((grid[posX-1][posY]!=null) && (grid[posX-1][posY] instanceof TimeBombGridActor)) {
				sound = ((TimeBombGridActor)grid[posX-1][posY]).addExplodeCount();
			}
		}
		
		if (posY>0) {
			if ((grid[posX][posY-1]!=null) && (grid[posX][posY-1] instanceof TimeBombGridActor)) {
				sound = ((TimeBombGridActor)grid[posX][posY-1]).addExplodeCount();
			}
		}
		
		if (posX < width-1) {
			if ((grid[posX+1][posY]!=null) && (grid[posX+1][posY] instanceof TimeBombGridActor)) {
				sound = ((TimeBombGridActor)grid[posX+1][posY]).addExplodeCount();
			}
		}
		
		if (posY < height-1) {
			if ((grid[posX][posY+1]!=null) && (grid[posX][posY+1] instanceof TimeBombGridActor)) {
				sound = ((TimeBombGridActor)grid[posX][posY+1]).addExplodeCount();
			}
		}
		
		// sound holds only the result of the last bomb wound, so it is false when no bomb is
		// adjacent or that last bomb was already at 23.
		if (sound)
			game.playSound("timer");
		else
			game.playSound("not");
	}
}
