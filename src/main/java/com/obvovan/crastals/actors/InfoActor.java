/*
 * Draws one heads-up counter: an optional icon sized to half the bar height, then " = " and a
 * number read from game data on every frame. With typeInfo 0 the number is the coin total, and
 * with typeInfo 1 it is the count of completed levels.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvovan.crastals.BaseScreen;
import com.obvovan.crastals.MainGame;

public class InfoActor extends Actor {
	
	protected MainGame game;
	protected TextureRegion texture;
	protected BitmapFont font;

	protected float widthPx, heightPx;
	protected float borderPx;
	protected float barHeightPx;
	
	protected int typeInfo;
	
	public InfoActor(MainGame sgame, BaseScreen screen, String tex, int info) {
		game = sgame;
		
		// An empty resource name leaves texture null, so only the text is drawn, still shifted
		// right by the icon width.
		if (!tex.equals(""))
			texture = game.getGenericTexture(tex);
		
		font = game.getFont("fontMedium");
		
		borderPx = screen.getBorderPx();
		widthPx = screen.getWidthPx();
		heightPx = screen.getHeightPx();
		barHeightPx = screen.getBarHeightPx();
		
		typeInfo = info;
		
		setSize(barHeightPx / 2.0f, barHeightPx / 2.0f);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {

		// TEXT
		String txt = "";

		if (typeInfo == 0)
			txt += " = " + game.getGameData().getCoins();
		else if (typeInfo == 1)
			txt += " = " + game.getGameData().getCountLevelsCompleted();

		GlyphLayout layout = new GlyphLayout(font, txt);
		float tx = 0, ty = 0;
		// Position is recomputed each frame because the right-hand counter depends on the current
		// text width; any other typeInfo gives empty text at the origin.
		if (typeInfo == 0) {
			tx = borderPx;
			ty = borderPx;
		}
		else if (typeInfo == 1) {
			tx = widthPx - barHeightPx / 2.0f - layout.width - borderPx;
			ty = borderPx;
		}
		setPosition(tx, ty);
		
		if (texture != null) {
			batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		}

		float x = getX() + getWidth();
		// Centers the text on the icon, with y as the text top: with height 40 and text height 20,
		// y = getY() + 30, so the text spans 10 to 30 above getY().
		float y = getY() + (getHeight() - layout.height) / 2.0f + layout.height;
		font.draw(batch, layout, x, y);
	}
}
