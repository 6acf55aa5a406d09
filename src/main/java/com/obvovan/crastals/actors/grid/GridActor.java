/*
 * Base class for grid tiles. Each actor owns one cell of a shared two-dimensional array and a
 * pixel position that slides toward the target pixel of that cell. act runs once per frame and, in
 * order, advances the animation, turns a drag into a one-cell move request, steps the pixel
 * position toward the target, applies gravity and diagonal sliding, and then carries out
 * horizontal or vertical move requests. A move updates the grid cell at once and animates
 * afterwards, so neighbours see the new occupant immediately. Subclasses react through empty hooks
 * for touch, moving, falling, hits and explosions.
 */
package com.obvovan.crastals.actors.grid;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.obvovan.crastals.MainGame;

// GridActor

public abstract class GridActor extends Actor {
	protected MainGame game;
	protected GridActor[][] grid;
	protected int posX;
	protected int posY;
	protected TextureRegion texture;
	protected Animation animation;
	protected float animationTime;
	/**
	 * When true, gravity can pull the actor down, it is drawn rotated while sliding diagonally,
	 * and fallingEnded fires on landing.
	 */
	protected boolean falling;
	/**
	 * Counts frames spent waiting on an unstable actor; a diagonal slide happens once it reaches
	 * sideFallingPreference.
	 */
	protected int sideFalling;
	protected int sideFallingPreference;
	/**
	 * Falling actors resting on an unstable actor may slide off it diagonally.
	 */
	protected boolean unstable;
	/**
	 * Pending one-cell move request per axis, set by dragging and cleared in the same frame
	 * whether or not it is carried out.
	 */
	protected int movingx;
	protected int movingy;
	/**
	 * Target pixel position; isMoving is true while it differs from the actual position.
	 */
	protected float newXPx;
	protected float newYPx;
	/**
	 * Measured in tiles per second, because each step is delta times tile size times speed;
	 * actualSpeed is the value in effect this frame after slowing down.
	 */
	protected float speed;
	protected float actualSpeed;
	/**
	 * Exempts the actor from matching a slower actor below, and also stops actors above from
	 * matching it.
	 */
	protected boolean ignoreSlowingDown;
	/**
	 * On landing, a breaksToDown actor hits the settled actor below it, while a breaksToUp actor
	 * below hits the one landing on it.
	 */
	protected boolean breaksToDown;
	protected boolean breaksToUp;
	protected boolean createsLight;
	protected boolean blocksLight;
	protected boolean dragableX;
	protected boolean dragableY;
	/**
	 * Drag coordinates are local to the actor. dragDirection latches 1 for left, -1 for right, 2
	 * for down and -2 for up until the drag stops; 0 means undecided.
	 */
	protected float dragStartX;
	protected float dragStartY;
	protected float dragEndX;
	protected float dragEndY;
	protected boolean dragging;
	protected int dragDirection;
	protected int colored;
	protected int quantity;
	protected int state;
	protected int orientation;
	protected String relatedActor;
	
	// Return colored
	public int getColored() {
		return colored;
	}

	// Return state
	public int getState() {
		return state;
	}

	// Return orientation
	public int getOrientation() {
		return orientation;
	}

	// Return createsLight
	public boolean getCreatesLight() {
		return createsLight;
	}

	// Return blocksLight
	public boolean getBlocksLight() {
		return blocksLight;
	}

	// Set colored
	public void setColored(int colored) {
		this.colored = colored;
	}
	
	// Set quantity
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	// Set state
	public void setState(int state) {
		this.state = state;
		 
	}

	// Set orientation
	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	// Set relatedActor
	public void setRelatedActor(String relatedActor) {
		this.relatedActor = relatedActor;
	}

