/*
 * Draws the bar texture stretched across the bottom of the game screen, inset by the border on
 * both sides and one bar height tall. Position and size are fixed once in the constructor from the
 * game screen's metrics, so that screen must already be laid out.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvovan.crastals.MainGame;

public class BarActor extends Actor {

    protected MainGame game;

    protected TextureRegion texture;

    /**
     * Constructor
     */
    public BarActor(MainGame game) {

        this.game = game;

        texture = game.getGenericTexture("bar");

        float widthPx = game.getGameScreen().getWidthPx();
        float borderPx = game.getGameScreen().getBorderPx();
        float barHeightPx = game.getGameScreen().getBarHeightPx();

        setPosition(borderPx, borderPx);
        setSize(widthPx - borderPx * 2, barHeightPx);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(texture, getX(), getY(), getWidth(), getHeight());

    }
}
