/*
 * Builds and runs one puzzle level from a JSON string. show() reads the level settings, localized
 * info and hints, and the optional diamond and light-pattern goals. It sizes tiles to the screen,
 * creates grid, free and item actors by class name through reflection, and adds the frame, lights,
 * goal actor, buttons and message. Each render() acts and draws the stage, then traces light beams
 * through the two grids, re-checks every goal and runs the completion countdown and exit. Actors
 * reach the shared grids, free list, items and lights through the getters, and call back through
 * pickUpItem, useItem, killFreeActors, spawnActor and setDyingActor.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.obvovan.crastals.actors.BarActor;
import com.obvovan.crastals.actors.DecorationActor;
import com.obvovan.crastals.actors.DyingActor;
import com.obvovan.crastals.actors.FixedActor;
import com.obvovan.crastals.actors.GoalActor;
import com.obvovan.crastals.actors.LightActor;
import com.obvovan.crastals.actors.MessageActor;
import com.obvovan.crastals.actors.free.BugFreeActor;
import com.obvovan.crastals.actors.free.FlyFreeActor;
import com.obvovan.crastals.actors.free.FreeActor;
import com.obvovan.crastals.actors.free.SpiderFreeActor;
import com.obvovan.crastals.actors.grid.CircuitGridActor;
import com.obvovan.crastals.actors.grid.GridActor;
import com.obvovan.crastals.actors.grid.LaserGridActor;
import com.obvovan.crastals.actors.items.DiamondItemActor;
import com.obvovan.crastals.actors.items.ItemActor;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * show() reads jsonLevel, idLevel and initialInfo, so the setters for these must be called before
 * the screen is shown.
 */
public class GameScreen extends BaseScreen {

	/**
	 * Indexed [x][y] and sized width by height in show(). show() passes the array to each grid
	 * actor's constructor and never writes a cell itself; the other methods only read cells by
	 * position.
	 */
	private GridActor[][] frontGrid; //crates & rocks
	private GridActor[][] backGrid; //ground & conveyor
	/**
	 * Passed to every free actor's constructor. calculateBugsRemaining counts its members and
	 * killFreeActors scans it.
	 */
	private ArrayList<FreeActor> free; //free objects (bugs & tanks)
	/**
	 * maxItems fixed slots, where a null slot is empty. pickUpItem stores a new item in the slot
	 * whose index it passed to the item's constructor.
	 */
	private ItemActor[] items; //items in inventory
	/**
	 * One LightActor per cell. processLight resets and re-marks every one of them each frame.
	 */
	private LightActor[][] lights; //light actors
	
	private int idLevel;
	private String jsonLevel;
	/**
	 * Set from outside, but show() forces it to false when the level's "initialinfo" is false. If
	 * it is still true, the info message opens once the screen is built.
	 */
	private boolean initialInfo;
	private String info;
	/**
	 * One text per JSON hint entry, or an empty array when the level has no "hints" key; the hint
	 * button checks its length.
	 */
	private String[] hints;
	
	private int width;
	private int height;
	private int maxItems;
	private boolean gravity;
	/**
	 * Defaults to 4 unless the level gives "fixedpx"; it is only exposed through getFixedPx().
	 */
	private float fixedPx;
	/**
	 * A new generator is made on each show() and handed to actors through getRandom().
	 */
	private Random rand;
	
	private ImageButton menuOKButton;
	private ImageButton restartOKButton;
	private ImageButton hintOKButton;
	private ImageButton cancelButton;
	
	private int diamonds; //number of diamonds to complete the goal
	private boolean hasBugs; //need to kill bugs to complete the goal
	private boolean hasCircuits; //need to fix circuits to complete the goal
	private boolean hasLightPattern; //need to create the light pattern to complete the goal
	private int diamondsFound; //number of diamonds collected
	private int bugsRemaining; //number of bugs still alive
	/**
	 * Despite its name, holds the number of connected circuit groups found by the flood fill, or
	 * -1 when the back grid has no circuit at all.
	 */
	private int circuitsRemaining; //number of broken circuits remaining
	private boolean lightPatternCompleted; //light pattern completed?
	/**
	 * Stays null when the level has no such key or gives an empty array;
	 * calculateLightPatternCompleted and drawLightPattern test for null.
	 */
	private ArrayList<Color> lightPatternHorizontal; //light pattern from top to bottom
	private ArrayList<Color> lightPatternVertical; //light pattern from left to right
	private TextureRegion lightTexture;
	
	private boolean completed;
	/**
	 * -1 means idle. checkGoal sets it to 0.5 seconds on completion, and checkExit counts it down
	 * to 0, shows the completed message and sets it back to -1.
	 */
	private float countCompleted;
	/**
	 * Result of game.levelCompleted(). checkExit treats 0 as no newly unlocked level and any
	 * positive value as the level to animate.
	 */
	private int idLevelUnlock;
	/**
	 * Set by the menu OK button or by unpausing a completed level; checkExit acts on it during the
	 * next render.
	 */
	private boolean exit;
	
