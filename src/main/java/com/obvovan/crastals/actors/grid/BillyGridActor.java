/*
 * Walking character with three states: standing (state 0), walking left (-1) or walking right (1).
 * A sideways drag sets its direction and a tap stops it. While not moving between cells, it taps
 * each newly arrived neighbour once by calling its touchedDown, and it turns back at grid edges or
 * occupied side cells. Greeting, start, stop and death each play one of three clips chosen at
 * random, and shutUp runs first so no earlier clip of this character keeps playing.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obvovan.crastals.MainGame;

public class BillyGridActor extends GridActor {

	private TextureRegion textureIni = this.game.getActorTexture("billy");
	private Animation animationRight;
	private Animation animationLeft;
	
	/**
	 * These hold the last neighbour seen on each side, so a neighbour is tapped once when it
	 * arrives rather than every frame. Each is cleared when its side becomes empty.
	 */
	private GridActor actorLeft;
	private GridActor actorRight;
	private GridActor actorTop;
	private GridActor actorBottom;
	
	/**
	 * Greeting timer in seconds: a positive value counts down, -1 means the greeting plays on the
	 * next frame, and 0 means done or cancelled. It starts at 1, so the greeting comes about one
	 * second after creation.
	 */
	private float helloCount;
	
	public BillyGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.texture = this.textureIni;
		this.animation = null;
		this.animationRight = this.game.getActorAnimation("billyright", 2, 0.08f);
		this.animationLeft = this.game.getActorAnimation("billyleft", 2, 0.08f);
		
		this.falling = true;
		this.sideFallingPreference = 1;
		
		this.unstable = true;
		this.speed = 3f;
		
		this.dragableX = true;
		
		this.state = 0;
		this.helloCount = 1f;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		// When paused, everything after the superclass update is skipped, including the timers,
		// neighbour taps and drag handling.
		if (this.game.getGameScreen().isPaused()) {
			return;
		}
		
		if (this.helloCount > 0) {
			this.helloCount -= delta;
			if (this.helloCount <= 0) {
				this.helloCount = -1;
			}
		} else if (this.helloCount == -1) {
			this.helloCount = 0;
			this.shutUp();
			int voice = this.game.getGameScreen().getRandom().nextInt(3) + 1;
			this.game.playSound("billya"+voice);
		}
		
		if (!this.isMoving()) {
			
			// A neighbour that is still moving is not tapped and not cached, so it gets tapped
			// once it has come to rest.
			GridActor actor = this.getActorLeft();
			if (actor != this.actorLeft && actor != null && !actor.isMoving()) {
				actor.touchedDown();
				this.actorLeft = actor;
			} else if (actor == null) {
				this.actorLeft = null;
			}
			actor = this.getActorRight();
			if (actor != this.actorRight && actor != null && !actor.isMoving()) {
				actor.touchedDown();
				this.actorRight = actor;
			} else if (actor == null) {
				this.actorRight = null;
			}
			actor = this.getActorTop();
			if (actor != this.actorTop && actor != null && !actor.isMoving()) {
				actor.touchedDown();
				this.actorTop = actor;
			} else if (actor == null) {
				this.actorTop = null;
			}
			actor = this.getActorBottom();
			if (actor != this.actorBottom && actor != null && !actor.isMoving()) {
				actor.touchedDown();
				this.actorBottom = actor;
			} else if (actor == null) {
				this.actorBottom = null;
			}
			
			// The character turns around at the left edge or at a left neighbour, and likewise on
			// the right, before the move is set.
			if (this.state == -1) {
				if (this.posX <= 0 || this.getActorLeft() != null) {
					this.state = 1;
				}
			} else if (this.state == 1) {
				if (this.posX >= this.game.getGameScreen().getWidth()-1 || this.getActorRight() != null) {
					this.state = -1;
				}
			}
			
			this.movingx = this.state;
			
			// Even with its direction kept, it does not step into an occupied cell. If both sides
			// are blocked it stays put while its state flips between -1 and 1 on every frame.
			if (this.state == -1 && this.posX > 0) {
				if (this.grid[this.posX - 1][this.posY] != null) {
					this.movingx = 0;
				}
			}
			if (this.state == 1 && this.posX < this.game.getGameScreen().getWidth()-1) {
				if (this.grid[this.posX + 1][this.posY] != null) {
					this.movingx = 0;
				}
			}
		}
		
		// A sideways drag while standing plays a start clip and cancels any pending greeting by
		// zeroing helloCount.
		if (this.state == 0 && (this.dragDirection == 1 || this.dragDirection == -1)) {
			this.shutUp();
			int voice = this.game.getGameScreen().getRandom().nextInt(3) + 1;
			this.game.playSound("billyc"+voice);
			this.helloCount = 0f;
		}
		
		// dragDirection 1 makes it walk left (state -1), and -1 makes it walk right.
		if (this.dragDirection == 1) {
			this.state = -1;
		} else if (this.dragDirection == -1) {
			this.state = 1;
		}
		
		// The animation is cleared first so that state 0 shows the still texture; the two walking
		// states pick the right or left animation.
		this.animation = null;
		if (this.state == 0) {
			this.texture = this.textureIni;
		} else if (this.state == 1) {
			this.animation = this.animationRight;
		} else if (this.state == -1) {
			this.animation = this.animationLeft;
		}
	}
	
	/**
	 * Stops every clip of all three kinds (a, b and c, numbers 1 to 3) so that a new line never
	 * overlaps an old one.
	 */
	private void shutUp() {
		for (int i = 1; i <= 3; i++) {
			this.game.stopSound("billya"+i);
			this.game.stopSound("billyb"+i);
			this.game.stopSound("billyc"+i);
		}
	}
	
	@Override
	protected void touchedDown() {
		// A tap on a walking character stops it with a stop clip. A tap while standing restarts
		// the greeting timer at 0.2 s instead.
		if (this.state != 0) {
			this.shutUp();
			int voice = this.game.getGameScreen().getRandom().nextInt(3) + 1;
			this.game.playSound("billyb"+voice);
			this.state = 0;
		} else {
			this.helloCount = 0.2f;
		}
	}
	
	/**
	 * The neighbour lookups return null both at the grid edge and for an empty cell, so callers
	 * need no bounds checks.
	 */
	private GridActor getActorLeft() {
		GridActor actor = null;
		if (this.posX > 0) {
			if (this.grid[this.posX - 1][this.posY] != null) {
				actor = this.grid[this.posX - 1][this.posY];
			}
		}
		return actor;
	}
	
	private GridActor getActorRight() {
		GridActor actor = null;
		if (this.posX < this.game.getGameScreen().getWidth()-1) {
			if (this.grid[this.posX + 1][this.posY] != null) {
				actor = this.grid[this.posX + 1][this.posY];
			}
		}
		return actor;
	}
	
	private GridActor getActorBottom() {
		GridActor actor = null;
		if (this.posY > 0) {
			if (this.grid[this.posX][this.posY - 1] != null) {
				actor = this.grid[this.posX][this.posY - 1];
			}
		}
		return actor;
	}
	
	private GridActor getActorTop() {
		GridActor actor = null;
		if (this.posY < this.game.getGameScreen().getHeight()-1) {
			if (this.grid[this.posX][this.posY + 1] != null) {
				actor = this.grid[this.posX][this.posY + 1];
			}
		}
		return actor;
	}
	
	@Override
	public boolean remove() {
		// Silences any voice clip before the death sounds so the two do not overlap.
		this.game.getGameScreen().setDyingActor(this.getX(), this.getY(), "dyebilly", 3, 1);
		this.shutUp();
		this.game.playSound("billydye");
		this.game.playSound("splat");
		return super.remove();
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}
	
	@Override
	protected void getHit(GridActor actor) {
		this.remove();
	}
}
