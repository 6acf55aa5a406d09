/*
 * Inventory item actor that shows the "key" texture; slot placement, count and use come from
 * ItemActor.
 */
package com.obvovan.crastals.actors.items;

import com.obvovan.crastals.MainGame;

public class KeyItemActor extends ItemActor {

    public KeyItemActor(MainGame mainGame, int posX) {
        super(mainGame, posX);
        texture = game.getActorTexture("key");
    }
}