	//getters and setters
	public GridActor[][] getFrontGrid() { return frontGrid; }
	public GridActor[][] getBackGrid() { return backGrid; }
	public ArrayList<FreeActor> getFree() { return free; }
	public ItemActor[] getItems() { return items; }
	public LightActor[][] getLights() { return lights; }
	public void setIdLevel(int idLevel) { this.idLevel = idLevel; }
	public void setJsonLevel(String jsonLevel) { this.jsonLevel = jsonLevel; }
	public void setInitialInfo(boolean initialInfo) { this.initialInfo = initialInfo; }
	public int getWidth() { return width; }
	public int getHeight() { return height; }
	public int getMaxItems() { return maxItems; }
	public float getFixedPx() { return fixedPx; }
	public boolean getGravity() { return gravity; }
	public Random getRandom() { return rand; }
	public int getDiamonds() { return diamonds; }
	public boolean getHasBugs() { return hasBugs; }
	public boolean getHasCircuits() { return hasCircuits; }
	public boolean getHasLightPattern() { return hasLightPattern; }
	public int getDiamondsFound() { return diamondsFound; }
	public int getBugsRemaining() { return bugsRemaining; }
	public int getCircuitsRemaining() { return circuitsRemaining; }
	public boolean getLightPatternCompleted() { return lightPatternCompleted; }
	
	//constructor
	public GameScreen(MainGame game) { super(game); }

