package com.obvovan.crastals.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;
import com.obvovan.crastals.actors.grid.LaserGridActor;

import java.util.ArrayList;
import java.util.Random;

public class BeamActor extends Actor {

    protected MainGame game;

    protected TextureRegion texture;

    protected LaserGridActor laser;

    protected ArrayList<Rectangle> pointed;

    /**
     * Constructor
     *
     * @param game game object reference
     * @param laser laser shooting the beam
     */
    public BeamActor(final MainGame game, final LaserGridActor laser) {

        this.game = game;

        this.laser = laser;

        texture = game.getGenericTexture("beam");

        // Covers the same area as the laser.
        setSize(laser.getWidth(), laser.getHeight());

        setVisible(false);
        // Not touchable, so it never takes input meant for the grid under it.
        setTouchable(Touchable.disabled);

    }

    @Override
    public void act(final float delta) {

        super.act(delta);

        // Show the beam only if the laser is shooting (state 1)
        setVisible(laser.getState() == 1);

    }

    @Override
    public void draw(final Batch batch, final float parentAlpha) {

        // Draw the tiles with a random color
        Random rand = game.getGameScreen().getRandom();
        // A new random tint is picked on every draw, so the beam flickers, at 40% alpha.
        batch.setColor(new Color(rand.nextFloat(), rand.nextFloat(), rand.nextFloat(), 0.4f));
        if (pointed != null) {
            for (Rectangle r : pointed) {
                batch.draw(texture, r.x, r.y, r.width, r.height);
            }
        }
        // Restores the tint so later draws in the same batch are not coloured.
        batch.setColor(Color.WHITE);

    }

    /**
     * Set the tiles pointed by the ray
     *
     * @param pointed rectangles of the pointed tiles
     */
    public void setPointed(ArrayList<Rectangle> pointed) {
        // Keeps the caller's list itself. Until this is called, nothing is drawn.
        this.pointed = pointed;
    }

}
