/*
 * Shows an about screen with link, share, rate, menu, sound, music and language buttons, and draws
 * a background, an overlay image and the version text every frame. show() sizes and places every
 * button from barHeightPx, which is a sixteenth of the screen height, and each listener hands its
 * action to game. The language buttons behave as a radio group through the languageButtons map and
 * the flagLanguageButtons guard. render() draws the images with the stage batch before calling
 * stage.draw(), so the buttons appear on top.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.obvovan.crastals.actors.DecorationActor;

import java.util.HashMap;

/**
 * Clase para la pantalla de Sobre
 */
public class AboutScreen extends BaseScreen {

    private TextureRegion about;
    private BitmapFont font;
    /**
     * Maps each language from game.getLanguages() to its checkable button, and is rebuilt on every
     * show().
     */
    private HashMap<String, ImageButton> languageButtons;
    //Evita que el cambio de estado de los botones de idioma vuelva a disparar el listener
    private boolean flagLanguageButtons;

    public AboutScreen( MainGame game) {
        super(game);
    }

    @Override
    public void show() {
        super.show();
        this.background = game.getGenericTexture("background");
        this.about = game.getGenericTexture("about");
        this.font = game.getFont("fontSmall");

        //Añadir decoraciones
        for (DecorationActor deco: game.getDecoration()) {
            stage.addActor(deco);
        }

        this.borderPx = 16.0f;
        // Every size below derives from this value; on a 1280 px tall screen it is 80, so each
        // link button is 480x120 and the rows step down 160.
        this.barHeightPx = heightPx / 16.0f;

        // The first link row starts at mid-height, and each following row moves down two bars.
        float posVerticalPx = heightPx / 2.0f;

        //Link Creditos
        ImageButton linkCreditsButton = game.getButton("linkcreditsbutton", false);
        linkCreditsButton.setSize(barHeightPx * 6, barHeightPx * 1.5f);
        linkCreditsButton.setPosition((widthPx - linkCreditsButton.getWidth()) / 2, posVerticalPx);
        linkCreditsButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.linkCredits();
            }
        });
        stage.addActor(linkCreditsButton);

        posVerticalPx -= barHeightPx * 2;

        //Link 1
        ImageButton linkButton = game.getButton("link1button", false);
        linkButton.setSize(barHeightPx * 6, barHeightPx * 1.5f);
        linkButton.setPosition((widthPx - linkButton.getWidth()) / 2, posVerticalPx);
        linkButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.link1();
            }
        });
        stage.addActor(linkButton);

        posVerticalPx -= barHeightPx * 2;

        //Link 2
        linkButton = game.getButton("link2button", false);
        linkButton.setSize(barHeightPx * 6, barHeightPx * 1.5f);
        linkButton.setPosition((widthPx - linkButton.getWidth()) / 2, posVerticalPx);
        linkButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.link2();
            }
        });
        stage.addActor(linkButton);

        posVerticalPx -= barHeightPx * 2;

        //Boton para compartir
        ImageButton shareButton = game.getButton("sharebutton", false);
        shareButton.setSize(barHeightPx * 1.5f, barHeightPx * 1.5f);
        // The centred x would be (width - w) / 2, so shifting share left by w and rate right by w
        // leaves a gap of one button width, with the pair symmetric around the centre.
        shareButton.setPosition(((widthPx - shareButton.getWidth()) / 2) - shareButton.getWidth(), posVerticalPx);
        shareButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                // The shared flag is set and saved before game.share() runs.
                game.getGameData().setShared(true);
                game.saveData();
                game.share();
            }
        });
        stage.addActor(shareButton);

        //Boton para puntuar
        ImageButton rateButton = game.getButton("ratebutton", false);
        rateButton.setSize(barHeightPx * 1.5f, barHeightPx * 1.5f);
        rateButton.setPosition(((widthPx - rateButton.getWidth()) / 2) + rateButton.getWidth(), posVerticalPx);
        rateButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.getGameData().setRated(true);
                game.saveData();
                game.rate();
            }
        });
        stage.addActor(rateButton);

        //ImageButton para ir al Menú
        ImageButton menuButton = game.getButton("menubutton", false);
        // Sits in the top-left corner as a one-bar square, inset by borderPx from both edges.
        menuButton.setPosition(borderPx, heightPx - barHeightPx - borderPx);
        menuButton.setSize(barHeightPx, barHeightPx);
        menuButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                game.setScreen(game.getMenuScreen());
            }
        });
        stage.addActor(menuButton);

        //ImageButton para activar/desactivar sonido
        final ImageButton soundButton = game.getButton("soundbutton", true);
        // Sound takes the lower half of a bar-high column at the top right, and music at the same
        // x takes the upper half.
        soundButton.setPosition(widthPx - barHeightPx / 2 - borderPx, heightPx - barHeightPx - borderPx);
        soundButton.setSize(barHeightPx / 2.0f, barHeightPx / 2.0f);
        // Starts from the game's current setting; the listener then applies whatever toggleSound()
        // returns, so the button always shows the resulting state.
        soundButton.setChecked(game.isSoundOn());
        soundButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                soundButton.setChecked(game.toggleSound());
            }
        });
        stage.addActor(soundButton);

        //ImageButton para activar/desactivar música
        final ImageButton musicButton = game.getButton("musicbutton", true);
        musicButton.setPosition(widthPx - barHeightPx / 2 - borderPx, heightPx - barHeightPx / 2 - borderPx);
        musicButton.setSize(barHeightPx / 2.0f, barHeightPx / 2.0f);
        musicButton.setChecked(game.isMusicOn());
        musicButton.addCaptureListener(new ChangeListener() {
            public void changed(ChangeEvent event, Actor actor) {
                musicButton.setChecked(game.toggleMusic());
            }
        });
        stage.addActor(musicButton);

        //Botones de los idiomas disponibles
        this.languageButtons = new HashMap<String, ImageButton>();
        ImageButton languageButton;
        // Language buttons are laid out right to left along the bottom; with a bar of 80 and a
        // border of 16 the offsets are 0, 48, 96. The compound assignment casts each sum to int.
        int separation = 0;
        for (final String language: game.getLanguages()) {
            languageButton = game.getButton("language" + language + "button", true);
            languageButtons.put(language, languageButton);
            languageButton.setPosition(widthPx - barHeightPx / 2 - borderPx - separation, borderPx);
            separation += barHeightPx / 2 + borderPx / 2;
            languageButton.setSize(barHeightPx / 2.0f, barHeightPx / 2.0f);
            // Only the button that matches the saved language starts checked; if none matches, all
            // stay unchecked.
            languageButton.setChecked(false);
            if (language.equals(game.getGameData().getLanguage())) {
                languageButton.setChecked(true);
            }
            languageButton.addCaptureListener(new ChangeListener() {
                public void changed(ChangeEvent event, Actor actor) {
                    // Calling setChecked on the other buttons fires ChangeEvents that re-enter
                    // this listener, and the flag makes those nested calls return at once.
                    if (flagLanguageButtons) {
                        return;
                    }
                    flagLanguageButtons = true;
                    // Every button is unchecked and then only the clicked one is re-checked, so
                    // exactly one remains checked even if an already-checked button was clicked.
                    // The language is then saved and the bundle reloaded.
                    for (String lang: languageButtons.keySet()) {
                        languageButtons.get(lang).setChecked(false);
                        if (lang.equals(language)) {
                            languageButtons.get(lang).setChecked(true);
                            game.getGameData().setLanguage(language);
                            game.saveData();
                            game.loadBundle();
                        }
                    }
                    flagLanguageButtons = false;
                }
            });
            stage.addActor(languageButton);
        }
    }

    /**
     * Se regula el pulsado de la tecla atrás (ir al menú)
     */
    @Override
    public boolean keyDown(int keycode) {
        // Back returns to the menu; returning false leaves the event marked as not handled.
        if (keycode == Input.Keys.BACK) {
            game.setScreen(game.getMenuScreen());
        }
        return false;
    }

    @Override
    public void render(float delta) {
        // Advances the game-wide state before this screen's stage acts.
        game.actMainGame(delta);

        stage.act();
        // The batch is opened by hand for the background, overlay and text, and must be ended
        // before stage.draw(), which begins and ends the batch itself.
        stage.getBatch().begin();

        //Pintar el fondo
        stage.getBatch().draw(background, 0, 0, widthPx, heightPx);
        // The about image is stretched over the full screen on top of the background.
        stage.getBatch().draw(about, 0, 0, widthPx, heightPx);

        //Pintar la versión
        String text = "v" + game.getVersionName();
        GlyphLayout layout = new GlyphLayout(font, text);
        float fontX = borderPx;
        // BitmapFont draws from the top of the text, so adding the layout height puts the text's
        // bottom borderPx above the screen edge, level with the language buttons' bottom.
        float fontY = (layout.height + borderPx);
        font.draw(stage.getBatch(), layout, fontX, fontY);

        stage.getBatch().end();
        stage.draw();
    }

}
