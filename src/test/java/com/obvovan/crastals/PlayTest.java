/*
 * Plays level 1 through its menu tile, its moves file and the launcher's direct start. It checks
 * what a win records, the confirmations before a restart or leaving, the coin cost and cycling of
 * hints, the share suggestion and interstitial ads. Most tests dismiss the info message first, and
 * a win goes back to the menu through the completed message.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import org.junit.Test;

import static org.junit.Assert.*;

/** Jobs inside a level: win, restart, leave, info, hints, suggestions, ads, direct start. */
public class PlayTest extends GameTest {

    /** Opens the level from its menu tile and closes its info message. */
    private void open(int idLevel) {
        tap(tile(idLevel));
        assertSame(game.getGameScreen(), game.getScreen());
        tap(onGl(() -> game.getGameScreen().message));
    }

    /** Plays level 1 to its end and goes back to the menu through the completed message. */
    private void winLevelOne() throws Exception {
        open(1);
        play(1);
        // Waits on the message text, not on GameData, because the completed message must be
        // showing before it can be tapped.
        waitFor(() -> game.getText("levelcompleted").equals(messageText()), 10);
        tap(onGl(() -> game.getGameScreen().message));
        waitFor(() -> game.getScreen() == game.getMenuScreen(), 5);
    }

    @Test
    public void winningMarksTheLevelAndUnlocksTheNextWithItsAnimation() throws Exception {
        start();
        winLevelOne();
        assertTrue(onGl(() -> game.getGameData().isLevelCompleted(1)));
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(2)));
        assertTrue(dyingShown());
    }

    @Test
    public void winningTheLastLevelTellsAllLevelsAreCompleted() throws Exception {
        start();
        // Every other level is completed beforehand, so winning level 1 finishes them all and the
        // all-levels message appears.
        onGl(() -> {
            for (int idLevel : game.getIdLevels()) {
                if (idLevel > 1) game.getGameData().setIdLevelCompleted(idLevel);
            }
        });
        winLevelOne();
        assertEquals(onGl(() -> game.getText("alllevelscompleted")), onGl(() -> messageText()));
    }

    @Test
    public void restartMenuAndBackKeyAskFirst() throws Exception {
        start();
        open(1);
        // The stage root serves as identity: a cancelled restart keeps it, and a confirmed one
        // replaces it while the game screen stays shown.
        Actor firstStage = onGl(() -> game.getGameScreen().stage.getRoot());
        tap("restartbutton");
        tap("cancelbutton");
        assertSame(firstStage, onGl(() -> game.getGameScreen().stage.getRoot()));
        tap("restartbutton");
        tap("okbutton");
        assertNotSame(firstStage, onGl(() -> game.getGameScreen().stage.getRoot()));
        assertSame(game.getGameScreen(), game.getScreen());

        // Both the menu button and the back key ask the exit-menu question, and return to the menu
        // only after OK.
        tap("menubutton");
        assertEquals(onGl(() -> game.getText("exitmenu")), onGl(() -> messageText()));
        tap("okbutton");
        frames(2);
        assertSame(game.getMenuScreen(), game.getScreen());

        open(1);
        key(Input.Keys.BACK);
        assertEquals(onGl(() -> game.getText("exitmenu")), onGl(() -> messageText()));
        tap("okbutton");
        frames(2);
        assertSame(game.getMenuScreen(), game.getScreen());
    }

    @Test
    public void infoAndHintsCostACoinAndCycle() throws Exception {
        start();
        open(1);
        tap("infobutton");
        assertTrue(onGl(() -> messageText()).startsWith(onGl(() -> game.getText("level", 1))));
        tap(onGl(() -> game.getGameScreen().message));

        // The hint count is read from GameScreen's private hints array, so the expected index
        // wraps with it.
        int hints = hintCount();
        tap("hintbutton");
        // The question shows 10 coins, a cost of 1 and the hint count; OK leaves 9 coins and moves
        // the index from 0 to 1 modulo the count.
        assertEquals(onGl(() -> game.getText("showhint", 10, 1, hints)), onGl(() -> messageText()));
        tap("okbutton");
        assertEquals(9, (int) onGl(() -> game.getGameData().getCoins()));
        assertFalse(onGl(() -> messageText()).equals(onGl(() -> game.getText("nomorecoins"))));
        tap(onGl(() -> game.getGameScreen().message));
        assertEquals(1 % hints, (int) onGl(() -> game.getGameData().getIdActualHint(1)));

        // With no coins the no-more-coins message appears and the hint index stays where it was.
        onGl(() -> game.getGameData().setCoins(0));
        tap("hintbutton");
        assertEquals(onGl(() -> game.getText("nomorecoins")), onGl(() -> messageText()));
        assertEquals(1 % hints, (int) onGl(() -> game.getGameData().getIdActualHint(1)));
    }

    private int hintCount() throws Exception {
        java.lang.reflect.Field hints = GameScreen.class.getDeclaredField("hints");
        hints.setAccessible(true);
        return onGl(() -> ((String[]) hints.get(game.getGameScreen())).length);
    }

    @Test
    public void everyTwelfthWinSuggestsSharing() throws Exception {
        start();
        // At a counter of 11 this win is the twelfth and suggests sharing; OK marks the game
        // shared and the share text reaches standard output.
        onGl(() -> game.getGameData().setSuggestCounter(11));
        winLevelOne();
        assertEquals(onGl(() -> game.getText("suggestshare")), onGl(() -> messageText()));
        tap("okbutton");
        assertTrue(onGl(() -> game.getGameData().getShared()));
        assertTrue(printed.toString().contains("Share: " + onGl(() -> game.getText("sharemsg"))));
    }

    @Test
    public void interstitialAdsFollowLevelExitsUntilAdsAreRemoved() throws Exception {
        start();
        // Within this loop only the fourth exit from the level shows an interstitial; once ads are
        // off, four more exits show none.
        for (int exits = 1; exits <= 4; exits++) {
            open(1);
            tap("menubutton");
            tap("okbutton");
            frames(2);
            assertEquals(exits == 4, printed.toString().contains("Interstitial ad shown"));
        }
        onGl(() -> game.getGameData().setShowAds(false));
        // Clears the captured output, so only the second loop is checked.
        printed.reset();
        for (int exits = 1; exits <= 4; exits++) {
            open(1);
            tap("menubutton");
            tap("okbutton");
            frames(2);
        }
        assertFalse(printed.toString().contains("Interstitial ad shown"));
    }

    @Test
    public void launcherWithALevelNumberOpensItUnlocked() throws Exception {
        // A level number given to the launcher opens that level unlocked, with its info message
        // up, even though fresh data unlocks only level 1.
        start("5");
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(5)));
        assertTrue(onGl(() -> messageText()).startsWith(onGl(() -> game.getText("level", 5))));
    }
}
