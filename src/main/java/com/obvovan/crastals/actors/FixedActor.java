/*
 * Draws a fixed wall segment along one grid line of the game board, either vertical or horizontal.
 * The wall uses the fixed.png texture repeated with mirrored wrap. The constructor reads the game
 * screen's grid size and pixel metrics, so that screen must be set up first. pos selects the grid
 * line and orientation selects the direction.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

public class FixedActor extends Actor {

    protected MainGame game;

    protected int pos;
    protected int orientation;

    protected TextureRegion textureRegion;

    /**
     * Fixed wall actor constructor
     */
    public FixedActor(MainGame game, int pos, int orientation) {

        this.game = game;

        this.pos = pos;
        this.orientation = orientation;

        // Screen data
        int width = game.getGameScreen().getWidth();
        int height = game.getGameScreen().getHeight();

        // Texture with the wall graphics
        Texture texture = game.getManager().get("images/fixed.png");
        texture.setWrap(Texture.TextureWrap.MirroredRepeat, Texture.TextureWrap.MirroredRepeat);
        textureRegion = new TextureRegion(texture);
        // A region of texture size times grid width and height, with MirroredRepeat wrap, repeats
        // the image once per tile; e.g. a 6x8 grid with a 32-px texture gives a 192x256 region.
        textureRegion.setRegion(0, 0, texture.getWidth() * width, texture.getHeight() * height);

        // Screen data
        float borderPx = game.getGameScreen().getBorderPx();
        float fixedPx = game.getGameScreen().getFixedPx();
        float centerHPx = game.getGameScreen().getCenterHPx();
        float centerVPx = game.getGameScreen().getCenterVPx();
        float tileWidthPx = game.getGameScreen().getTileWidthPx();
        float tileHeightPx = game.getGameScreen().getTileHeightPx();
        float barHeightPx = game.getGameScreen().getBarHeightPx();

        // Set the size based on the orientation (1 vertical, 2 horizontal)
        if (orientation == 1) {

            // The strip is fixedPx wide and centred on the vertical line pos tiles from the
            // board's left edge, spanning the board height; orientation 2 mirrors this along the
            // horizontal line pos, and any other value leaves the actor at zero size.
            setPosition(borderPx + centerHPx + tileWidthPx * pos - fixedPx / 2,
                    borderPx + barHeightPx + centerVPx);
            setSize(fixedPx, tileHeightPx * height);

        } else if (orientation == 2) {

            setPosition(borderPx + centerHPx,
                    borderPx + barHeightPx + centerVPx + tileHeightPx * pos - fixedPx / 2);
            setSize(tileWidthPx * width, fixedPx);

        }

        // Disabled so the wall never receives touch events.
        setTouchable(Touchable.disabled);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        batch.draw(textureRegion, getX(), getY(), getWidth(), getHeight());

    }

}