	@Override public void show() {
		super.show();
		background = game.getGenericTexture("background");
		lightTexture = game.getGenericTexture("light");
		
		//decorations
		for (DecorationActor decoration : game.getDecoration()) { stage.addActor(decoration); }
		
		///level generation based on json
		//init
		rand = new Random();
		// All per-run state is reset here, because restarting a level shows a screen again.
		paused = false;
		completed = false;
		countCompleted = -1;
		idLevelUnlock = 0;
		exit = false;
		
		//parse json
		JsonReader json = new JsonReader();
		JsonValue jsRoot = json.parse(jsonLevel);

		JsonValue jsLevel = jsRoot.get("level");
		
		width = jsLevel.getInt("width"); //grid width
		height = jsLevel.getInt("height"); //grid height
		maxItems = jsLevel.getInt("maxitems"); //items limit count
		gravity = jsLevel.getBoolean("gravity"); //will go down all objects without a solid object below
		String infoText = "";
		String infoTextDefault = "";
		// Takes the text for the current language and stops at the first match. The default
		// language's text is kept as a fallback, and the result stays an empty string when neither
		// language is present.
		for (JsonValue jsObject : jsLevel.get("info")) {
			if (jsObject.getString("language").equals(game.getLanguage())) {
				infoText = jsObject.getString("text"); break; //info about the level
			} else if (jsObject.getString("language").equals(game.getDefaultLanguage())) {
				infoTextDefault = jsObject.getString("text");
			}
		}
		if (infoText.equals("")) { infoText = infoTextDefault; }
		// Only clears the flag; a true value in the JSON leaves whatever the caller set.
		if (!jsLevel.getBoolean("initialinfo")) { initialInfo = false; } //show initial info?
		
		fixedPx = 4;
		if (jsLevel.has("fixedpx")) { fixedPx = jsLevel.getInt("fixedpx"); } //width of blocks ends in pxs
		
		diamonds = 0;
		if (jsLevel.has("diamonds")) { diamonds = jsLevel.getInt("diamonds"); } //diamonds to complete goal
		
		lightPatternHorizontal = null;
		// The list is created inside the loop, so an empty JSON array leaves it null just like a
		// missing key, and the level then has no horizontal pattern.
		if (jsLevel.has("lightpatternhorizontal")) {
			for (JsonValue jsObject : jsLevel.get("lightpatternhorizontal")) {
				if (lightPatternHorizontal == null) { lightPatternHorizontal = new ArrayList<Color>(); }
				float r = jsObject.getFloat("r");
				float g = jsObject.getFloat("g");
				float b = jsObject.getFloat("b");
				lightPatternHorizontal.add(new Color(r, g, b, 1)); //add color
			}
		}
		lightPatternVertical = null;
		if (jsLevel.has("lightpatternvertical")) {
			for (JsonValue jsObject : jsLevel.get("lightpatternvertical")) {
				if (lightPatternVertical == null) { lightPatternVertical = new ArrayList<Color>(); }
				float r = jsObject.getFloat("r");
				float g = jsObject.getFloat("g");
				float b = jsObject.getFloat("b");
				lightPatternVertical.add(new Color(r, g, b, 1)); //add color
			}
		}
		
		if (jsLevel.has("hints")) {
			JsonValue jsHints = jsLevel.get("hints");
			// Each hint is resolved to one language with the same current-then-default rule as the
			// info text.
			hints = new String[jsHints.size];
			int i = 0;
			for (JsonValue jsObject : jsHints) {
				String hint = "";
				String hintDefault = "";
				for (JsonValue jsHintText : jsObject.get("hint")) {
					if (jsHintText.getString("language").equals(game.getLanguage())) {
						hint = jsHintText.getString("text"); break; //hint text
					} else if (jsHintText.getString("language").equals(game.getDefaultLanguage())) {
						hintDefault = jsHintText.getString("text");
					}
				}
				if (hint.equals("")) { hint = hintDefault; }
				hints[i] = hint;
				i++;
			}
		} else {
			hints = new String[0];
		}
		
		///calculate pixels
		borderPx = 16; //border pixels
		// Fits the grid to the width first. Example: 720x1280 px with an 8x10 grid gives a bar of
		// 80, tiles of (720-32)/8 = 86 and a top offset of 16 + (1280-64-160-860)/2 = 114.
		barHeightPx = heightPx / 16; //calculate bar height pixels
		tileWidthPx = (widthPx - 2 * borderPx) / width; //width grid
		tileHeightPx = tileWidthPx; //height grid
		centerVPx = borderPx + (heightPx - 4 * borderPx - barHeightPx * 2 - tileHeightPx * height) / 2; //center vertical grid
		centerHPx = 0; //center horizontal grid (0 if resolution adjustment is horizontal)
		// Switches to fitting by height when the grid plus borders is taller than the room left
		// under the bars. Example: 1280x800 px with an 8x6 grid gives a bar of 50 and 32+156*6 =
		// 968 > 636, so tiles become 636/6 = 106 and the grid is centred with (1280-32-848)/2 =
		// 200 px on each side.
		if (borderPx * 2 + tileHeightPx * height > heightPx - 4 * borderPx - barHeightPx * 2) { //screen resolution adjustment if height is the limit
			tileHeightPx = (heightPx - 4 * borderPx - barHeightPx * 2) / height;
			tileWidthPx = tileHeightPx;
			centerHPx = (widthPx - 2 * borderPx - tileWidthPx * width) / 2;
			centerVPx = borderPx;
		}
		
		///create 2d arrays
		frontGrid = new GridActor[width][height];
		backGrid = new GridActor[width][height];
		
		///create free actors list
		free = new ArrayList<FreeActor>();
		
		///create items
		items = new ItemActor[maxItems];
		
		///create lights
		lights = new LightActor[width][height];
		
		///create bar
		stage.addActor(new BarActor(game));
		
		///create world
		//get json sub nodes
		JsonValue jsBackGrid = jsLevel.get("backgrid");
		JsonValue jsFrontGrid = jsLevel.get("frontgrid");
		JsonValue jsFree = jsLevel.get("free");
		JsonValue jsItems = jsLevel.get("items");

		//create background
		for (JsonValue jsObject : jsBackGrid.get("objects")) {
			String valueClass = jsObject.getString("class");
			int valuePosX = jsObject.getInt("posx");
			int valuePosY = jsObject.getInt("posy");
			//create actor
			try {
				Class<?> gridActorClass = Class.forName("com.obvovan.crastals.actors.grid." + valueClass);
				Constructor<?> constructor = gridActorClass.getConstructor(MainGame.class, GridActor[][].class, int.class, int.class);
				GridActor gridActor = (GridActor)constructor.newInstance(game, backGrid, valuePosX, valuePosY);
				// Optional attributes are applied only when present, so actors keep their own
				// defaults for the missing ones.
				if (jsObject.has("colored")) { gridActor.setColored(jsObject.getInt("colored")); } //color
				if (jsObject.has("quantity")) { gridActor.setQuantity(jsObject.getInt("quantity")); } //quantity
				if (jsObject.has("state")) { gridActor.setState(jsObject.getInt("state")); } //state
				if (jsObject.has("orientation")) { gridActor.setOrientation(jsObject.getInt("orientation")); } //beam laser orientation
				if (jsObject.has("relatedactor")) { gridActor.setRelatedActor(jsObject.getString("relatedactor")); } //laser beam
				stage.addActor(gridActor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//create free actors
		for (JsonValue jsObject : jsFree.get("objects")) {
			String valueClass = jsObject.getString("class");
			int valuePosX = jsObject.getInt("posx");
			int valuePosY = jsObject.getInt("posy");
			//create actor
			try {
				Class<?> freeActorClass = Class.forName("com.obvovan.crastals.actors.free." + valueClass);
				Constructor<?> constructor = freeActorClass.getConstructor(MainGame.class, ArrayList.class, int.class, int.class);
				FreeActor freeActor = (FreeActor)constructor.newInstance(game, free, valuePosX, valuePosY);
				stage.addActor(freeActor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//frame and holes
		for (int x = 0; x <= width; x++) {
			stage.addActor(new FixedActor(game, x, 1)); //top
		}
		for (int y = 0; y <= height; y++) {
			stage.addActor(new FixedActor(game, y, 2)); //right
		}
		
		//add beams of the lasers
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				if (backGrid[x][y] != null && backGrid[x][y] instanceof LaserGridActor) {
					stage.addActor(((LaserGridActor)backGrid[x][y]).getBeam());
				}
			}
		}
		
		//create front
		for (JsonValue jsObject : jsFrontGrid.get("objects")) {
			String valueClass = jsObject.getString("class");
			int valuePosX = jsObject.getInt("posx");
			int valuePosY = jsObject.getInt("posy");
			//create actor
			try {
				Class<?> gridActorClass = Class.forName("com.obvovan.crastals.actors.grid." + valueClass);
				Constructor<?> constructor = gridActorClass.getConstructor(MainGame.class, GridActor[][].class, int.class, int.class);
				GridActor gridActor = (GridActor)constructor.newInstance(game, frontGrid, valuePosX, valuePosY);
				if (jsObject.has("colored")) { gridActor.setColored(jsObject.getInt("colored")); } //color
				if (jsObject.has("quantity")) { gridActor.setQuantity(jsObject.getInt("quantity")); } //quantity
				if (jsObject.has("state")) { gridActor.setState(jsObject.getInt("state")); } //state
				if (jsObject.has("orientation")) { gridActor.setOrientation(jsObject.getInt("orientation")); } //beam laser orientation
				if (jsObject.has("relatedactor")) { gridActor.setRelatedActor(jsObject.getString("relatedactor")); } //laser beam
				stage.addActor(gridActor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		//create items
		for (JsonValue jsObject : jsItems.get("objects")) {
			String valueClass = jsObject.getString("class");
			int valuePosX = jsObject.getInt("posx");
			int valueQuantity = jsObject.getInt("quantity");
			//create actor
			try {
				Class<?> itemActorClass = Class.forName("com.obvovan.crastals.actors.items." + valueClass);
				Constructor<?> constructor = itemActorClass.getConstructor(MainGame.class, int.class);
				ItemActor itemActor = (ItemActor)constructor.newInstance(game, valuePosX);
				itemActor.setQuantity(valueQuantity);
				stage.addActor(itemActor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//create lights
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				LightActor light = new LightActor(game, lights, x, y);
				stage.addActor(light);
			}
		}
		
		//add the goal activator
		stage.addActor(new GoalActor(game));
		
		//complete goal conditions
		calculateGoalsCompleted();
		hasBugs = bugsRemaining > 0; //has bugs?
		hasCircuits = circuitsRemaining > 0; //has broken circuits?
		hasLightPattern = !lightPatternCompleted; //has light pattern?
		
		//create info
		String goal = "";
		// Info lines are joined with "|". The diamond line passes the count and an "s" suffix for
		// plural, for example 3 and "s".
		if (diamonds > 0) { goal += "|" + game.getText("goaldiamonds", diamonds, diamonds > 1 ? "s" : ""); }
		if (hasBugs) { goal += "|" + game.getText("goalbugs"); }
		if (hasCircuits) { goal += "|" + game.getText("goalcircuits"); }
		if (hasLightPattern) { goal += "|" + game.getText("goallightpattern"); }
		info = "" + game.getText("level", idLevel) + "||" + infoText + "|" + goal; //message to show on the info button
		
		///add interface buttons
		ImageButton menuButton = game.getButton("menubutton", false);
		menuButton.setPosition(borderPx, heightPx - barHeightPx - borderPx);
		menuButton.setSize(barHeightPx, barHeightPx);
		// Opens a confirm dialog. A z-index past the child count moves a scene2d actor to the end
		// of the draw order, so OK and then cancel end up above the message.
		menuButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			showMessage(game.getText("exitmenu"));
			menuOKButton.setVisible(true);
			cancelButton.setVisible(true);
			menuOKButton.setZIndex(3001);
			cancelButton.setZIndex(3002);
		} });
		stage.addActor(menuButton);
		
		ImageButton restartButton = game.getButton("restartbutton", false);
		restartButton.setPosition(borderPx * 2 + barHeightPx, heightPx - barHeightPx - borderPx);
		restartButton.setSize(barHeightPx, barHeightPx);
		restartButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			showMessage(game.getText("restartlevel"));
			restartOKButton.setVisible(true);
			cancelButton.setVisible(true);
			restartOKButton.setZIndex(3001);
			cancelButton.setZIndex(3002);
		} });
		stage.addActor(restartButton);
		
		ImageButton soundButton = game.getButton("soundbutton", true);
		soundButton.setPosition(widthPx - barHeightPx / 2 - borderPx, heightPx - barHeightPx - borderPx);
		soundButton.setSize(barHeightPx / 2, barHeightPx / 2);
		soundButton.setChecked(game.isSoundOn());
		soundButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			// The checked state mirrors the value returned by game.toggleSound(), so the button
			// always shows the game's actual setting.
			soundButton.setChecked(game.toggleSound());
		} });
		stage.addActor(soundButton);
		
