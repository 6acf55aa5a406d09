/*
 * Moves a screen-wide square decoration diagonally at a constant 20 pixels per second on each
 * axis, bouncing so that at most about half of it leaves any screen edge. Each act step first
 * moves it by speed times delta. It then turns any axis that crossed its limit and sends the actor
 * to the back of its group. The parent screen's size is read every step, so the bounds follow that
 * screen.
 */
package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvovan.crastals.BaseScreen;
import com.obvovan.crastals.MainGame;

public class DecorationActor extends Actor {

    private MainGame game;
    private TextureRegion texture;

    private BaseScreen parentScreen;

    private Vector2 speed;
    private int baseSpeed;

    /**
     * Constructor
     *
     * @param game game object reference
     * @param parentScreen parent screen
     * @param start starting position: 1 from center, 2 from bottom
     * left
     */
    public DecorationActor(final MainGame game, final BaseScreen parentScreen, final int start) {

        this.game = game;

        this.parentScreen = parentScreen;

        // Set texture
        texture = game.getGenericTexture("decoration");

        // Set size
        float widthPx = parentScreen.getWidthPx();
        float heightPx = parentScreen.getHeightPx();

        setSize(widthPx, widthPx);

        speed = new Vector2();
        baseSpeed = 20;

        // start 1 begins at the centre moving up-left; start 2 begins half off the bottom-left
        // corner moving up-right; any other value leaves it at the origin with zero speed.
        if (start == 1) {
            setPosition(widthPx / 2, heightPx / 2);
            speed.x = -baseSpeed;
            speed.y = baseSpeed;
        } else if (start == 2) {
            setPosition(-getWidth() / 2, -getHeight() / 2);
            speed.x = baseSpeed;
            speed.y = baseSpeed;
        }

    }

    @Override
    public void act(final float delta) {

        super.act(delta);

        setX(getX() + speed.x * delta);
        setY(getY() + speed.y * delta);

        // Each limit lies half the actor's size past an edge; e.g. with heightPx 1600 and a 900-px
        // square, it turns downward once y exceeds 1600 + 450 - 900 = 1150.
        if (getY() + getHeight() > parentScreen.getHeightPx() + getHeight() / 2) {
            speed.y = -baseSpeed;
        }
        if (getY() < -getHeight() / 2) {
            speed.y = baseSpeed;
        }
        if (getX() + getWidth() > parentScreen.getWidthPx() + getWidth() / 2) {
            speed.x = -baseSpeed;
        }
        if (getX() < -getWidth() / 2) {
            speed.x = baseSpeed;
        }

        // Reset every frame so the decoration is drawn first, behind actors added after it.
        setZIndex(0);

    }

    /**
     * Draw the decoration
     *
     * @param batch batch use for drawing
     * @param parentAlpha parent alpha
     */
    @Override
    public void draw(final Batch batch, final float parentAlpha) {

        batch.draw(texture, getX(), getY(), getWidth(), getHeight());

    }

}
