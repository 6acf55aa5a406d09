/*
 * Launches the game to its menu and drives it with taps and keys, reading state back on the render
 * thread. It checks the first-start data, that only unlocked tiles open a level, page clamping,
 * paid unlocking after confirmation, and leaving the game through the back key.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.obvovan.crastals.actors.SelectlevelActor;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** Jobs on the level menu: start, open a level, page, unlock with coins, exit. */
public class MenuTest extends GameTest {

    /**
     * Ids of the level tiles now on the menu stage; tiles with an id of 0 or below are skipped.
     */
    private List<Integer> shownLevels() {
        return onGl(() -> {
            List<Integer> ids = new ArrayList<>();
            for (Actor actor : game.getMenuScreen().stage.getActors()) {
                if (actor instanceof SelectlevelActor && ((SelectlevelActor) actor).getIdLevel() > 0) ids.add(((SelectlevelActor) actor).getIdLevel());
            }
            return ids;
        });
    }

    @Test
    public void firstStartShowsTheMenuWithLevelOneAndTenCoins() {
        start();
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(1)));
        assertFalse(onGl(() -> game.getGameData().isLevelUnlocked(2)));
        assertEquals(10, (int) onGl(() -> game.getGameData().getCoins()));
        assertNotNull(tile(1));
    }

    @Test
    public void unlockedTileOpensItsLevelWithInfoAndLockedTileDoesNot() {
        start();
        // Level 2 is still locked, so its tile leaves the menu shown.
        tap(tile(2));
        assertSame(game.getMenuScreen(), game.getScreen());
        tap(tile(1));
        assertSame(game.getGameScreen(), game.getScreen());
        // The level opens paused behind its info message.
        assertTrue(onGl(() -> game.getGameScreen().message.isVisible() && game.getGameScreen().isPaused()));
    }

    @Test
    public void pagesAreClampedAtBothEnds() {
        start();
        // One tap right already shows the last level and a second tap stays there; two taps left
        // bring back level 1, and so does the actual-page button.
        int last = onGl(() -> game.getIdLevels().size());
        assertTrue(shownLevels().contains(1));
        tap("pagerightbutton");
        assertTrue(shownLevels().contains(last));
        assertFalse(shownLevels().contains(1));
        tap("pagerightbutton");
        assertTrue(shownLevels().contains(last));
        tap("pageleftbutton");
        tap("pageleftbutton");
        assertTrue(shownLevels().contains(1));
        tap("pagerightbutton");
        tap("pageactualbutton");
        assertTrue(shownLevels().contains(1));
    }

    @Test
    public void unlockingTheNextLevelCostsCoinsAfterConfirming() {
        start();
        // The unlock button only asks; the level stays locked until OK, which takes 3 coins (10 to
        // 7) and starts the unlock animation.
        tap("unlockbutton");
        assertFalse(onGl(() -> game.getGameData().isLevelUnlocked(2)));
        tap("cancelbutton");
        tap("unlockbutton");
        tap("okbutton");
        assertTrue(dyingShown());
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(2)));
        assertEquals(7, (int) onGl(() -> game.getGameData().getCoins()));

        // With 1 coin the unlock is refused at once with the no-more-coins message and nothing is
        // spent.
        onGl(() -> game.getGameData().setCoins(1));
        tap("unlockbutton");
        assertFalse(onGl(() -> game.getGameData().isLevelUnlocked(3)));
        assertEquals(onGl(() -> game.getText("nomorecoins")), onGl(() -> messageText()));
        assertEquals(1, (int) onGl(() -> game.getGameData().getCoins()));
    }

    @Test
    public void backKeyAsksAndTheGameEnds() throws Exception {
        start();
        key(Input.Keys.BACK);
        assertEquals(onGl(() -> game.getText("exitgame")), onGl(() -> messageText()));
        // Uses press, not tap: after OK the application exits, and frames posted after that would
        // never run.
        press(button("okbutton"));
        assertTrue(ended(20));
    }
}
