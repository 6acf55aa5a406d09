package com.obvovan.crastals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.obvovan.crastals.actors.MessageActor;

/**
 * Clase base para todas las clases Screen
 */
public class BaseScreen extends InputAdapter implements Screen {

    protected MainGame game;
    protected Stage stage;
    protected float widthPx;
    protected float heightPx;
    protected TextureRegion background;
    protected MessageActor message;
    protected boolean paused;
    protected float tileWidthPx;
    protected float tileHeightPx;
    protected float borderPx;
    protected float centerHPx;
    protected float centerVPx;
    protected float barHeightPx;

    public float getWidthPx() {
        return this.widthPx;
    }

    public float getHeightPx() {
        return this.heightPx;
    }

    public float getBorderPx() {
        return this.borderPx;
    }

    public float getBarHeightPx() {
        return this.barHeightPx;
    }

    public float getTileWidthPx() {
        return this.tileWidthPx;
    }

    public float getTileHeightPx() {
        return this.tileHeightPx;
    }

    public float getCenterHPx() {
        return this.centerHPx;
    }

    public float getCenterVPx() {
        return this.centerVPx;
    }

    public boolean isPaused() {
        return this.paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * El constructor asigna tamaño de la pantalla.
     */
    public BaseScreen( MainGame game) {
        this.game = game;

        // The size is read only once, when the screen is constructed. resize() is empty, so later
        // size changes are never picked up.
        this.widthPx = Gdx.graphics.getWidth();
        this.heightPx = Gdx.graphics.getHeight();
    }

    /**
     * Al entrar en la pantalla, se crea el stage, se recoge el control del botón atrás y se asignan
     * las clases que van a controlar los inputs (el stage y la propia pantalla).
     */
    @Override
    public void show() {
        // The world size equals the screen size in pixels, so every position and size in the
        // screens is given in pixels.
        this.stage = new Stage(new FitViewport(widthPx, heightPx));

        // Catching BACK keeps the system from handling it, so subclasses can react to it in
        // keyDown.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The stage is added before the screen, so actors get input first. The multiplexer stops
        // at the first processor that returns true.
        multiplexer.addProcessor(stage);
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * En algunas clases derivadas se hace override, para el resto no es necesario.
     * @param delta, tiempo transcurrido desde el último ciclo de render
     */
    @Override
    public void render(float delta) {

    }

    /**
     * Sin uso.
     */
    @Override
    public void resize(int width, int height) {

    }

    /**
     * Sin uso.
     */
    @Override
    public void pause() {
    }

    /**
     * Sin uso.
     */
    @Override
    public void resume() {

    }

    /**
     * Se sale de la pantalla: liberar recursos.
     */
    @Override
    public void hide() {
        // The stage is disposed on every hide, and show() builds a new one, so the whole UI is
        // rebuilt on each visit.
        this.stage.dispose();
    }

    /**
     * Sin uso.
     */
    @Override
    public void dispose() {

    }

    /**
     * Mostrar un mensaje en el centro de la pantalla.
     */
    public void showMessage(String messageText) {
        // message is never assigned in this class. A subclass must set it before any showMessage
        // or hideMessage call, or these calls throw a NullPointerException.
        this.message.showMessage(messageText, "", false);
    }

    /**
     * Mostrar un mensaje en el centro de la pantalla y una textura opcional arriba.
     */
    public void showMessage(String messageText, String textureNameTop) {
        this.message.showMessage(messageText, textureNameTop, false);
    }

    /**
     * Mostrar un mensaje en el centro de la pantalla y con un patrón de triágulos iluminados en el fondo.
     */
    public void showMessage(String messageText, boolean drawLightPattern) {
        this.message.showMessage(messageText, "", drawLightPattern);
    }

    /**
     * Ocultar el mensaje del centro de la pantalla.
     */
    public void hideMessage() {
        this.message.hideMessage();
    }

    /**
     * This is an empty hook that subclasses can override.
     */
    public void hideElementsAfterMessage() {

    }

}
