/*
 * Inventory item actor that shows the "needle" texture; slot placement, count and use come from
 * ItemActor.
 */
package com.obvovan.crastals.actors.items;

import com.obvovan.crastals.MainGame;

public class NeedleItemActor extends ItemActor {

    public NeedleItemActor(MainGame mainGame, int posX) {
        super(mainGame, posX);
        texture = game.getActorTexture("needle");
    }
}
