/*
 * Draws the level goals in the bottom bar, one icon column per goal type the game screen reports:
 * diamonds, bugs, circuits and a light pattern. Columns are placed right to left starting one bar
 * height plus a border in from the right edge. Each drawn column moves leftX one bar height
 * further left, so absent goals leave no gap. Each column has its icon in the upper half and a
 * count or a status mark in the lower half. All values are read from the game screen on every
 * draw, so the bar tracks progress without being updated.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvovan.crastals.MainGame;

public class GoalActor extends Actor {

    protected MainGame game;

    protected TextureRegion diamondTexture;
    protected TextureRegion bugTexture;
    protected TextureRegion circuitTexture;
    protected TextureRegion circuitTextureOk;
    protected TextureRegion okTexture;
    protected TextureRegion notTexture;

    protected BitmapFont font;

    /**
     * Constructor
     *
     * @param game game object reference
     */
    public GoalActor(MainGame game) {

        this.game = game;

        diamondTexture = game.getActorTexture("diamond");
        bugTexture = game.getActorTexture("bug");
        circuitTexture = game.getActorTexture("circuit");
        circuitTextureOk = game.getActorTexture("circuitok");
        okTexture = game.getGenericTexture("ok");
        notTexture = game.getGenericTexture("not");

        font = game.getFont("fontSmall");

        float widthPx = game.getGameScreen().getWidthPx();
        float borderPx = game.getGameScreen().getBorderPx();
        float barHeightPx = game.getGameScreen().getBarHeightPx();

        setPosition(borderPx, borderPx);
        setSize(widthPx - borderPx * 2, barHeightPx);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        float widthPx = game.getGameScreen().getWidthPx();
        float borderPx = game.getGameScreen().getBorderPx();
        float barHeightPx = game.getGameScreen().getBarHeightPx();
        // e.g. widthPx 900, barHeightPx 100, borderPx 16 put the first column at x offset 784, the
        // next at 684, then 584.
        float leftX = widthPx - barHeightPx - borderPx;
        // Draw diamonds (only if any)
        if (game.getGameScreen().getDiamonds() > 0) {
            batch.draw(diamondTexture, getX() + leftX, getY() + barHeightPx / 2, barHeightPx / 2, barHeightPx / 2);
            int diamondsFound = game.getGameScreen().getDiamondsFound();
            // Shows found/total until all diamonds are found, then the ok mark instead of the
            // text.
            if (diamondsFound < game.getGameScreen().getDiamonds()) {
                String text = "" + diamondsFound + "/" + game.getGameScreen().getDiamonds();
                GlyphLayout layout = new GlyphLayout(font, text);
                // Text is centred in the lower half-bar square: horizontally by its layout width,
                // and vertically by placing the baseline at (square height + text height) / 2 so
                // the glyphs straddle the middle.
                float fontX = getX() + leftX + (barHeightPx / 2 - layout.width) / 2;
                float fontY = getY() + (barHeightPx / 2 + layout.height) / 2;
                font.draw(batch, layout, fontX, fontY);
            } else {
                batch.draw(okTexture, getX() + leftX, getY(), barHeightPx / 2, barHeightPx / 2);
            }
            leftX -= barHeightPx;
        }
        // Draw bugs (only if any)
        if (game.getGameScreen().getHasBugs()) {
            batch.draw(bugTexture, getX() + leftX, getY() + barHeightPx / 2, barHeightPx / 2, barHeightPx / 2);
            int bugsRemaining = game.getGameScreen().getBugsRemaining();
            // The ok mark replaces the count only once bugsRemaining is zero or below.
            if (bugsRemaining > 0) {
                String text = "" + bugsRemaining;
                GlyphLayout layout = new GlyphLayout(font, text);
                float fontX = getX() + leftX + (barHeightPx / 2 - layout.width) / 2;
                float fontY = getY() + (barHeightPx / 2 + layout.height) / 2;
                font.draw(batch, layout, fontX, fontY);
            } else {
                batch.draw(okTexture, getX() + leftX, getY(), barHeightPx / 2, barHeightPx / 2);
            }
            leftX -= barHeightPx;
        }
        // Draw circuits (only if any)
        if (game.getGameScreen().getHasCircuits()) {
            int tilesRemaining = game.getGameScreen().getCircuitsRemaining();
            // The count shows only while more than one circuit tile remains; at one or fewer the
            // ok variant of the icon and the ok mark are drawn instead.
            if (tilesRemaining > 1) {
                batch.draw(circuitTexture, getX() + leftX, getY() + barHeightPx / 2, barHeightPx / 2, barHeightPx / 2);
                String text = "" + tilesRemaining;
                GlyphLayout layout = new GlyphLayout(font, text);
                float fontX = getX() + leftX + (barHeightPx / 2 - layout.width) / 2;
                float fontY = getY() + (barHeightPx / 2 + layout.height) / 2;
                font.draw(batch, layout, fontX, fontY);
            } else {
                batch.draw(circuitTextureOk, getX() + leftX, getY() + barHeightPx / 2, barHeightPx / 2, barHeightPx / 2);
                batch.draw(okTexture, getX() + leftX, getY(), barHeightPx / 2, barHeightPx / 2);
            }
            leftX -= barHeightPx;
        }
        // Draw light pattern (only if any)
        if (game.getGameScreen().getHasLightPattern()) {
            // The game screen draws the pattern icon itself into the upper half-square; the lower
            // half shows the not mark until the pattern is completed, then the ok mark.
            game.getGameScreen().drawLightPattern(batch, getX() + leftX, getY() + barHeightPx / 2, barHeightPx / 2, barHeightPx / 2);
            boolean lightPatternCompleted = game.getGameScreen().getLightPatternCompleted();
            if (!lightPatternCompleted) {
                batch.draw(notTexture, getX() + leftX, getY(), barHeightPx / 2, barHeightPx / 2);
            } else {
                batch.draw(okTexture, getX() + leftX, getY(), barHeightPx / 2, barHeightPx / 2);
            }
            leftX -= barHeightPx;
        }

    }

}
