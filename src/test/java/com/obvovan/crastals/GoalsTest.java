/*
 * Starts the game at the menu, then loads hand-written 5 by 5 level JSON into GameScreen under id
 * 2 and shows it, checking how circuit groups are counted and when a light pattern completes. Each
 * show call reloads the same GameScreen and waits three frames before its state is read.
 */
package com.obvovan.crastals;

import org.junit.Test;

import static org.junit.Assert.*;

/** GameScreen's goals on small levels built for the case. */
public class GoalsTest extends GameTest {

    /**
     * The goal text is spliced in just before backgrid, so it must be empty or end in a comma;
     * gravity and info are off, so nothing moves or pauses the level.
     */
    private void show(String goal, String backGrid) {
        onGl(() -> {
            game.getGameScreen().setIdLevel(2);
            game.getGameScreen().setInitialInfo(false);
            game.getGameScreen().setJsonLevel("{level: {width: 5, height: 5, maxitems: 3, gravity: false, initialinfo: false,"
                    + " info: [], " + goal + " backgrid: {objects: [" + backGrid + "]}, frontgrid: {objects: []},"
                    + " free: {objects: []}, items: {objects: []}}}");
            game.setScreen(game.getGameScreen());
        });
        frames(3);
    }

    @Test
    public void circuitsCountAsConnectedGroups() {
        start();
        show("", "{class: CircuitGridActor, posx: 0, posy: 0}, {class: CircuitGridActor, posx: 1, posy: 0},"
                + "{class: CircuitGridActor, posx: 1, posy: 1}, {class: CircuitGridActor, posx: 3, posy: 1}");
        assertTrue(game.getGameScreen().getHasCircuits());
        // Cells (0,0), (1,0) and (1,1) touch and form one group, and (3,1) stands alone, giving
        // two.
        assertEquals(2, game.getGameScreen().getCircuitsRemaining());
        // Removing the lone circuit leaves one group, and the test then expects level 2 to be
        // marked completed.
        onGl(() -> game.getGameScreen().getBackGrid()[3][1].remove());
        frames(2);
        assertEquals(1, game.getGameScreen().getCircuitsRemaining());
        assertTrue(onGl(() -> game.getGameData().isLevelCompleted(2)));
    }

    /**
     * The tests below expect this lamp and tile pair to give exactly one red entry on the
     * horizontal axis.
     */
    private static final String RED_BEAM = "{class: LampGridActor, posx: 0, posy: 2, state: 1, orientation: 1},"
            + "{class: TileGridActor, posx: 1, posy: 2, colored: 1}";

    @Test
    public void lightPatternNeedsItsColoursOnItsAxis() {
        start();
        show("lightpatternhorizontal: [{r: 1, g: 0, b: 0}],", RED_BEAM);
        assertTrue(game.getGameScreen().getHasLightPattern());
        assertTrue(game.getGameScreen().getLightPatternCompleted());

        // Green, white, the vertical axis or a second red entry each fail against the single red
        // beam.
        show("lightpatternhorizontal: [{r: 0, g: 1, b: 0}],", RED_BEAM);
        assertFalse(game.getGameScreen().getLightPatternCompleted());
        show("lightpatternhorizontal: [{r: 1, g: 1, b: 1}],", RED_BEAM);
        assertFalse(game.getGameScreen().getLightPatternCompleted());
        show("lightpatternvertical: [{r: 1, g: 0, b: 0}],", RED_BEAM);
        assertFalse(game.getGameScreen().getLightPatternCompleted());
        show("lightpatternhorizontal: [{r: 1, g: 0, b: 0}, {r: 1, g: 0, b: 0}],", RED_BEAM);
        assertFalse(game.getGameScreen().getLightPatternCompleted());
        // A second lamp in row 3, with a tile colored 4 two cells away, supplies the red-green
        // entry that the two-colour pattern needs.
        show("lightpatternhorizontal: [{r: 1, g: 0, b: 0}, {r: 1, g: 1, b: 0}],", RED_BEAM
                + ", {class: LampGridActor, posx: 0, posy: 3, state: 1, orientation: 1}, {class: TileGridActor, posx: 2, posy: 3, colored: 4}");
        assertTrue(game.getGameScreen().getLightPatternCompleted());
    }
}
