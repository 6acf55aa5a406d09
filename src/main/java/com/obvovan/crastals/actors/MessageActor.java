/*
 * Full-screen message overlay. showMessage loads an optional top icon, stores the text and whether
 * to draw the light pattern, moves the actor forward in draw order, pauses the parent screen and
 * shows it. Any touch calls hideMessage, which lets the screen hide its post-message elements,
 * unpauses it and hides the overlay. draw renders the background, the icon, the text lines and, on
 * a game screen, the light pattern.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obvovan.crastals.BaseScreen;
import com.obvovan.crastals.GameScreen;
import com.obvovan.crastals.MainGame;

public class MessageActor extends Actor {
	
	protected MainGame game;
	protected BitmapFont font;
	protected TextureRegion texture, textureTop;
	
	private BaseScreen parentScreen;
	private String messageText;
	private boolean drawLightPattern;

	public MessageActor(MainGame sgame, BaseScreen screen, String resource) {
		game = sgame;
		parentScreen = screen;
		
		texture = game.getGenericTexture(resource);
		font = game.getFont("fontBig");
		
		float widthPx = parentScreen.getWidthPx();
		float heightPx = parentScreen.getHeightPx();
		
		setPosition(0, 0);
		setSize(widthPx, heightPx);
		
		// Starts hidden; scene2d does not draw invisible actors, so draw runs only after
		// showMessage has set messageText.
		setVisible(false);
		
		addListener(new ClickListener() {
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				// Handling the event keeps it from reaching actors underneath, so the closing tap
				// does nothing else.
				event.handle();
				hideMessage();
				return true;
			}
		});
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		float tileWidthPx = parentScreen.getTileWidthPx();
		float tileHeightPx = parentScreen.getTileHeightPx();
		float barHeightPx = parentScreen.getBarHeightPx();
		
		// BACKGROUND
		batch.draw(texture, getX(), getY(), getWidth(), getHeight());
		
		// TEXTURE TOP
		if (textureTop != null) {
			// The icon is one tile in size, centered horizontally, with its top edge three bar
			// heights below the top of the overlay.
			batch.draw(textureTop, (getWidth() - tileWidthPx) / 2, getHeight() - barHeightPx * 3 - tileHeightPx, tileWidthPx, tileHeightPx);
		}

		// Lines are separated by '|'
		String[] values = messageText.split("\\|");

		GlyphLayout layout = new GlyphLayout();
		layout.setText(font, values[0]);
		// Line spacing comes from the first line's height plus 8 pixels.
		float h = layout.height + 8.0f;

		// The starting y centers the block of lines while leaving room for the bar. For example,
		// height 800, h 30, three lines and bar 60 give y = getY() + (800 + 90 + 64) / 2 = getY()
		// + 477.
		float y = getY() + (getHeight() + h * values.length + barHeightPx + 4.0f) / 2.0f;
		for (String txt : values) {
			layout.setText(font, txt);
			float x = getX() + (getWidth() - layout.width) / 2.0f;
			font.draw(batch, layout, x, y);
			// Each step uses the current line's own height, which can differ from h when its
			// glyphs are taller or shorter.
			y -= layout.height + 8.0f;
		}

		// The pattern is a square two bar heights wide, centered horizontally, one bar height
		// above the bottom.
		if (drawLightPattern && parentScreen instanceof GameScreen)
			((GameScreen)parentScreen).drawLightPattern(batch, getWidth()/2 - barHeightPx, barHeightPx, barHeightPx * 2, barHeightPx * 2);
}
	
	public void showMessage(String message, String tTop, boolean drawLightPattern_) {
		textureTop = null;
		if (!tTop.equals(""))
			textureTop = game.getGenericTexture(tTop);

		messageText = message;

		drawLightPattern = drawLightPattern_;

		// A large z-index puts the overlay after its siblings in draw order, so it covers them.
		setZIndex(3000);
		parentScreen.setPaused(true);
		setVisible(true);
	}
	
	public void hideMessage() {
		parentScreen.hideElementsAfterMessage();
		parentScreen.setPaused(false);
		setVisible(false);
	}
}
