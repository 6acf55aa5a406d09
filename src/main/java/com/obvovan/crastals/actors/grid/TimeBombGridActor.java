/*
 * A draggable bomb with a clock face. draw turns a pointer by explodeCount and adds one charge
 * marker per point of radius. Touching spends a ChargeItemActor to grow radius, act ticks while
 * isExploding is set, and addExplodeCount lets other actors wind the clock up to 23.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class TimeBombGridActor extends BombGridActor {

	private TextureRegion texturePointer;
	private TextureRegion textureCharge;
	
	public TimeBombGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		texture = game.getActorTexture("timebomb");
		texturePointer = game.getActorTexture("timebombpointer");
		textureCharge = game.getActorTexture("charge");
		
		explodeCount = 0;
		
		speed = 4f;
		
		dragableX = true;
		dragableY = true;
	}
	
	@Override
	protected void touchedDown() {
		// The radius check comes first, so at radius 5 no ChargeItemActor is consumed.
		if ((radius<5) && (game.getGameScreen().useItem("ChargeItemActor"))) {
			game.playSound("charge");
			radius++;
		}
	}
	
	@Override
	protected void movingStarted() {
		game.playSound("push");
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		
		// Each of the 24 counts turns the pointer 15 degrees; a count of 6 gives 270 + 2160/24 =
		// 360.
		float rotation = 270 + (explodeCount*360)/24; 
		
		float pw = (getWidth()/4);
		float ph = (getWidth()/4);
		
		batch.draw(texturePointer, this.getX()+getWidth()/2 - pw/2, this.getY(), pw/2, ph/2, pw, ph, 1, 1, rotation, false);
		
		float textureChargeHeight = (getWidth()/4)*3;
		float textureChargeWidth = getWidth()/6;
		// Charges are drawn as squares of side textureChargeHeight, so this centres the first one;
		// the others sit one or two textureChargeWidth steps to each side.
		float textureChargeX = this.getX()+getWidth()/2 - textureChargeHeight/2;
		
		if (radius>0) {
			batch.draw(textureCharge, textureChargeX, this.getY()+getHeight()/4, textureChargeHeight, textureChargeHeight);
		}
		
		if (radius>1) {
			batch.draw(textureCharge, textureChargeX - textureChargeWidth, this.getY()+getHeight()/8, textureChargeHeight, textureChargeHeight);
		}
		
		if (radius>2) {
			batch.draw(textureCharge, textureChargeX + textureChargeWidth, this.getY()+getHeight()/8, textureChargeHeight, textureChargeHeight);
		}
		
		if (radius>3) {
			batch.draw(textureCharge, textureChargeX - textureChargeWidth*2, this.getY()+getHeight()/4, textureChargeHeight, textureChargeHeight);
		}
		
		if (radius>4) {
			batch.draw(textureCharge, textureChargeX + textureChargeWidth*2, this.getY()+getHeight()/4, textureChargeHeight, textureChargeHeight);
		}
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		if (isExploding) {
			// Ticks on the first frame with prevExplodeCount at 0, and again whenever explodeCount
			// has fallen at least one below the last value heard.
			if ((prevExplodeCount==0) || (prevExplodeCount - explodeCount >= 1)) {
				game.playSound("tick");
				prevExplodeCount = explodeCount;
			}
		}
	}
	
	public boolean addExplodeCount() {
		boolean ret = true;
		
		explodeCount++;
		
		// Caps the count at 23 and reports false, so a call on a bomb already at 23 changes
		// nothing and returns false.
		if (explodeCount > 23) {
			explodeCount = 23;
			ret = false;
		}
		
		prevExplodeCount = explodeCount;
		
		return ret;
				
	}
}