		ImageButton musicButton = game.getButton("musicbutton", true);
		musicButton.setPosition(widthPx - barHeightPx / 2 - borderPx, heightPx - barHeightPx / 2 - borderPx);
		musicButton.setSize(barHeightPx / 2, barHeightPx / 2);
		musicButton.setChecked(game.isMusicOn());
		musicButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			musicButton.setChecked(game.toggleMusic());
		} });
		stage.addActor(musicButton);
		
		ImageButton infoButton = game.getButton("infobutton", false);
		infoButton.setPosition(borderPx * 3 + barHeightPx * 2, heightPx - barHeightPx - borderPx);
		infoButton.setSize(barHeightPx, barHeightPx);
		infoButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			showMessage(info, hasLightPattern);
		} });
		stage.addActor(infoButton);
		
		ImageButton hintButton = game.getButton("hintbutton", false);
		hintButton.setPosition(borderPx * 4 + barHeightPx * 3, heightPx - barHeightPx - borderPx);
		hintButton.setSize(barHeightPx, barHeightPx);
		// A level without hints only plays the "not" sound. With hints but no coins, a message
		// explains this. Otherwise a dialog shows the coin count and the next hint number, which
		// is getIdActualHint + 1, out of the total.
		hintButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			if (hints.length > 0) {
				if (game.getGameData().getCoins() > 0) {
					showMessage(game.getText("showhint", game.getGameData().getCoins(), game.getGameData().getIdActualHint(idLevel) + 1, hints.length));
					hintOKButton.setVisible(true);
					cancelButton.setVisible(true);
					hintOKButton.setZIndex(3001);
					cancelButton.setZIndex(3002);
				} else {
					showMessage(game.getText("nomorecoins"));
					game.playSound("not");
				}
			} else { game.playSound("not"); }
		} });
		stage.addActor(hintButton);
		
		//message
		message = new MessageActor(game, this, "message"); //message actor
		stage.addActor(message); //add message actor
		message.setVisible(false); //hide message
		
		menuOKButton = game.getButton("okbutton", false); //ok button
		menuOKButton.setPosition(widthPx / 2 - barHeightPx * 2 - borderPx, heightPx / 3 - barHeightPx);
		menuOKButton.setSize(barHeightPx * 2, barHeightPx * 2);
		// Only raises the flag; the switch to the menu happens in checkExit during the next
		// render.
		menuOKButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			exit = true;
		} });
		menuOKButton.setVisible(false);
		stage.addActor(menuOKButton);
		
		restartOKButton = game.getButton("okbutton", false); //ok button
		restartOKButton.setPosition(widthPx / 2 - barHeightPx * 2 - borderPx, heightPx / 3 - barHeightPx);
		restartOKButton.setSize(barHeightPx * 2, barHeightPx * 2);
		// Reopens the same level with initial info off, after requesting an interstitial ad.
		restartOKButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			//init new game screen with the same level
			game.showIntersticialAd(1); //show advertisement
			game.openLevel(idLevel, false); //open level
		} });
		restartOKButton.setVisible(false);
		stage.addActor(restartOKButton);
		
		hintOKButton = game.getButton("okbutton", false); //ok button
		hintOKButton.setPosition(widthPx / 2 - barHeightPx * 2 - borderPx, heightPx / 3 - barHeightPx);
		hintOKButton.setSize(barHeightPx * 2, barHeightPx * 2);
		// game.useHint returns the hint index to show. Any index outside 0..hints.length-1 is
		// reported as having no more coins.
		hintOKButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			hintOKButton.setVisible(false);
			cancelButton.setVisible(false);
			int idActualHint = game.useHint(idLevel, hints.length);
			if (idActualHint >= 0 && idActualHint < hints.length) {
				showMessage(hints[idActualHint]);
				game.playSound("coins");
			} else {
				showMessage(game.getText("nomorecoins"));
			}
		} });
		hintOKButton.setVisible(false);
		stage.addActor(hintOKButton);
		
		cancelButton = game.getButton("cancelbutton", false); //cancel button
		cancelButton.setPosition(widthPx / 2 + borderPx, heightPx / 3 - barHeightPx);
		cancelButton.setSize(barHeightPx * 2, barHeightPx * 2);
		cancelButton.addCaptureListener(new ChangeListener() { public void changed (ChangeEvent event, Actor actor) {
			hideMessage();
		} });
		cancelButton.setVisible(false);
		stage.addActor(cancelButton);

		//show initial message
		if (initialInfo) { showMessage(info, hasLightPattern); }
		
		//play sound
		game.playSound("start", 1.2f);
	}

	/**
	 * The background is drawn in its own batch pass before stage.draw, so it sits under every
	 * actor. Lights, goals and exit are processed after drawing, so light changes appear in the
	 * next frame's draw.
	 */
	@Override public void render(float delta) {
		///main render
		game.actMainGame(delta); //act game
		stage.act(); //stage act
		stage.getBatch().begin();
		stage.getBatch().draw(background, 0, 0, widthPx, heightPx);
		stage.getBatch().end();
		stage.draw(); //stage draw
		
		processLight(); //process light
		checkGoal(); //check goal conditions in the grid
		checkExit(delta); //check exit actions
	}

	/**
	 * Handles the back key like the menu button. It returns false, so the key event is not
	 * reported as handled.
	 */
	@Override public boolean keyDown(int keycode) {
		if (keycode == Keys.BACK) {
			showMessage(game.getText("exitmenu"));
			menuOKButton.setVisible(true);
			cancelButton.setVisible(true);
			menuOKButton.setZIndex(3001);
			cancelButton.setZIndex(3002);
		}
		return false;
	}
	
	/**
	 * Called when the message closes, and hides all four dialog buttons whichever dialog was open.
	 */
	@Override public void hideElementsAfterMessage() {
		menuOKButton.setVisible(false);
		restartOKButton.setVisible(false);
		hintOKButton.setVisible(false);
		cancelButton.setVisible(false);
	}
	
	/**
	 * Scans every slot before creating anything, so an existing stack of the same class is found
	 * even if it comes after an empty slot. Example: with slots [null, X, null], picking X calls
	 * add() on slot 1, and picking Y creates Y in slot 0. Returns false when no slot is free or
	 * the class cannot be built.
	 */
	public boolean pickUpItem(String itemClassName) {
		String fullItemClassName = "com.obvovan.crastals.actors.items." + itemClassName;
		int freeI = -1;
		for (int i = 0; i < maxItems; i++) {
			if (items[i] == null) {
				if (freeI < 0) { freeI = i; }
			} else if (items[i].getClass().getName().equals(fullItemClassName)) {
				items[i].add();
				game.playSound("pick"); //pick up sound
				return true;
			}
		}
		if (freeI >= 0) {
			//create actor
			try {
				Class<?> itemClass = Class.forName(fullItemClassName);
				Constructor<?> constructor = itemClass.getConstructor(MainGame.class, int.class);
				ItemActor item = (ItemActor)constructor.newInstance(game, freeI);
				items[freeI] = item;
				stage.addActor(item);
				game.playSound("pick"); //pick up sound
				return true;
			} catch (Exception e) {
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Only the first slot holding that class is used. Returns false when the item is not in the
	 * inventory.
	 */
	public boolean useItem(String itemClassName) {
		String fullItemClassName = "com.obvovan.crastals.actors.items." + itemClassName;
		for (int i = 0; i < maxItems; i++) {
			if (items[i] != null && items[i].getClass().getName().equals(fullItemClassName)) {
				items[i].use(); //use the item
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Kills free actors whose centre lies strictly inside a square of radius cells around the
	 * killer. Radius 1 is the killer's own bounds. Example: x = 100, width 50 and radius 3 give
	 * left 100-50 = 50 and right 100+50+50 = 200. Victims are collected first, so every kill()
	 * runs after the scan over free has finished.
	 */
	public void killFreeActors(GridActor killer, int radius) {
		ArrayList<FreeActor> toRemove = new ArrayList<FreeActor>();
		for (FreeActor freeActor : free) {
			//intersecting rectangles
			float killerLeftPx = killer.getX() - killer.getWidth() * (radius - 1) / 2;
			float killerBottomPx = killer.getY() - killer.getHeight() * (radius - 1) / 2;
			float killerRightPx = killer.getX() + killer.getWidth() + killer.getWidth() * (radius - 1) / 2;
			float killerTopPx = killer.getY() + killer.getHeight() + killer.getHeight() * (radius - 1) / 2;
			float freeActorXPx = freeActor.getX() + freeActor.getWidth() / 2;
			float freeActorYPx = freeActor.getY() + freeActor.getHeight() / 2;
			if (freeActorXPx > killerLeftPx && freeActorXPx < killerRightPx && freeActorYPx > killerBottomPx && freeActorYPx < killerTopPx) {
				toRemove.add(freeActor); //add to the remove list
			}
		}
		for (FreeActor freeActor : toRemove) {
			freeActor.kill();
		}
	}
	
	/**
	 * Only places into an empty, in-bounds back-grid cell and applies no JSON attributes. Z-index
	 * 0 draws it beneath everything else. Returns null when the cell is taken or out of range, or
	 * when creation fails.
	 */
	public GridActor spawnActor(String valueClass, int valuePosX, int valuePosY) {
		if (valuePosX >= 0 && valuePosX < width && valuePosY >= 0 && valuePosY < height && backGrid[valuePosX][valuePosY] == null) {
			//create actor
			try {
				Class<?> gridActorClass = Class.forName("com.obvovan.crastals.actors.grid." + valueClass);
				Constructor<?> constructor = gridActorClass.getConstructor(MainGame.class, GridActor[][].class, int.class, int.class);
				GridActor gridActor = (GridActor)constructor.newInstance(game, backGrid, valuePosX, valuePosY);
				stage.addActor(gridActor); //add the actor to the stage
				gridActor.setZIndex(0);
				return gridActor;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	public void setDyingActor(float xPxp, float yPxp, String animationNamep, int animationCountp, int radiusp) {
		DyingActor dying = new DyingActor(game, this, xPxp, yPxp, animationNamep, animationCountp, radiusp);
		stage.addActor(dying);
	}
	
	/**
	 * The countdown is clamped to exactly 0 so the equality test fires, and is then set to -1 so
	 * the completed message and victory sound happen only once. Example: 0.5 s at 0.016 s per
	 * frame reaches 0 after about 32 frames.
	 */
	private void checkExit(float delta) {
		//check if goal is completed
		if (completed) {
			if (countCompleted > 0) {
				countCompleted -= delta;
				if (countCompleted < 0) { countCompleted = 0; }
			}
			if (countCompleted == 0) {
				countCompleted = -1;
				showMessage(game.getText("levelcompleted"), "completed");
				game.playSound("victory", 1.2f); //victory sound
			}
		}
		//exit
		if (exit) {
			game.showIntersticialAd(3); //show advertisement
			game.setScreen(game.getMenuScreen()); //set menu screen
			// The unlock animation and suggestion only run for a completed level. Whenever
			// idLevelUnlock is 0, which includes leaving an unfinished level, the levels grid is
			// reloaded with the current level selected.
			if (completed) {
				if (idLevelUnlock > 0) { game.getMenuScreen().setUnlockLevelAnimation(idLevelUnlock); } //unlock the next level
				game.getMenuScreen().suggestAction(); //suggest action
			}
			if (idLevelUnlock == 0) { game.getMenuScreen().loadLevelsGrid(false, 0, idLevel); } //go to the level unlocked and select the level opened
		}
	}
	
	/**
	 * Unpausing after completion leaves the level, so closing the completed message returns to the
	 * menu.
	 */
	@Override public void setPaused(boolean paused) {
		super.setPaused(paused);
		if (!paused && completed) {
			exit = true;
		}
	}
	
	/**
	 * Runs every frame until completion, and only the first frame where every check holds records
	 * the level as completed.
	 */
	private void checkGoal() {
		//check goal conditions in the grid
		if (!completed) {
			calculateGoalsCompleted(); //calculate goals info
			boolean diamondsOK = diamondsFound >= diamonds; //check collected diamonds
			boolean bugsOK = bugsRemaining == 0; //check if bugs are dead
			// circuitsRemaining is -1 with no circuits and 1 with a single connected group, so
			// this passes when every circuit belongs to one connected network.
			boolean circuitsOK = circuitsRemaining <= 1; //check if all circuits are fixed
			boolean lightsOK = lightPatternCompleted; //check light pattern completed
			if (diamondsOK && bugsOK && circuitsOK && lightsOK) { //check all goal conditions
				completed = true;
				countCompleted = 0.5f;
				idLevelUnlock = game.levelCompleted(idLevel);
			}
		}
	}
	
	private void calculateGoalsCompleted() {
		calculateDiamondsFound();
		calculateBugsRemaining();
		calculateCircuitsRemaining();
		calculateLightPatternCompleted();
	}
	
	/**
	 * Sums the quantities in every diamond slot, and empty slots fail the instanceof test. It
	 * stops once the target is reached and stays 0 when the level has no diamond goal.
	 */
	private void calculateDiamondsFound() {
		diamondsFound = 0;
		if (diamonds > 0) {
			for (ItemActor actor : items) {
				if (actor instanceof DiamondItemActor) {
					diamondsFound += actor.getQuantity();
					if (diamondsFound >= diamonds) { return; }
				}
			}
		}
	}
	
	/**
	 * Counts bug, fly and spider actors that are still in the free list.
	 */
	private void calculateBugsRemaining() {
		bugsRemaining = 0;
		for (FreeActor actor : free) {
			if (actor instanceof BugFreeActor || actor instanceof FlyFreeActor || actor instanceof SpiderFreeActor) {
				bugsRemaining++;
			}
		}
	}
	
	/**
	 * Counts connected groups by flood fill. Each unvisited circuit the outer loop reaches starts
	 * a new group, and its neighbours are only marked, never counted.
	 */
	private void calculateCircuitsRemaining() {
		circuitsRemaining = -1;
		boolean[][] auxGrid = new boolean[width][height];
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				countCircuitsRemaining(x, y, auxGrid, true);
			}
		}
	}
	
	private void countCircuitsRemaining(int x, int y, boolean[][] auxGrid, boolean count) {
		if (x >= 0 && x < width && y >= 0 && y < height && backGrid[x][y] != null && !auxGrid[x][y] && backGrid[x][y] instanceof CircuitGridActor) {
			CircuitGridActor actor = (CircuitGridActor)backGrid[x][y];
			if (count) {
				if (circuitsRemaining < 0) { circuitsRemaining = 0; }
				circuitsRemaining++;
			}
			// A moving circuit is counted but never marked or expanded, so it is always a group of
			// its own and joins no neighbours. Example: three circuits in a row with the middle
			// one moving give 3 groups.
			if (!actor.isMoving()) { //moving circuit should be skipped because it can break connection (it will not work as stops to be not default orientation)
				auxGrid[x][y] = true;
				countCircuitsRemaining(x - 1, y, auxGrid, false);
				countCircuitsRemaining(x, y - 1, auxGrid, false);
				countCircuitsRemaining(x + 1, y, auxGrid, false);
				countCircuitsRemaining(x, y + 1, auxGrid, false);
			}
		}
	}
	
	/**
	 * Builds the expected code for every cell of the pattern, then slides the pattern over each
	 * grid position; any full match completes the goal. Vertical colors index the pattern's x and
	 * horizontal colors its y. Example: horizontal [red, blue] alone gives a 1x2 pattern that
	 * needs a red horizontal-only light directly followed in y by a blue one.
	 */
	private void calculateLightPatternCompleted() {
		lightPatternCompleted = true;
		if (lightPatternHorizontal != null || lightPatternVertical != null) {
			lightPatternCompleted = false;
			int cgw = 1, cgh = 1;
			if (lightPatternVertical != null) { cgw = lightPatternVertical.size(); }
			if (lightPatternHorizontal != null) { cgh = lightPatternHorizontal.size(); }
			String[][] colorGrid = new String[cgw][cgh];
			
			//get pattern color grid
			for (int x = 0; x < cgw; x++) {
				for (int y = 0; y < cgh; y++) {
					String colorCode = "";
					if (lightPatternHorizontal != null && lightPatternVertical != null) {
						colorCode = getColorHVCode(lightPatternHorizontal.get(y), lightPatternVertical.get(x));
					} else if (lightPatternHorizontal != null) {
						colorCode = getColorHVCode(lightPatternHorizontal.get(y), null);
					} else if (lightPatternVertical != null) {
						colorCode = getColorHVCode(null, lightPatternVertical.get(x));
					}
					colorGrid[x][y] = colorCode;
				}
			}
			
			//check each position
			for (int x = 0; x < width; x++) {
				for (int y = 0; y < height; y++) {
					boolean ok = true;
					for (int px = 0; px < cgw; px++) {
						for (int py = 0; py < cgh; py++) {
							// Any pattern cell that would fall outside the grid rejects this
							// anchor position.
							if (x + px >= width) {
								ok = false;
							} else if (y + py >= height) {
								ok = false;
							} else if (!compareLightPattern(lights[x + px][y + py], colorGrid[px][py])) {
								ok = false;
							}
							if (!ok) { break; }
						}
						if (!ok) { break; }
					}
					if (ok) {
						lightPatternCompleted = true;
						return;
					}
				}
			}
		}
	}
	
	/**
	 * Colors are compared as text from Color.toString(), so two colors match only if their text
	 * forms are equal.
	 */
	private String getColorHVCode(Color colorH, Color colorV) {
		String ret = "";
		if (colorH != null) { ret += "H:" + colorH.toString(); } else { ret += "H:null"; }
		if (colorV != null) { ret += "V:" + colorV.toString(); } else { ret += "V:null"; }
		return ret;
	}
	
	/**
	 * A light with neither flag gives an empty code, which never equals a pattern code. A light
	 * crossed by both beams includes both colors, so it does not match a horizontal-only pattern.
	 */
	private boolean compareLightPattern(LightActor lightActor, String colorPatternCode) {
		String colorActorCode = "";
		if (lightActor.getHorizontal() && lightActor.getVertical()) {
			colorActorCode = getColorHVCode(lightActor.getColorH(), lightActor.getColorV());
		} else if (lightActor.getHorizontal()) {
			colorActorCode = getColorHVCode(lightActor.getColorH(), null);
		} else if (lightActor.getVertical()) {
			colorActorCode = getColorHVCode(null, lightActor.getColorV());
		}
		return colorActorCode.equals(colorPatternCode);
	}
	
	/**
	 * Note the parameter order: height comes before width. Stripes are sized by the longer list,
	 * and the shorter set is centred. Example: 2 horizontal and 4 vertical colors with height 80
	 * give 20-px stripes offset by (4-2)/2*20 = 20, drawn at y+20 and y+40.
	 */
	public void drawLightPattern(Batch batch, float x, float y, float height, float width) { //x,y,width and height in pixels
		int size = 1;
		if (lightPatternHorizontal != null) { size = lightPatternHorizontal.size(); }
		if (lightPatternVertical != null && lightPatternVertical.size() > size) { size = lightPatternVertical.size(); }
		
		if (lightPatternHorizontal != null) {
			int i = 0;
			float patHeight = height / size;
			float patHeightMargin = 0;
			if (lightPatternVertical != null && lightPatternVertical.size() - lightPatternHorizontal.size() > 0) { patHeightMargin = (lightPatternVertical.size() - lightPatternHorizontal.size()) / 2.0f * patHeight; }
			
			for (Color color : lightPatternHorizontal) {
				batch.setColor(new Color(color.r, color.g, color.b, 0.6f));
				batch.draw(lightTexture, x, y + i * patHeight + patHeightMargin, width, patHeight);
				i++;
			}
			// The batch tint is restored to white so actors drawn after this are not tinted.
			batch.setColor(Color.WHITE);
		}
		
		if (lightPatternVertical != null) {
			int i = 0;
			float patWidth = width / size;
			float patWidthMargin = 0;
			if (lightPatternHorizontal != null && lightPatternHorizontal.size() - lightPatternVertical.size() > 0) { patWidthMargin = (lightPatternHorizontal.size() - lightPatternVertical.size()) / 2.0f * patWidth; }
			
			for (Color color : lightPatternVertical) {
				batch.setColor(new Color(color.r, color.g, color.b, 0.6f));
				// Full-argument draw with origin at the centre, scale 1 and rotation 0 for each
				// vertical stripe.
				batch.draw(lightTexture, x + i * patWidth + patWidthMargin, y, patWidth / 2, height / 2, patWidth, height, 1, 1, 0, false);
				i++;
			}
			batch.setColor(Color.WHITE);
		}
	}
	
	private void processLight() { //lights!
		// Every light is reset, and every grid actor is called with direction -1 and white, before
		// any beam is traced; the return value of this call is ignored.
		for (int x = 0; x < width; x++) { //reset lights
			for (int y = 0; y < height; y++) {
				LightActor light = lights[x][y];
				light.reset();
				if (backGrid[x][y] != null) { backGrid[x][y].getLightDirection(-1, Color.WHITE); }
				if (frontGrid[x][y] != null) { frontGrid[x][y].getLightDirection(-1, Color.WHITE); }
			}
		}
		//process all light sources
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				// A source is a back-grid actor that creates light and has state 1. Its own answer
				// to direction -1 gives the starting direction.
				if (backGrid[x][y] != null && backGrid[x][y].getCreatesLight() && backGrid[x][y].getState() == 1) {
					Color color = Color.WHITE;
					int direction = -1;
					direction = backGrid[x][y].getLightDirection(direction, color);
					int lx = x, ly = y;
					while (true) {
						// Directions: 0 is y+1, 1 is x+1, 2 is y-1 and 3 is x-1. Any other value
						// leaves the position unchanged.
						if (direction == 0) { ly++; } else if (direction == 1) { lx++; } else if (direction == 2) { ly--; } else if (direction == 3) { lx--; }
						if (lx < 0 || lx >= width || ly < 0 || ly >= height) { break; }
						GridActor gridActor = null;
						// The front color is mixed first, then the back color. If both cells are
						// filled, the back actor is the one asked for a new direction. Example:
						// white through colored 1 becomes red, then through colored 3 becomes
						// (1,0,1).
						if (frontGrid[lx][ly] != null) {
							gridActor = frontGrid[lx][ly];
							switch (gridActor.getColored()) { //check color and add to light beam
								case 1: color = mixColor(color, new Color(1, 0, 0, 1)); break;
								case 2: color = mixColor(color, new Color(0, 1, 0, 1)); break;
								case 3: color = mixColor(color, new Color(0, 0, 1, 1)); break;
								case 4: color = mixColor(color, new Color(1, 1, 0, 1)); break;
							}
						}
						if (backGrid[lx][ly] != null) {
							gridActor = backGrid[lx][ly];
							switch (gridActor.getColored()) { //check color and add to light beam
								case 1: color = mixColor(color, new Color(1, 0, 0, 1)); break;
								case 2: color = mixColor(color, new Color(0, 1, 0, 1)); break;
								case 3: color = mixColor(color, new Color(0, 0, 1, 1)); break;
								case 4: color = mixColor(color, new Color(1, 1, 0, 1)); break;
							}
						}
						int newDirection = -1;
						if (gridActor != null) {
							int prevState = gridActor.getState();
							newDirection = gridActor.getLightDirection(direction, color);
							// A light-creating actor hit by a beam never turns it.
							if (newDirection >= 0 && !gridActor.getCreatesLight()) { direction = newDirection; }
							// Reads as (turned and the previous state was above 0) or (no turn and
							// the actor blocks light).
							if (newDirection >= 0 && prevState > 0 || newDirection < 0 && gridActor.getBlocksLight()) { break; } //stop if a crate is moving
						}
						// A cell is marked only when no actor turned the beam there. A turning
						// actor sets direction equal to newDirection, so that cell stays unmarked.
						// Even directions mark vertical and odd ones horizontal.
						if (direction != newDirection) { //draw only when the direction changes
							if (direction % 2 == 0) {
								lights[lx][ly].setVertical(color);
							} else {
								lights[lx][ly].setHorizontal(color);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * White is tested by identity with the Color.WHITE constant, which processLight uses as the
	 * uncolored starting beam. Other colors add per channel, clamped at 1. Example: red plus green
	 * gives (1,1,0), and yellow plus red stays (1,1,0).
	 */
	private Color mixColor(Color color1, Color color2) {
		if (color1 == Color.WHITE) { return color2; }
		if (color2 == Color.WHITE) { return color1; }
		float r = color1.r + color2.r;
		float g = color1.g + color2.g;
		float b = color1.b + color2.b;
		if (r > 1) { r = 1; }
		if (g > 1) { g = 1; }
		if (b > 1) { b = 1; }
		return new Color(r, g, b, 1);
	}
}
