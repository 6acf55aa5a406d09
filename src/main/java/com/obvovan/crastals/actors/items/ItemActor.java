/*
 * Base for item actors in the bottom bar's inventory slots. The constructor writes the actor into
 * the game screen's item array at its slot index and sizes it as a square cell. Later calls to
 * use() count the item down and empty that slot at zero.
 */
package com.obvovan.crastals.actors.items;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

public abstract class ItemActor extends Actor {

    protected MainGame game;
    protected TextureRegion texture;
    protected BitmapFont font;
    protected int posX;
    protected int quantity;

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public ItemActor(MainGame mainGame, int posX) {
        this.game = mainGame;
        this.posX = posX;
        // Puts this actor into the screen's slot array, overwriting whatever was at posX; posX
        // must be a valid index into that array.
        game.getGameScreen().getItems()[posX] = this;

        quantity = 1;
        font = game.getFont("fontSmall");

        int maxItems = game.getGameScreen().getMaxItems();
        float widthPx = game.getGameScreen().getWidthPx();
        float borderPx = game.getGameScreen().getBorderPx();

        float gameWidth = widthPx - (borderPx * 2);

        // Cell side is the inner width split across all slots, capped at the bar height; e.g.
        // width 480, border 20, 8 slots gives 440/8 = 55, clamped to 50 if the bar is 50 high, so
        // slot 2 sits at x = 120.
        float size = (gameWidth / maxItems);
        float barHeightPx = game.getGameScreen().getBarHeightPx();
        if (size > barHeightPx)
            size = barHeightPx;

        float x = borderPx + (size * posX);
        // Centres the cell vertically inside the bar, which matters only when the size was not
        // clamped.
        float y = borderPx + ((barHeightPx - size) / 2);
        setPosition(x, y);
        setSize(size, size);
        setTouchable(Touchable.enabled);
    }

    @Override
    public void draw(Batch batch, float alpha) {
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        // The count appears only for stacks above one, right-aligned at the cell's lower-right
        // corner.
        if (quantity > 1) {
            String txt = "" + quantity;
            GlyphLayout glayout = new GlyphLayout(font, txt);
            font.draw(batch, glayout, getX() + getWidth() - glayout.width, getY() + glayout.height);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public void add() {
        quantity++;
    }

    /**
     * Returns false if nothing is left; at zero the actor is hidden and its slot is set to null.
     */
    public boolean use() {
        if (quantity > 0) {
            quantity--;
            if (quantity == 0) {
                setVisible(false);
                game.getGameScreen().getItems()[posX] = null;
            }
            return true;
        }
        return false;
    }
}
