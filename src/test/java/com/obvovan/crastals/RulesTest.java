/*
 * Calls MainGame's rule methods directly after a normal start, each test inside one render-thread
 * job, and checks the return values and GameData. It covers unlock cost, which win unlocks the
 * next level, paying for hints, the share and rate cycle, interstitial timing, ad removal, save
 * and reload, and language fallback.
 */
package com.obvovan.crastals;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.*;

/** MainGame's rules, run inside the started game because they save as they go. */
public class RulesTest extends GameTest {

    private GameData data() {
        return game.getGameData();
    }

    @Test
    public void unlockCostsThreeCoinsForEachUncompletedLevelBefore() {
        start();
        onGl(() -> {
            // Each uncompleted level below the target adds 3: level 2 costs 3 and level 4 costs 9,
            // and 6 once level 2 is completed.
            assertEquals(2, game.getIdLevelUnlock());
            assertEquals(3, game.getCostUnlock(2));
            assertEquals(9, game.getCostUnlock(4));
            data().setIdLevelCompleted(2);
            assertEquals(6, game.getCostUnlock(4));
            data().setCoins(2);
            // Short of coins gives -1 and leaves the level locked; with 10 coins, level 3 is
            // unlocked for 3 and its id returned.
            assertEquals(-1, game.unlockLevel());
            assertFalse(data().isLevelUnlocked(3));
            data().setCoins(10);
            assertEquals(3, game.unlockLevel());
            assertEquals(7, data().getCoins());
            for (int idLevel : game.getIdLevels()) data().setIdLevelUnlocked(idLevel);
            // With every level unlocked there is nothing left to unlock: -1, and no coins are
            // taken.
            assertEquals(-1, game.unlockLevel());
            assertEquals(7, data().getCoins());
        });
    }

    @Test
    public void onlyTheLastUnlockedUncompletedLevelUnlocksTheNext() {
        start();
        onGl(() -> {
            data().setIdLevelUnlocked(2);
            // Level 1 is not the last unlocked uncompleted level, so completing it returns 0;
            // completing 2 unlocks 3 and returns it, and a repeat returns 0.
            assertEquals(0, game.levelCompleted(1));
            assertFalse(data().isLevelUnlocked(3));
            assertEquals(3, game.levelCompleted(2));
            assertTrue(data().isLevelCompleted(2));
            assertEquals(0, game.levelCompleted(2));
            assertFalse(data().isLevelUnlocked(4));
        });
    }

    @Test
    public void hintsCostACoinAndSuggestionsComeEveryTwelfthTime() {
        start();
        onGl(() -> {
            data().setCoins(2);
            // Two paid hints return 0 then 1, and a third returns -1 once the coins run out; two
            // advances with a count of 2 wrap the index back to 0.
            assertEquals(0, game.useHint(1, 2));
            assertEquals(1, game.useHint(1, 2));
            assertEquals(-1, game.useHint(1, 2));
            assertEquals(0, data().getCoins());
            assertEquals(0, data().getIdActualHint(1));

            // The twelfth call suggests sharing (1), and after sharing the next twelfth suggests
            // rating (2); once rated nothing is suggested, and the counter ends at 24 after these
            // 25 calls.
            for (int i = 1; i < 12; i++) assertEquals(0, game.getSuggestedAction());
            assertEquals(1, game.getSuggestedAction());
            data().setShared(true);
            for (int i = 1; i < 12; i++) assertEquals(0, game.getSuggestedAction());
            assertEquals(2, game.getSuggestedAction());
            data().setRated(true);
            assertEquals(0, game.getSuggestedAction());
            assertEquals(24, data().getSuggestCounter());
        });
    }

    @Test
    public void interstitialsComeAtTwelveAndAdsAreRemovedOnceForTheirCost() {
        start();
        onGl(() -> {
            // The third call with 4 returns true and the call with 11 false; exactly one
            // interstitial reaches the output.
            assertFalse(game.showIntersticialAd(4));
            assertFalse(game.showIntersticialAd(4));
            assertTrue(game.showIntersticialAd(4));
            assertFalse(game.showIntersticialAd(11));
            data().setCoins(99);
            // Removal needs coins of at least the cost: 99 of 100 is refused untouched and 100
            // pays down to 0; a second removal is refused at no charge, and after it no
            // interstitial shows.
            assertFalse(game.deleteAds(100));
            assertEquals(99, data().getCoins());
            data().setCoins(100);
            assertTrue(game.deleteAds(100));
            assertEquals(0, data().getCoins());
            data().setCoins(100);
            assertFalse(game.deleteAds(100));
            assertEquals(100, data().getCoins());
            assertFalse(game.showIntersticialAd(12));
        });
        assertEquals(1, printed.toString().split("Interstitial ad shown", -1).length - 1);
    }

    @Test
    public void savedDataComesBackAsItWas() {
        start();
        onGl(() -> {
            data().setIdLevelUnlocked(3);
            data().setIdLevelUnlocked(2);
            data().setIdLevelCompleted(3);
            data().setIdActualHint(3, 4);
            data().setCoins(42);
            data().setMusicOn(false);
            data().setLanguage("es");
            // After a reload the unlocked list keeps insertion order with level 1 first, and the
            // hint index set once with a count of 4 comes back as 1.
            game.saveData();
            game.loadData();
            assertEquals("[1, 3, 2]", field("idLevelsUnlocked"));
            assertEquals("[3]", field("idLevelsCompleted"));
            assertTrue(data().isLevelUnlocked(2));
            assertEquals(1, data().getIdActualHint(3));
            assertEquals(42, data().getCoins());
            assertFalse(data().isMusicOn());
            assertEquals("es", data().getLanguage());
        });
    }

    private String field(String name) throws Exception {
        java.lang.reflect.Field field = GameData.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(data()).toString();
    }

    @Test
    public void unknownLanguagesFallBackToEnglish() {
        start();
        // The default locale is global to the JVM, so it is restored in finally to keep it out of
        // later tests.
        Locale before = Locale.getDefault();
        try {
            onGl(() -> {
                // French resolves to English, a null language also gives English, and loading with
                // "de" yields the English texts.
                Locale.setDefault(Locale.FRENCH);
                assertEquals("en", game.getLocalLanguage());
                data().setLanguage(null);
                assertEquals("en", game.getLanguage());
                data().setLanguage("de");
                game.loadBundle();
                assertEquals("Exit the game?", game.getText("exitgame"));
                Locale.setDefault(new Locale("es"));
                assertEquals("es", game.getLocalLanguage());
            });
        } finally {
            Locale.setDefault(before);
        }
    }
}
