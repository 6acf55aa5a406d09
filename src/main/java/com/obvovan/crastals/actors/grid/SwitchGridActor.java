/*
 * Flips between off and on when touched and pushes the new state to every lamp and laser in the
 * back grid; switching on also arms time bombs and fires launchers. act keeps the texture matched
 * to state.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class SwitchGridActor extends GridActor {

	/**
	 * These initializers run after the superclass constructor returns and before the body below,
	 * so they use whatever game field that constructor left.
	 */
	private TextureRegion textureoff = game.getActorTexture("switch");
	private TextureRegion textureon = game.getActorTexture("switchon");
	
	public SwitchGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		state = 0;
		texture = textureoff;
	}
	
	@Override
	protected void touchedDown() {
		if (state==0) {
			state = 1;
		} else {
			state = 0;
		}
		
		// state is flipped first, so setActorsState broadcasts the new value.
		setActorsState();
		
		game.playSound("switch");
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (state==0) {
			texture = textureoff;
		} else {
			texture = textureon;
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
	
	private void setActorsState() {
		GridActor[][] grid = game.getGameScreen().getBackGrid();
		int width = game.getGameScreen().getWidth();
		int height = game.getGameScreen().getHeight();
		
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (grid[x][y] != null) {
					if ((grid[x][y] instanceof LampGridActor) || (grid[x][y] instanceof LaserGridActor)) {
						grid[x][y].setState(state);
					}
					
					// Only switching on starts bombs and launchers; switching off leaves them as
					// they are.
					if (state==1) {
						if (grid[x][y] instanceof TimeBombGridActor) {
							((TimeBombGridActor)grid[x][y]).setIsExploding(true);
						}
						
						if (grid[x][y] instanceof LauncherGridActor) {
							((LauncherGridActor)grid[x][y]).launch();
						}
					}
				}
			}
		}
	}
}
