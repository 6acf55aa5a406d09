/*
 * Checks GameData on its own, without starting the game: which ids count as unlocked, completed,
 * first or last open and first locked, and how each level's hint index wraps around the hint count
 * it is given.
 */
package com.obvovan.crastals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.*;

public class GameDataTest {
    private final ArrayList<Integer> idLevels = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5));

    @Test
    public void levelQueriesFollowUnlockedAndCompletedLevels() {
        GameData data = new GameData();
        // A fresh GameData has nothing unlocked, so both queries give 0 and the first locked id in
        // 1..5 is 1.
        assertEquals(0, data.getIdFirstUnlockedUncompletedLevel());
        assertEquals(0, data.getIdActualLevel());
        assertEquals(1, data.getIdFirstLockedLevel(idLevels));

        data.setIdLevelCompleted(1);
        data.setIdLevelUnlocked(4);
        data.setIdLevelUnlocked(2);
        assertTrue(data.isLevelUnlocked(1));
        // With 4 and 2 unlocked and 1 completed, the first open level is the smaller id 2, not the
        // one unlocked first; the last and actual level is 4, and 3 is the first gap.
        assertEquals(2, data.getIdFirstUnlockedUncompletedLevel());
        assertEquals(4, data.getIdLastUnlockedUncompletedLevel());
        assertEquals(4, data.getIdActualLevel());
        assertEquals(3, data.getIdFirstLockedLevel(idLevels));

        data.setIdLevelCompleted(2);
        data.setIdLevelCompleted(4);
        // Completing 4 twice still gives three completed levels, so repeats are not counted twice.
        data.setIdLevelCompleted(4);
        assertEquals(3, data.getCountLevelsCompleted());
        // Once every unlocked level is completed, the first-open query falls to 0, yet the actual
        // level stays 4.
        assertEquals(0, data.getIdFirstUnlockedUncompletedLevel());
        assertEquals(4, data.getIdActualLevel());

        data.setIdLevelUnlocked(3);
        data.setIdLevelUnlocked(5);
        // All of 1..5 are unlocked, so no listed id is locked and the result is 0.
        assertEquals(0, data.getIdFirstLockedLevel(idLevels));
        // Lists that do not start right after the smallest unlocked id.
        assertEquals(6, data.getIdFirstLockedLevel(new ArrayList<>(Arrays.asList(5, 6, 7))));
        // Both 8 and 9 are locked, so the first entry comes back; in 5, 6, 7 the 5 is unlocked and
        // 6 is returned.
        assertEquals(8, data.getIdFirstLockedLevel(new ArrayList<>(Arrays.asList(8, 9))));
    }

    @Test
    public void hintsCycleForEachLevelApart() {
        GameData data = new GameData();
        // The index starts at 0 and advances modulo the count passed: level 7 with 3 goes 0, 1, 2,
        // 0, level 8 keeps its own index, and a count of 1 stays at 0.
        assertEquals(0, data.getIdActualHint(7));
        data.setIdActualHint(7, 3);
        data.setIdActualHint(8, 3);
        data.setIdActualHint(7, 3);
        assertEquals(2, data.getIdActualHint(7));
        assertEquals(1, data.getIdActualHint(8));
        data.setIdActualHint(7, 3);
        assertEquals(0, data.getIdActualHint(7));
        data.setIdActualHint(9, 1);
        assertEquals(0, data.getIdActualHint(9));
    }
}
