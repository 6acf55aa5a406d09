/*
 * Builds the shop screen in show(), adding these to the stage: floating decorations, a coin info
 * bar, a hidden message actor, five coin-amount buttons stacked down the centre, and top-bar
 * buttons for menu, ad removal, sound and music. The ad-removal flow is split across listeners.
 * The no-ads button shows a message and reveals the OK and Cancel buttons. OK spends the coins
 * through game.deleteAds. hideElementsAfterMessage hides both buttons again. Coin buttons route to
 * buyCoins, which asks for a rewarded video only for the 1-coin button and otherwise feeds the
 * amount into a typed-sequence check in secretAddCoins.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.OrderedMap;
import com.obvovan.crastals.actors.DecorationActor;
import com.obvovan.crastals.actors.InfoActor;
import com.obvovan.crastals.actors.MessageActor;

public class ShopScreen extends BaseScreen {

    /**
     * Rewarded videos are offered only while the player holds fewer than this many coins; at 20 or
     * more the 1-coin button just plays the refusal sound.
     */
    private final int maxCoinsVideo = 20;
    /**
     * Coins needed to remove ads; compared with the balance before the confirmation is shown, and
     * passed to game.deleteAds on OK.
     */
    private final int costDeleteAds = 100;

    /**
     * Sequence the pressed buy amounts are matched against, in the form value|value|...;
     * secretAddCoins returns at once when this equals the empty string.
     */
    private final String secretCode = "";

    /**
     * Amounts pressed so far, each followed by "|"; reset in show() so each visit starts a fresh
     * sequence.
     */
    private String currentCode;

    /**
     * Kept as fields because the no-ads listener, created before them in show(), reads them at
     * click time to reveal them, and hideElementsAfterMessage hides them.
     */
    private ImageButton noadsOKButton;
    private ImageButton cancelButton;

    public ShopScreen(final MainGame game) {
        super(game);
    }

    /**
     * Called when the screen is showed
     */
    @Override
    public void show() {
        super.show();

        background = game.getGenericTexture("background");

        // Create floating images
        for (DecorationActor decoration : game.getDecoration()) {
            stage.addActor(decoration);
        }

        // Layout unit: the bar height is one sixteenth of the screen height, and button sizes
        // below are multiples of it.
        borderPx = 16;
        barHeightPx = heightPx / 16;

        currentCode = "";

        // Info bar at the top of the screen
        InfoActor infoBar = new InfoActor(game, this, "coins", 0);
        stage.addActor(infoBar);

        //Message space
        message = new MessageActor(game, this, "message");
        message.setVisible(false);
        stage.addActor(message);

        // Buy buttons
        OrderedMap<Integer, String> map = new OrderedMap<Integer, String>();
        map.put(1, "");
        map.put(10, "");
        map.put(20, "");
        map.put(50, "");
        map.put(100, "");

        // The height left after four bar heights is split into five equal slots; e.g. heightPx
        // 1600 gives barHeightPx 100, butHeight (1600 - 400) / 5 = 240, and the first button at y
        // = 1600 - 200 - 240 = 1160.
        float butHeight = (heightPx - barHeightPx * 4) / 5;
        float yPx = heightPx - barHeightPx * 2 - butHeight;

        // coins is final so each anonymous listener captures its own amount.
        for (final Integer coins : map.keys()) {
            ImageButton valueButton = game.getButton("buybutton" + coins.toString(), false);
            valueButton.setSize(barHeightPx * 6, barHeightPx * 1.5f);
            valueButton.setPosition((widthPx - valueButton.getWidth()) / 2, yPx);
            valueButton.addCaptureListener(new ChangeListener() {

                @Override
                public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                    buyCoins(coins);
                }
            });
            stage.addActor(valueButton);
            yPx -= butHeight;
        }

        // Back to main menu button
        ImageButton menuButton = game.getButton("menubutton", false);
        menuButton.setPosition(borderPx, heightPx - barHeightPx - borderPx);
        menuButton.setSize(barHeightPx, barHeightPx);
        menuButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                game.setScreen(game.getMenuScreen());
            }
        });
        stage.addActor(menuButton);

        // No ads button
        ImageButton noadsButton = game.getButton("noadsbutton", false);
        // Placed one bar height plus a border to the right of the menu button.
        noadsButton.setPosition(borderPx * 2 + barHeightPx * 1, heightPx - barHeightPx - borderPx);
        noadsButton.setSize(barHeightPx, barHeightPx);
        noadsButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // When ads are already off, the button only plays the refusal sound; with too few
                // coins it shows the shortfall message and no OK button.
                if (game.getGameData().getShowAds()) {
                    if (game.getGameData().getCoins() >= costDeleteAds) {
                        showMessage(game.getText("deleteads",
                                game.getGameData().getCoins(),
                                costDeleteAds));
                        noadsOKButton.setVisible(true);
                        cancelButton.setVisible(true);
                        // High z-indices put both buttons above actors added earlier, including
                        // the message shown just before.
                        noadsOKButton.setZIndex(3001);
                        cancelButton.setZIndex(3002);
                    } else {
                        showMessage(game.getText("deleteadsno",
                                game.getGameData().getCoins(),
                                costDeleteAds));
                    }
                } else {
                    game.playSound("not");
                }
            }
        });
        stage.addActor(noadsButton);

        // Sound button
        final ImageButton soundButton = game.getButton("soundbutton", true);
        // Sound sits one bar height below the top border at the right edge, and music half a bar
        // above it; each is half a bar square.
        soundButton.setPosition(widthPx - barHeightPx / 2 - borderPx, heightPx - barHeightPx - borderPx);
        soundButton.setSize(barHeightPx / 2, barHeightPx / 2);
        soundButton.setChecked(game.isSoundOn());
        soundButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The checked state comes from toggleSound's return value, so the icon follows the
                // game's setting rather than the click itself.
                soundButton.setChecked(game.toggleSound());
            }
        });
        stage.addActor(soundButton);

        // Music button
        final ImageButton musicButton = game.getButton("musicbutton", true);
        musicButton.setPosition(widthPx - (barHeightPx / 2) - borderPx, heightPx - barHeightPx / 2 - borderPx);
        musicButton.setSize(barHeightPx / 2, barHeightPx / 2);
        musicButton.setChecked(game.isMusicOn());
        musicButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                musicButton.setChecked(game.toggleMusic());
            }
        });
        stage.addActor(musicButton);

        // No ads - OK button
        noadsOKButton = game.getButton("okbutton", false);
        noadsOKButton.setPosition(widthPx / 2 - barHeightPx * 2 - borderPx, heightPx / 3 - barHeightPx);
        noadsOKButton.setSize(barHeightPx * 2, barHeightPx * 2);
        noadsOKButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // The confirmation is hidden first so the result message replaces it; a failed
                // deleteAds only plays the refusal sound.
                hideMessage();
                if (game.deleteAds(costDeleteAds)) {
                    game.playSound("coins");
                    showMessage(game.getText("adsdeleted"));
                } else {
                    game.playSound("not");
                }
            }
        });
        noadsOKButton.setVisible(false);
        stage.addActor(noadsOKButton);

        // No ads - Cancel button
        cancelButton = game.getButton("cancelbutton", false);
        cancelButton.setPosition(widthPx / 2 + borderPx, heightPx / 3 - barHeightPx);
        cancelButton.setSize(barHeightPx * 2, barHeightPx * 2);
        cancelButton.addCaptureListener(new ChangeListener() {

            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                hideMessage();
            }
        });
        cancelButton.setVisible(false);
        stage.addActor(cancelButton);

    }

    /**
     * Hides the OK and Cancel buttons that the no-ads listener made visible.
     */
    @Override
    public void hideElementsAfterMessage() {
        noadsOKButton.setVisible(false);
        cancelButton.setVisible(false);
    }

    @Override
    public boolean keyDown(int keycode) {

        // The back key returns to the menu; returning false still reports the key as unhandled.
        if (keycode == Input.Keys.BACK) {
            game.setScreen(game.getMenuScreen());
        }

        return false;
    }

    @Override
    public void render(float delta) {

        // Advances game-wide state, then acts the stage, then draws the background in its own
        // batch pass before stage.draw so the actors appear on top of it.
        game.actMainGame(delta);

        // Act the stage
        stage.act();

        // Draw the background
        stage.getBatch().begin();
        stage.getBatch().draw(background, 0, 0, widthPx, heightPx);
        stage.getBatch().end();

        // Draw the stage
        stage.draw();

    }

    /**
     * Buy coins requested
     *
     * @param coins coins to add
     */
    private void buyCoins(int coins) {
        // Only the 1-coin button leads to a rewarded video, and only below maxCoinsVideo; every
        // other amount plays the refusal sound and is passed on as one step of the typed sequence.
        if (coins == 1) {
            if (game.getGameData().getCoins() < maxCoinsVideo) {
                game.showRewardedVideoAd(coins);
            } else {
                game.playSound("not");
            }
        } else {
            game.playSound("not");
            secretAddCoins(coins);
        }
    }

    /**
     * Add 100 coins if a secret is typed
     *
     * @param value last value typed
     */
    private void secretAddCoins(int value) {

        // With an empty target, nothing is recorded and no coins can be granted.
        if (secretCode.equals("")) {
            return;
        }

        boolean secretOk = false;

        // e.g. pressing 10 then 50 builds "10|50|".
        currentCode += Integer.toString(value) + "|";

        // A full match grants 100 coins and restarts the sequence; an entry that is no longer a
        // prefix also restarts it, and that wrong press is discarded rather than counted as a new
        // start.
        if (secretCode.equals(currentCode)) {
            secretOk = true;
            currentCode = "";
        } else if (!secretCode.startsWith(currentCode)) {
            currentCode = "";
        }

        if (secretOk) {
            game.playSound("coins");
            game.addCoins(100);
        }

    }

}
