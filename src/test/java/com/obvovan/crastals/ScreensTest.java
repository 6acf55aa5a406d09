/*
 * Starts the game and moves between the menu, shop and about screens by their buttons. It checks
 * coin changes, what reaches standard output for videos, links, sharing and rating, and that the
 * language and the sound and music settings survive a restart.
 */
package com.obvovan.crastals;

import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs on the shop and about screens, the language and the sound and music toggles. */
public class ScreensTest extends GameTest {

    private int coins() {
        return onGl(() -> game.getGameData().getCoins());
    }

    @Test
    public void shopPaysTheVideoCoinAndSellsNoAdsForCoins() throws Exception {
        start();
        tap("shopbutton");
        assertSame(game.getShopScreen(), game.getScreen());
        // Only the one-coin video pays here: 10 becomes 11 and the video shows, while the 10 and
        // 100 buttons change nothing; at 20 coins the video adds nothing.
        tap("buybutton1");
        assertEquals(11, coins());
        assertTrue(printed.toString().contains("Rewarded video shown"));
        tap("buybutton10");
        tap("buybutton100");
        assertEquals(11, coins());
        onGl(() -> game.getGameData().setCoins(20));
        tap("buybutton1");
        assertEquals(20, coins());

        // Below the cost of 100 the shop explains with the current coins; at 120, confirming
        // removes ads and leaves 20, and after that the button shows no message and keeps the
        // coins.
        tap("noadsbutton");
        assertEquals(onGl(() -> game.getText("deleteadsno", 20, 100)), onGl(() -> messageText()));
        tap(onGl(() -> game.getShopScreen().message));
        onGl(() -> game.getGameData().setCoins(120));
        tap("noadsbutton");
        tap("okbutton");
        assertFalse(onGl(() -> game.getGameData().getShowAds()));
        assertEquals(20, coins());
        assertEquals(onGl(() -> game.getText("adsdeleted")), onGl(() -> messageText()));
        tap(onGl(() -> game.getShopScreen().message));
        onGl(() -> game.getGameData().setCoins(120));
        tap("noadsbutton");
        assertNull(onGl(() -> messageText()));
        assertEquals(120, coins());
    }

    @Test
    public void aboutHandsLinksShareAndRateToThePlatform() {
        start();
        tap("aboutbutton");
        assertSame(game.getAboutScreen(), game.getScreen());
        for (String name : new String[] {"linkcreditsbutton", "link1button", "link2button", "sharebutton", "ratebutton"}) {
            tap(name);
        }
        String asked = printed.toString();
        for (String line : new String[] {"Open link: credits", "Open link: link 1", "Open link: link 2", "Share: ", "Rate the game"}) {
            assertTrue(line, asked.contains(line));
        }
        assertTrue(onGl(() -> game.getGameData().getShared() && game.getGameData().getRated()));
        // The version name must equal the crastals.version system property.
        assertEquals(System.getProperty("crastals.version"), game.getVersionName());
    }

    @Test
    public void languageAndTogglesAreRememberedOnEveryScreen() throws Exception {
        start();
        tap("aboutbutton");
        tap("languageesbutton");
        assertEquals("es", onGl(() -> game.getGameData().getLanguage()));
        assertEquals("¿Salir del juego?", onGl(() -> game.getText("exitgame")));
        // A toggle made on one screen carries to the next: music turned off on the menu comes back
        // on from the shop and goes off again from the menu.
        tap("soundbutton");
        assertFalse(onGl(() -> game.isSoundOn()));
        tap("menubutton");
        tap("musicbutton");
        assertFalse(onGl(() -> game.isMusicOn()));
        tap("shopbutton");
        tap("musicbutton");
        assertTrue(onGl(() -> game.isMusicOn()));
        tap("menubutton");
        tap("musicbutton");
        tap(tile(1));
        // The level info appears in Spanish, so the language reaches the game screen too.
        assertTrue(onGl(() -> messageText()).startsWith("Nivel 1"));
        tap(onGl(() -> game.getGameScreen().message));
        tap("soundbutton");
        assertTrue(onGl(() -> game.isSoundOn()));
        // quit keeps the save, so the second start loads the language, sound, music and unlocked
        // levels from it.
        quit();

        start();
        assertEquals("es", onGl(() -> game.getLanguage()));
        assertEquals("¿Salir del juego?", onGl(() -> game.getText("exitgame")));
        assertTrue(onGl(() -> game.isSoundOn()));
        assertFalse(onGl(() -> game.isMusicOn()));
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(1)));
    }
}
