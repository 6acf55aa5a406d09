package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.BaseScreen;
import com.obvovan.crastals.MainGame;

/**
 * One-shot animation played where something died. The actor removes itself when the animation
 * ends.
 */
public class DyingActor extends Actor {

    protected MainGame game;

    protected TextureRegion texture;
    protected Animation animation;
    protected float stateTime;

    protected BaseScreen screen;

    /**
     * Constructor
     *
     * @param game game object reference
     * @param screen screen the actor belongs to
     * @param xPx x coordinate relative to the screen
     * @param yPx y coordinate relative to the screen
     * @param animation name of the animation to display
     * @param frameCount number of frames of the animation
     * @param size size in tiles
     */
    public DyingActor(
            final MainGame game,
            final BaseScreen screen,
            float xPx,
            float yPx,
            String animation,
            int frameCount,
            int size) {

        this.game = game;
        this.screen = screen;

        stateTime = 0;
        // 0.04 s per frame, e.g. 10 frames last 0.4 s.
        this.animation = game.getActorAnimation(animation, frameCount, 0.04f);

        float tileWidthPx = screen.getTileWidthPx();
        float tileHeightPx = screen.getTileHeightPx();

        // Grows the area around the given tile so it stays centred. E.g. size 3 shifts one tile
        // left and one tile down.
        setPosition(xPx - (tileWidthPx * (size - 1) / 2), yPx - (tileHeightPx * (size - 1) / 2));
        setSize(tileWidthPx * size, tileHeightPx * size);
        setZIndex(0);
        setTouchable(Touchable.disabled);

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {

        // texture stays null until the first unpaused act, so nothing is drawn before then.
        if (texture != null) {
            batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        }

    }

    @Override
    public void act(float delta) {

        super.act(delta);

        // Do nothing if paused
        if (screen.isPaused()) {
            return;
        }

        stateTime += delta;
        // Non-looping: after the end the last frame is held until removal.
        texture = (TextureRegion) animation.getKeyFrame(stateTime, false);

        if (animation.isAnimationFinished(stateTime)) {
            remove();
        }

    }

}
