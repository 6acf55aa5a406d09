/*
 * A falling, horizontally draggable bomb that breaks the settled actor it lands on. A tap lights
 * it when a match item can be spent: it plays the fuse sound and starts the lit animation. Once
 * that animation has run through, act switches it to the spent texture.
 */
package com.obvovan.crastals.actors.grid;

import com.obvovan.crastals.MainGame;

// IronBomb

public class IronBombGridActor extends BombGridActor {
	// Constructor
	public IronBombGridActor(MainGame game, GridActor[][] grid,int posX, int posY) {
		super(game, grid, posX, posY);
		texture = game.getActorTexture("ironbomb");
		falling = true;
		sideFallingPreference = 1;
		unstable = true;
		breaksToDown = true;
		speed = 4f;
		explodeCount = 3f;
		dragableX = true;
	}

	// Touched down
	protected void touchedDown() {
		// Taps on a bomb that is already lit are ignored, so a second match is never spent.
		if (!isExploding) {
			if (game.getGameScreen().useItem("MatchItemActor")) {
				game.playSound("fuse");
				animationTime = 0f;
				animation = game.getActorAnimation("ironbombon", 12, 0.2f);
				isExploding = true;
			}
		}
	}	

	// Falling ended
	protected void fallingEnded() {
		game.playSound("hit");
		super.fallingEnded();
	}

	// Moving started
	protected void movingStarted() {
		game.playSound("push");
	}
		
	// Act
	public void act(float delta) {
		super.act(delta);
		// The base act loops the animation, so completion is checked here against its total
		// duration; clearing the animation stops the base act from overwriting the spent texture.
		if (isExploding && animation!=null) {
			if (animation.isAnimationFinished(animationTime)) {
				animation = null;
				texture = game.getActorTexture("ironbomboff");
			}
		}
	}

}
