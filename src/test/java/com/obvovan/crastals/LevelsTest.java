/*
 * Replays each recorded move file on its level, launched fresh through the desktop launcher. The
 * test fails when a level is already won on load, or is still not won ten seconds after its moves.
 */
package com.obvovan.crastals;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.*;

/**
 * Opens each level from the launcher, plays the moves its first hint gives, then expects the
 * level completed. -Dlevels=3,7 plays only those.
 */
public class LevelsTest extends GameTest {
    @Test
    public void everyLevelIsWonByItsHint() throws Exception {
        File[] files = new File("../src/test/resources/moves").listFiles();
        Arrays.sort(files);
        String only = System.getProperty("levels", "");
        for (File file : files) {
            int idLevel = Integer.parseInt(file.getName().replace(".txt", ""));
            // Commas on both sides make an id match only a whole list entry, so 3 is not found in
            // 13,30.
            if (!only.isEmpty() && !("," + only + ",").contains("," + idLevel + ",")) continue;
            start("" + idLevel);
            tap(onGl(() -> game.getGameScreen().message));
            assertFalse("level " + idLevel + " won at load", onGl(() -> game.getGameData().isLevelCompleted(idLevel)));
            play(idLevel);
            try {
                waitFor(() -> game.getGameData().isLevelCompleted(idLevel), 10);
            } catch (AssertionError e) {
                throw new AssertionError("level " + idLevel + " not won", e);
            }
            // The game is ended and its save deleted after each level, so the next level starts
            // from fresh data.
            quit();
            new File("gamedata.json").delete();
        }
    }
}
