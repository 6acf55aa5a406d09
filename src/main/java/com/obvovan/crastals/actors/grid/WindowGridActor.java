/*
 * A window tile that draws the window texture and ignores touch input, since touch is disabled.
 * When exploded it simply removes itself and returns true.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

public class WindowGridActor extends GridActor {

	public WindowGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("window");
		
		setTouchable(Touchable.disabled);
	}
	
	@Override
	public boolean explode() {
		remove();
		
		return true;
	}
}
