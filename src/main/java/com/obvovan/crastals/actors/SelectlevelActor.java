/*
 * One tile in the level-selection grid. refresh chooses the background and thumbnail from the
 * saved progress of idLevel, and it must be called again when that progress changes. The
 * constructor calls it, then builds the level-number label and places the tile using the menu
 * screen's metrics. A touch opens the level when it is unlocked and plays a glass sound otherwise.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovan.crastals.MainGame;

public class SelectlevelActor extends Actor {
	
	protected MainGame game;
	protected TextureRegion texture, levelTexture;
	protected BitmapFont font;
	
	protected int idLevel;
	protected int posX;
	protected int posY;
	
	protected GlyphLayout layout;

	public int getIdLevel() { return idLevel; }
	
	public SelectlevelActor(MainGame sgame, int id, int x, int y) {
		game = sgame;
		
		idLevel = id;
		posX = x;
		posY = y;
		
		refresh();
		
		font = game.getFont("fontSmall");
		
		String levelNumber = "" + idLevel;
		layout = new GlyphLayout(font, levelNumber);
		
		float bw = game.getMenuScreen().getBorderPx();
		float bh = game.getMenuScreen().getBarHeightPx();
		float cw = game.getMenuScreen().getCenterHPx();
		float ch = game.getMenuScreen().getCenterVPx();
		float tw = game.getMenuScreen().getTileWidthPx();
		float th = game.getMenuScreen().getTileHeightPx();
		
		// Columns start after two borders plus the bar height, so the grid sits to the right of
		// that strip.
		setPosition(bw * 2 + bh + cw + tw * posX, bw + ch + th * posY);
		setSize(tw, th);
		
		setTouchable(Touchable.enabled);
				
		addListener(new ClickListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				event.handle();
				// Ids of zero or below are checked here too; whether such a tile opens depends
				// only on isLevelUnlocked.
				if (game.getGameData().isLevelUnlocked(idLevel))
					game.openLevel(idLevel, true);
				else
					game.playSound("glass");
				return true;
			}
		});
	}
	
	public void refresh() {
		
		// Cleared first so that a tile with id zero or below draws no thumbnail.
		levelTexture = null;
	    
	    if (idLevel > 0) {
		    if (game.getGameData().isLevelUnlocked(idLevel)) {
		    	if (game.getGameData().isLevelCompleted(idLevel))
		    		texture = game.getActorTexture("selectlevelcompleted");
		    	else
		    		texture = game.getActorTexture("selectlevel");
		    	
		    	levelTexture = game.getLevelTexture(idLevel);
		    }
		    else {
		    	// Locked levels show the level-0 texture instead of their own thumbnail.
		    	texture = game.getActorTexture("selectlevellocked");
		    	levelTexture = game.getLevelTexture(0);
		    }
	    }
	    else
	    	texture = game.getActorTexture("selectleveldisabled");
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		
		if (texture != null)
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		
		if (levelTexture != null) {
			// The thumbnail is two thirds of the tile height and keeps its aspect ratio. A
			// 90-pixel tile with a 32 by 48 region gives h = 60 and w = 40, then x and y center it
			// in the tile.
			float h = getHeight() * 2.0f / 3.0f;
			float w = levelTexture.getRegionWidth() * h / levelTexture.getRegionHeight();
			float x = getX() + (getWidth() - w) / 2.0f;
			float y = getY() + (getHeight() - h) / 2.0f;
			batch.draw(levelTexture, x, y, w, h);
		}
		
		// The number is centered horizontally; because the font's y is the top of the text, adding
		// the text height before halving centers it vertically.
		if (idLevel > 0 && layout != null)
			font.draw(batch, layout, getX() + (getWidth() - layout.width) / 2.0f, getY() + (getHeight() + layout.height) / 2.0f);
	}
}