	// Constructor
	public GridActor(MainGame game, GridActor[][] grid, int posX, int posY) {
		this.game = game;
		this.grid = grid;
		this.posX = posX;
		this.posY = posY;
		// Claims its cell immediately; an actor already stored there is overwritten, not removed.
		grid[posX][posY] = this;
		
		float borderPx = game.getGameScreen().getBorderPx();
		float barHeightPx = game.getGameScreen().getBarHeightPx();
		float centerHPx = game.getGameScreen().getCenterHPx();
		float centerVPx = game.getGameScreen().getCenterVPx();
		float tileWidthPx = game.getGameScreen().getTileWidthPx();
		float tileHeightPx = game.getGameScreen().getTileHeightPx();
		
		// Pixel origin: for example, border 10, centerH 5, tile width 64 and posX 2 give x = 10 +
		// 5 + 128 = 143; y also adds the bar height.
		setPosition(borderPx + centerHPx + tileWidthPx * posX, borderPx + barHeightPx + centerVPx + tileHeightPx * posY);
		setSize(tileWidthPx, tileHeightPx);
		// The target equals the position, so a new actor starts at rest.
		newXPx = getX();
		newYPx = getY();
		dragDirection = 0;
        addListener(new ClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.handle();
				touchedDown();
				return true;
			}		
		});
        addListener(new ClickListener() {
        	@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				touchedUp();
			}		
		});
        // dragStart records the local start point and drag only updates the end point, so the
        // direction is judged from the start of the gesture.
        addListener(new DragListener() {
			@Override
			public void dragStart(InputEvent event, float x, float y, int pointer) {
				GridActor.this.dragStartX = x;
				GridActor.this.dragStartY = y;
				GridActor.this.dragging = true;
			}
			@Override
			public void drag(InputEvent event, float x, float y, int pointer) { 
				dragEndX = x;
				dragEndY = y;
			}
			@Override
			public void dragStop(InputEvent event, float x, float y, int pointer) { 
				// On stop, start and end are made equal and the direction is cleared, so act sees
				// no drag until the next dragStart.
				GridActor.this.dragStartX = x;
				GridActor.this.dragStartY = y;
				dragEndX = x;
				dragEndY = y;
				GridActor.this.dragging = false;
				dragDirection = 0;
			}
		});
        setTouchable(Touchable.enabled);
	}
	
	// Draw actor
	public void draw(Batch batch, float parentAlpha) {
		// Diagonal slides are drawn rotated about the tile centre; everything else is drawn
		// unrotated at tile size. A null texture, as on InvisibleGridActor, draws nothing.
		if (isFallingDiagonally()) {
			if (texture!=null) {
				batch.draw(texture, getX(), getY(), getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), 1, 1, getFallingDiagonallyRotationAngle(), false);
			}
		} else {
			if (texture!=null) {
				batch.draw(texture, getX(), getY(), getWidth(), getHeight());
			}
		}
	}

	// Return if actor is falling diagonally
	protected boolean isFallingDiagonally() {
		// True while a falling actor's target lies lower and in another column, as happens during
		// a diagonal slide.
		return falling && isMoving() && newYPx < getY() && newXPx != getX();
	}
	
	// Return falling diagonally rotation angle
	protected float getFallingDiagonallyRotationAngle() {
		float tileWidthPx = game.getGameScreen().getTileWidthPx();
		float tileHeightPx = game.getGameScreen().getTileHeightPx();
		double diag = (Math.sqrt(tileWidthPx * tileWidthPx + tileHeightPx * tileHeightPx));
		float distHeight = getY() - newYPx;
		float distWidth = Math.abs(getX() - newXPx);
		double dist = diag - Math.sqrt(distWidth * distWidth + distHeight * distHeight);
		// Rotation grows with the share of the tile diagonal already covered. For 64-pixel tiles
		// the diagonal is about 90.5; with 67.9 still to go, dist is 22.6, giving 90 degrees. A
		// slide to the left then returns 360 and a slide to the right 540, so the two directions
		// turn opposite ways.
		float rotation = (float) (dist * 360 / diag);
        if (newXPx < getX()) {
			rotation = rotation + 270;
		} else {
			rotation = 360 - rotation + 270;
		}
		return rotation;
	}

	// Action
	public void act(float delta) {
		super.act(delta);
		if (game.getGameScreen().isPaused()) return;
		// A removed actor is hidden and does no further work here.
		if (!isVisible()) return;
		
		// Animations loop, so the key frame wraps around as animationTime grows.
		animationTime = animationTime + delta;
		if (animation!=null) {
			texture = (TextureRegion) animation.getKeyFrame(animationTime, true);
		}
		// Actors in the back grid are pushed to z index 0 whenever they start a move.
		boolean inBackGrid = grid==game.getGameScreen().getBackGrid();
		if (!isMoving() && dragging) {
			// The direction is chosen once per drag from the dominant axis; a drag with equal
			// horizontal and vertical distance picks nothing yet. Local Y points up, so an end
			// below the start means down (2).
			if (dragDirection == 0) {
				if (Math.abs(dragEndX - dragStartX) > Math.abs(dragEndY - dragStartY)) {
					if (dragEndX < dragStartX) {
						dragDirection = 1;
					} else if (dragEndX > dragStartX) {
						dragDirection = -1;
					}
				} else if (Math.abs(dragEndX - dragStartX) < Math.abs(dragEndY - dragStartY)){
					if (dragEndY < dragStartY) {
						dragDirection = 2;
					} else if (dragEndY > dragStartY) {
						dragDirection = -2;
					}
				}
			}
			// While the drag lasts and the actor is at rest, the request is renewed every frame,
			// so holding a drag keeps the actor moving cell after cell until it is blocked or
			// released.
			if (dragableX) {
				if (dragDirection == 1) {
					movingx = -1;
				} else if (dragDirection == -1) {
					movingx = 1;
				}
			}
			if (dragableY) {
				if (dragDirection == 2) {
					movingy = -1;
				} else if (dragDirection == -2) {
					movingy = 1;
				}
			}
		}
		float width = game.getGameScreen().getWidth();
		float height = game.getGameScreen().getHeight();

		float borderPx = game.getGameScreen().getBorderPx();
		float barHeightPx = game.getGameScreen().getBarHeightPx();
		float centerHPx = game.getGameScreen().getCenterHPx();
		float centerVPx = game.getGameScreen().getCenterVPx();
		float tileWidthPx = game.getGameScreen().getTileWidthPx();
		float tileHeightPx = game.getGameScreen().getTileHeightPx();

		// Example: an actor with speed 4 resting on an actor falling at actualSpeed 2 also moves
		// at 2 this frame, so a stack descends together.
		actualSpeed = speed;
		// Don't move faster than a slower moving actor below
		if (!ignoreSlowingDown) {
			if (posY > 0) {
				if (grid[posX][posY - 1]!=null) {
					if (grid[posX][posY - 1].isMoving()) {
						if (!grid[posX][posY - 1].ignoreSlowingDown) {
							if (grid[posX][posY - 1].actualSpeed < actualSpeed) {
								actualSpeed = grid[posX][posY - 1].actualSpeed;
							}
						}
					}
				}
			}
		}

		// Moving
		float stepx = delta * tileWidthPx * actualSpeed;
		// For example, delta 0.016, tile width 64 and speed 4 give a step of about 4.1 pixels.
		float stepy = delta * tileHeightPx * actualSpeed;
		if (getX() > newXPx) {
			float finalX = getX() - stepx;
			// Clamping lands exactly on the target, which the equality checks against newXPx rely
			// on.
			if (finalX < newXPx) {
				finalX = newXPx; 
			} 
			setPosition(finalX, getY());
			// If both axes finish in the same frame, movingEnded is called once for each.
			if (finalX == newXPx) {
				movingEnded();
			}
		} else if (getX() < newXPx) {
			float finalX = getX() + stepx;
			if (finalX > newXPx) {
				finalX = newXPx; 
			} 
			setPosition(finalX, getY());
			if (finalX == newXPx) {
				movingEnded();
			}
		}	                 
		if (getY() > newYPx) {
			float finalY = getY() - stepy;
			if (finalY < newYPx) {
				finalY = newYPx; 
			} 
			setPosition(getX(), finalY);
			// fallingEnded fires only if the descent finished on the bottom row or on an occupied
			// cell; with an empty cell below, it is skipped and gravity continues the fall.
			if (finalY == newYPx && falling) {
				if (posY == 0) {
					if (finalY == newYPx) {
						fallingEnded();
					}
				} else {
					if (grid[posX][posY - 1]!=null && finalY == newYPx) {
						fallingEnded();
					}
				}
			}
			if (finalY == newYPx) {
				movingEnded();
			}
		} else if (getY() < newYPx) {
			float finalY = getY() + stepy;
			if (finalY > newYPx) {
				finalY = newYPx; 
			} 
			setPosition(getX(), finalY);
			if (finalY == newYPx) {
				movingEnded();
			}
		}
		// movingEnded or fallingEnded may have removed this actor, for example an exploding bomb,
		// so stop before touching the grid.
		if (!isVisible()) return;
		
		// Fall
		if (falling && game.getGameScreen().getGravity() && !isMoving()) {
			// Only settled actors fall while the screen's gravity is on. The grid cell changes now
			// and the pixel position catches up in later frames.
			if (posY > 0) {
				if (grid[posX][posY - 1]==null) {
					grid[posX][posY] = null;
					grid[posX][posY - 1] = this;
					posY =  posY - 1;
					newYPx = borderPx + barHeightPx + centerVPx + tileHeightPx * posY;
					if (inBackGrid) {
						setZIndex(0);
					}
					fallingStarted();
				} else if (grid[posX][posY - 1].unstable) {
					int signFall = 0;
					if (posX > 0) {
						if (grid[posX-1][posY]==null) {
							if (grid[posX-1][posY - 1]==null) {
								signFall = -1;
							}
						}
					}
					if (signFall == 0 && posX < width - 1) {
						if (grid[posX+1][posY]==null) {
							if (grid[posX+1][posY - 1]==null) {
								signFall = 1;
							}
						}
					}
					if (signFall!=0) {
						// With preference 3 the counter climbs to 3 over three frames and the
						// slide happens on the fourth. Only a slide resets it, so waiting done at
						// an earlier spot carries over.
						if (sideFalling < sideFallingPreference) {
							sideFalling++;
						} else {
							sideFalling = 0;
							grid[posX][posY] = null;
							grid[posX + signFall][posY - 1] = this;
							posX = posX + signFall;
							posY =  posY - 1;
							newXPx = borderPx + centerHPx + tileWidthPx * posX;
							newYPx = borderPx + barHeightPx + centerVPx + tileHeightPx * posY;
							if (inBackGrid) {
								setZIndex(0);
							}
							fallingStarted();
						} 
					} 
				}
			} 
		}	                 
		
		// Moving left or right
		if (movingx!=0) {
			// A request made while the actor is still sliding horizontally is dropped, not queued.
			if (getX() == newXPx) {
				// Leaving the grid or meeting an occupied cell calls movingBlocked instead of
				// moving.
				if (posX + movingx>=0 && posX + movingx < width) {
					if (grid[posX+movingx][posY] == null) {
						grid[posX][posY] = null;
						grid[posX + movingx][posY] = this;
						posX = posX + movingx;
						newXPx = borderPx + centerHPx + tileWidthPx * posX;
						if (inBackGrid) {
							setZIndex(0);
						}
						movingStarted();
					} else {
						movingBlocked();
					}
				} else {
					movingBlocked();
				}
			}
            // Both requests are cleared here, so a horizontal request wins and a vertical request
            // from the same frame is discarded.
            movingx = 0;
            movingy = 0;
		}

		// Moving up or down
		if (movingy!=0) {
			// As with horizontal moves, a request made during vertical motion is dropped.
			if (getY() == newYPx) {
				if (posY + movingy >= 0 && posY + movingy < height) {
					if (grid[posX][posY+movingy] == null) {
						grid[posX][posY] = null;
						grid[posX][posY + movingy] = this;
						posY = posY + movingy;
						newYPx = borderPx + barHeightPx + centerVPx + tileHeightPx * posY;
						if (inBackGrid) {
							setZIndex(0);
						}
						movingStarted();
					} else {
						movingBlocked();
					}
				} else {
					movingBlocked();
				}
			}
            movingx = 0;
            movingy = 0;
		}
		
		// A touchable actor in the front grid over the same cell cancels any drag of this back
		// grid actor.
		if (inBackGrid) {
			if (game.getGameScreen().getFrontGrid()[posX][posY]!=null) {
				if (game.getGameScreen().getFrontGrid()[posX][posY].isTouchable()) {
					dragging = false;
				}
			}
		}
	}

	// Remove
	public boolean remove(){
		// Hiding first makes the rest of act return early. The cleared cell is the current one,
		// which is already the destination while the actor is moving.
		setVisible(false);
		grid[posX][posY] = null;
		return super.remove();
	}

	// Remove
	public boolean removeThis(){
		// Performs the same steps as remove. Because the subclasses here override only remove,
		// this path skips their sounds and dying effects.
		setVisible(false);
		grid[posX][posY] = null;
		return super.remove();
	}
	
	// Touched down
	protected void touchedDown() {
	}

	// Touched up
	protected void touchedUp() {
	}

	// Moving started
	protected void movingStarted() {
	}
			
	// Moving ended
	protected void movingEnded() {
	}
			
	// Moving blocked
	protected void movingBlocked() {
	}
			
	// Falling started
	protected void fallingStarted() {
	}
			
	// Falling ended
	protected void fallingEnded() {
		// Landing checks run only against a settled actor directly below.
		if (posY > 0) {
			if (grid[posX][posY - 1]!=null) {
				if (!grid[posX][posY - 1].isMoving()) {
					if (breaksToDown) {
						grid[posX][posY - 1].getHit(this);
					}
					// The cell is read again because getHit may have removed the actor below, as a
					// diamond does.
					if (grid[posX][posY - 1] != null) {
						if (grid[posX][posY - 1].breaksToUp) {
							getHit(grid[posX][posY - 1]);
						}
					}
				}
			}
		}
	}

	// Get hit by other GridActor
	protected void getHit(GridActor hitter) {
	}
	
	// Explode
	protected boolean explode() {
		// By default the actor ignores explosions and returns false; destructible subclasses
		// remove themselves and return true.
		return false;
	}

	// Return if actor is moving
	public boolean isMoving() {
		return newXPx != getX() || newYPx != getY();
	}

	// Return int direction of light
	public int getLightDirection(int direction) {
		// The base implementation returns -1 for every direction and colour unless a subclass
		// overrides it.
		return -1;
	}
	
	// Return int direction of light
	public int getLightDirection(int direction, Color color) {
		return -1;
	}
	
}
