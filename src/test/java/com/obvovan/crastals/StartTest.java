package com.obvovan.crastals;

import org.junit.Test;

import static org.junit.Assert.*;

public class StartTest extends GameTest {
    @Test
    public void firstStartUnlocksLevelOneWithTenCoins() {
        start();
        assertTrue(onGl(() -> game.getGameData().isLevelUnlocked(1)));
        assertEquals(10, (int) onGl(() -> game.getGameData().getCoins()));
    }
}
