/*
 * Touch-disabled hole that swallows whatever sits in the back-grid cell at its own position. Each
 * frame it removes that actor and, when the actor's offset gives a direction, keeps a Swallowing
 * record with the actor's texture and bounds. A record first shrinks that image toward the hole
 * over 0.25 s, then circles as a 6×6 speck around the hole's centre. draw paints the hole and then
 * every record, and records stay in the list for the hole's lifetime.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.obvovan.crastals.MainGame;

import java.util.ArrayList;

public class BlackholeGridActor extends GridActor {

	private ArrayList<Swallowing> swallowing;
	
	public BlackholeGridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		super(game, grid, posX, posY);
		
		this.animation = game.getActorAnimation("blackhole", 8, 0.1f);
		
		this.swallowing = new ArrayList<Swallowing>();
		
		this.setTouchable(Touchable.disabled);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		
		GridActor[][] backGrid = this.game.getGameScreen().getBackGrid();
		
		if (backGrid[this.posX][this.posY] != null) {
			GridActor actor = backGrid[this.posX][this.posY];
			// The direction is the way the actor travels to reach the hole: from above it goes
			// down (0, 4 or 5), from the right it goes left (1), from below up (2), and from the
			// left right (3). An actor exactly on the hole's coordinates keeps -1.
			int direction = -1;
			if (actor.getY() > this.getY()) {
				if (actor.getX() < this.getX()) {
					direction = 4; // south east
				} else if (actor.getX() > this.getX()) {
					direction = 5; // south west
				} else {
					direction = 0; // south
				}
			} else {
				if (actor.getX() > this.getX()) {
					direction = 1; // west
				} else if (actor.getY() < this.getY()){
					direction = 2; // north
				} else if (actor.getX() < this.getX()) {
					direction = 3; // east
				}
			}
			
			// An actor with direction -1 gets no animation record but is still removed below.
			if (direction >= 0) {
				this.swallowing.add(new Swallowing(actor.texture, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), direction, this));
			}
			
			actor.removeThis();
			this.game.playSound("blackhole");
		}
		for (Swallowing swallow : this.swallowing) {
			swallow.act(delta);
		}
	}
	@Override
	public void draw (Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		for (Swallowing swallow : this.swallowing) {
			// cont above 0 means the record is still shrinking and uses the scaled bounds;
			// otherwise it uses the raw orbit position and the 6×6 size.
			if (swallow.cont > 0) {
				batch.draw(swallow.texture, swallow.getX(), swallow.getY(), swallow.getWidth(), swallow.getHeight());
			} else {
				batch.draw(swallow.texture, swallow.x, swallow.y, swallow.width, swallow.height);
			}
		}
	}
	
	@Override
	public boolean explode() {
		this.remove();
		return true;
	}
	
	/**
	 * Animation state for one swallowed actor. cont runs from max down to 0 during the shrink,
	 * then is set to -1 to mark the orbit phase.
	 */
	private class Swallowing {
		private TextureRegion texture;
		private float x;
		private float y;
		private float width;
		private float height;
		private float cont;
		private float max;
//		0 down
//		1 left
//		2 up
//		3 right
//		4 down right
//		5 down left
		private int direction;
		private BlackholeGridActor blackhole;
		/**
		 * xdir is the sign of horizontal travel. ydir picks the upper or lower half of the circle
		 * and flips at each end of a sweep, so the speck traces a full loop: upper half going
		 * right, lower half going left.
		 */
		private int xdir;
		private int ydir;
		/**
		 * Orbit radius in pixels: a random whole number from 0 to 11, fixed when the orbit starts.
		 * With 0, the speck stays at the centre.
		 */
		private float r;
		/**
		 * Horizontal offset from the hole's centre, moving at 10 px/s between -r and r; for
		 * example, r = 10 takes 2 s per half circle.
		 */
		private float fx;
		
		public Swallowing(TextureRegion texture, float x, float y, float width, float height, int direction, BlackholeGridActor blackhole) {
			this.texture = texture;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.direction = direction;
			this.blackhole = blackhole;
			this.max = 0.25f;
			// The shrink lasts max, that is 0.25 s.
			this.cont = this.max;
		}
		
		public void act(float delta) {
			if (this.cont > 0) {
				this.cont -= delta;
				// At the end of the shrink the record turns into a 6×6 speck at the hole's centre.
				// The orbit starts at offset 0 on the upper half.
				if (this.cont <= 0) {
					this.cont = -1;
					this.width = 6;
					this.height = 6;
					this.x = this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2;
					this.y = this.blackhole.getY() + this.blackhole.getHeight() / 2 - this.height / 2;
					this.fx = 0;
					this.xdir = 1;
					this.ydir = 1;
					this.r = BlackholeGridActor.this.game.getGameScreen().getRandom().nextInt(12);
				}
			} else {
				// At each end of a sweep, fx is clamped to exactly ±r before y is computed, so the
				// square root never gets a negative argument.
				if (xdir > 0) {
					this.fx += delta * 10f;
					this.x = this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 + this.fx;
					if (this.x >= this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 + this.r) {
						this.x = this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 + this.r;
						this.fx = this.r;
						this.xdir = -1;
						this.ydir = (this.ydir > 0) ? -1 : 1;
					}
				} else if (xdir < 0) {
					this.fx -= delta * 10f;
					this.x = this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 + this.fx;
					if (this.x <= this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 - this.r) {
						this.x = this.blackhole.getX() + this.blackhole.getWidth() / 2 - this.width / 2 - this.r;
						this.fx = -this.r;
						this.xdir = 1;
						this.ydir = (this.ydir > 0) ? -1 : 1;
					}
				}
				// The vertical offset lies on a circle of radius r, sqrt(r² − fx²) above or below
				// the centre; for example, r = 5 and fx = 3 give 4.
				this.y = this.blackhole.getY() + this.blackhole.getHeight() / 2 - this.height / 2;
				if (this.ydir > 0) {
					this.y += (float) Math.sqrt(r * r - this.fx * this.fx);
				} else if (this.ydir < 0) {
					this.y -= (float) Math.sqrt(r * r - this.fx * this.fx);
				}
			}
		}
		
		/**
		 * Scales the stored size by cont/max, from full size down to 0; for example, a width of 32
		 * at cont 0.125 gives 16.
		 */
		public float getWidth() {
			return this.cont * this.width / this.max;
		}
		
		public float getHeight() {
			return this.cont * this.height / this.max;
		}
		
		/**
		 * Slides the shrinking image toward where it is heading. It stays centred for up and down;
		 * for right-moving directions 3 and 4 it ends at x + 1.5·width, and for left-moving 1 and
		 * 5 at x − width/2. For an actor one equal-sized cell away, either end point is the hole's
		 * centre.
		 */
		public float getX() {
			if (this.direction == 0 || this.direction == 2) {
				return this.x + (this.width - this.getWidth()) / 2;
			} else if (this.direction == 3 || this.direction == 4) {
				float widthmax = this.width + this.width / 2;
				return this.x + widthmax - this.cont * widthmax / this.max;
			} else if (this.direction == 1 || this.direction == 5) {
				float widthmax = this.width / 2;
				return this.x - widthmax + this.cont * widthmax / this.max;
			} else {
				return this.x;
			}
		}
		
		/**
		 * This is the vertical counterpart of getX: up (2) ends at y + 1.5·height, and the
		 * downward directions 0, 4 and 5 end at y − height/2, which is the hole's centre for an
		 * actor one cell away.
		 */
		public float getY() {
			if (this.direction == 1 || this.direction == 3) {
				return this.y + (this.height - this.getHeight()) / 2;
			} else if (this.direction == 0 || this.direction == 4 || this.direction == 5) {
				float heightmax = this.height / 2;
				return this.y - heightmax + this.cont * heightmax / this.max;
			} else if (this.direction == 2) {
				float heightmax = this.height + this.height / 2;
				return this.y + heightmax - this.cont * heightmax / this.max;
			} else {
				return this.y;
			}
		}
	}
}
