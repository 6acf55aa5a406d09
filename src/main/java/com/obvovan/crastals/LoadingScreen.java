package com.obvovan.crastals;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;

/**
 * Esta pantalla solo muestra la pantalla de carga inicial y se encarga de llamar a la función de carga de assets.
 */
public class LoadingScreen extends BaseScreen {

    public LoadingScreen( MainGame game) {
        super(game);
    }

    /**
     * Al arrancar el juego, lo primero que se carga es la pantalla de "Cargando" para mostrar mientras se
     * cargan el resto de assets.
     */
    @Override
    public void show() {
        this.game.getManager().load("images/welcome.png", Texture.class);
        // finishLoading blocks until the welcome texture is ready, so it can be drawn on the first
        // frame.
        this.game.getManager().finishLoading();

        // This does not call super.show(), so no viewport, input processor or BACK capture is set
        // here.
        this.stage = new Stage();

        Texture back = game.getManager().get("images/welcome.png");
        this.background = new TextureRegion(back);

        // The remaining assets are queued here and loaded gradually by update() in render.
        game.loadAssets();
    }

    @Override
    public void render(float delta) {
        // Once update() reports the queue as done, finishLoading shows the menu and hide() has
        // disposed this stage, so nothing more is drawn here.
        if (this.game.getManager().update()) {
            this.game.finishLoading();
            return;
        }

        this.stage.act();
        this.stage.getBatch().begin();

        //Pintar el fondo
        stage.getBatch().draw(background, 0, 0, widthPx, heightPx);

        this.stage.getBatch().end();
        this.stage.draw();
    }
}
