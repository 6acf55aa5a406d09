/*
 * Overlay for one board cell that shows up to two translucent light beams, horizontal and
 * vertical, each with its own color. The constructor registers the actor in the shared lights grid
 * at [posX][posY] and places it using the game screen's tile metrics. Beams are turned on with
 * setHorizontal and setVertical and cleared together by reset. The actor ignores touches, so input
 * reaches the actors beneath it.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

public class LightActor extends Actor {
	
	protected MainGame game;
	protected LightActor[][] lights;
	protected TextureRegion texture;

	protected int posX, posY;
	protected boolean horizontal, vertical;

	protected Color colorH, colorV;

	public boolean getHorizontal() { return horizontal; }
	public boolean getVertical() { return vertical; }
	public Color getColorH() { return colorH; }
	public Color getColorV() { return colorV; }

	public LightActor(MainGame sgame, LightActor[][] slights, int x, int y) {
		game = sgame;
		
		posX = x;
		posY = y;
		
		lights = slights;
		// The caller's array must already cover index x, y; a later actor built for the same cell
		// replaces this one in the grid.
		lights[posX][posY] = this;
		
		texture = game.getGenericTexture("light");
		
		float bw = game.getGameScreen().getBorderPx();
		float bh = game.getGameScreen().getBarHeightPx();
		float cw = game.getGameScreen().getCenterHPx();
		float ch = game.getGameScreen().getCenterVPx();
		float tw = game.getGameScreen().getTileWidthPx();
		float th = game.getGameScreen().getTileHeightPx();
		
		// The vertical offset adds the bar height to the border, so the rows start above the bar.
		setPosition(bw + cw + tw * posX, bw + bh + ch + th * posY);
		setSize(tw, th);
		
		reset();
		
		setTouchable(Touchable.disabled);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Each beam is tinted at 0.3 alpha; the horizontal beam uses the same texture rotated 90
		// degrees about the cell center.
		batch.setColor(new Color(colorH.r, colorH.g, colorH.b, 0.3f));
		if (horizontal)
			batch.draw(texture, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1.0f, 1.0f, 90f, false);

		batch.setColor(new Color(colorV.r, colorV.g, colorV.b, 0.3f));
		if (vertical)
			batch.draw(texture, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1.0f, 1.0f, 0f, false);
		
		// Restores white so that actors drawn later are not tinted by the last beam color.
		batch.setColor(Color.WHITE);
	}
	
	public void reset() {
		horizontal = false;
		vertical = false;

		colorH = Color.WHITE;
		colorV = Color.WHITE;
	}
	
	public void setHorizontal(Color color) {
		horizontal = true;
		colorH = color;
	}
	
	public void setVertical(Color color) {
		vertical = true;
		colorV = color;
	}
}
