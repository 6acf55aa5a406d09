/*
 * Builds the level-select menu: a paged grid of level tiles, a top bar with about, shop, unlock,
 * sound and music buttons, and one shared message with OK and cancel buttons for unlocking,
 * exiting, sharing and rating. show() lays out every actor from the screen's pixel size, and it
 * must run before keyDown, suggestAction or any OK handler, because they use the buttons it
 * creates. loadLevelsGrid swaps the visible tiles for the chosen page and then re-adds the message
 * and its buttons, so the dialog keeps drawing above the tiles.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.obvovan.crastals.actors.DecorationActor;
import com.obvovan.crastals.actors.DyingActor;
import com.obvovan.crastals.actors.InfoActor;
import com.obvovan.crastals.actors.MessageActor;
import com.obvovan.crastals.actors.SelectlevelActor;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuScreen extends BaseScreen {
	/**
	 * Tile actors cached by grid slot number (page*width*height plus position plus one), not by
	 * level id. Slots past the last level hold actors built with id 0.
	 */
	private HashMap<Integer,SelectlevelActor> levels;
	/**
	 * The four OK buttons share one spot on screen, so only the one that matches the current
	 * message is made visible.
	 */
	private ImageButton unlockOKButton;
	private ImageButton exitButton;
	private ImageButton shareOKButton;
	private ImageButton rateOKButton;
	private ImageButton cancelButton;
	/**
	 * width and height are the grid's columns and rows; page is the zero-based page shown.
	 */
	private int width;
	private int height;
	private int page;
	
	public MenuScreen(MainGame game) {
		super(game);
	}
	
	@Override
	public void show() {
		super.show();				
		background = game.getGenericTexture("background");
		for (DecorationActor decoration : game.getDecoration()) {
			stage.addActor(decoration);
		}
		page = 0;
		// 4 columns by 7 rows gives 28 tiles per page.
		width = 4;
		height = 7;
		borderPx = 16;		//px
		barHeightPx = heightPx/16;		//px		
		// Example at 480x800: barHeightPx=50, so the tile width is (480-64-100)/4=79. centerVPx is
		// then (800-48-50-553)/2=74, and the height check below fails (585 is not more than 718),
		// so the grid stays width-fitted.
		tileWidthPx = (widthPx-borderPx*4-barHeightPx*2)/width; //px
		tileHeightPx = tileWidthPx; //px		
		centerVPx = (heightPx-borderPx*3-barHeightPx-(tileHeightPx*height))/2; //px
		centerHPx = 0; //px
		// Example at 800x480: barHeightPx=30 and the tile is 169, so 32+1183 exceeds 418. The
		// tiles become (480-48-30)/7=57, and centerHPx=(800-64-60-228)/2=224 centers the grid
		// horizontally.
		if (borderPx*2+(tileHeightPx*height)>heightPx-borderPx*2-barHeightPx) {
			//grid too tall for the screen: fit tiles to the height instead
			tileHeightPx = (heightPx-borderPx*3-barHeightPx)/height; //px
			tileWidthPx = tileHeightPx;
			centerHPx = (widthPx-borderPx*4-barHeightPx*2-(tileWidthPx*width))/2; //px
			centerVPx = 0;
		}
		stage.addActor(new InfoActor(game, this, "coins", 0));
		stage.addActor(new InfoActor(game, this, "completed", 1));		
		ImageButton aboutButton = game.getButton("aboutbutton", false);
		// Top-bar slot n sits at x = borderPx*(n+1)+barHeightPx*n: about is slot 0, shop slot 1
		// and unlock slot 2.
		aboutButton.setPosition(borderPx*1+barHeightPx*0, heightPx-barHeightPx-borderPx);
		aboutButton.setSize(barHeightPx,barHeightPx);
		aboutButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(game.getAboutScreen());
			}
		});
		stage.addActor(aboutButton);
		ImageButton shopButton = game.getButton("shopbutton", false);
		shopButton.setPosition(borderPx*2+barHeightPx*1, heightPx-barHeightPx-borderPx);
		shopButton.setSize(barHeightPx,barHeightPx);
		shopButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				game.setScreen(game.getShopScreen());
			}
		});
		stage.addActor(shopButton);		
		ImageButton pageleftButton = game.getButton("pageleftbutton", false);
		pageleftButton.setSize(barHeightPx/2,barHeightPx*4);
		// Placed just left of the grid and centered on the grid's height.
		pageleftButton.setPosition(borderPx+barHeightPx+centerHPx-pageleftButton.getWidth(), 
									borderPx+centerVPx+(tileHeightPx*height-pageleftButton.getHeight())/2);
		pageleftButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				loadLevelsGrid(false,-1,0);
			}
		});
		stage.addActor(pageleftButton);
		ImageButton pageactualButton = game.getButton("pageactualbutton", false);
		pageactualButton.setSize(barHeightPx*4,barHeightPx/2);
		pageactualButton.setPosition((widthPx-pageactualButton.getWidth())/2, 
									borderPx+centerVPx-pageactualButton.getHeight()-borderPx);
		pageactualButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {				
				// Jumps back to the page that holds the current level.
				loadLevelsGrid(true,0,0);
			}
		});
		stage.addActor(pageactualButton);
		ImageButton pagerightButton = game.getButton("pagerightbutton", false);
		pagerightButton.setSize(barHeightPx/2,barHeightPx*4);
		pagerightButton.setPosition(borderPx*2+barHeightPx+centerHPx+(tileWidthPx*width)+borderPx, 
									borderPx+centerVPx+(tileHeightPx*height-pageleftButton.getHeight())/2);
		pagerightButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				loadLevelsGrid(false,+1,0);
			}
		});
		stage.addActor(pagerightButton);
		ImageButton unlockButton = game.getButton("unlockbutton", false);
		unlockButton.setPosition(borderPx*3+barHeightPx*2, heightPx-borderPx-barHeightPx);
		unlockButton.setSize(barHeightPx,barHeightPx);
		unlockButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				int idLevelUnlock = game.getIdLevelUnlock();
				int cost = game.getCostUnlock(idLevelUnlock);
				// An id of zero or less means there is nothing to buy, so only the refusal sound
				// plays.
				if (idLevelUnlock>0) { //Possible to buy
					if (game.getGameData().getCoins()>=cost) {
						showMessage(game.getText("unlocklevel", new Object[] 
											{game.getGameData().getCoins(), idLevelUnlock, cost}));
						unlockOKButton.setVisible(true);
						cancelButton.setVisible(true);
						// Z indexes 3001 and 3002 put the dialog buttons above the unlock
						// animation at 3000 and above the tiles.
						unlockOKButton.setZIndex(3001);
						cancelButton.setZIndex(3002);
					} else {
						showMessage(game.getText("nomorecoins"));
						game.playSound("not");
					}
				} else {
					game.playSound("not");
				}
			}
		});
		stage.addActor(unlockButton);		
		levels = new HashMap<Integer,SelectlevelActor>();
		// The message and dialog buttons don't exist yet, so the null checks in loadLevelsGrid
		// skip them on this first build.
		loadLevelsGrid(true,0,0);
		ImageButton soundButton; //Final for use inside changed()
		soundButton = game.getButton("soundbutton", true);
		soundButton.setPosition(widthPx-barHeightPx/2-borderPx, heightPx-barHeightPx-borderPx);
		soundButton.setSize(barHeightPx/2,barHeightPx/2);
		soundButton.setChecked(game.isSoundOn());
		soundButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				soundButton.setChecked(game.toggleSound());				
			}
		});
		stage.addActor(soundButton);
		ImageButton musicButton; //Final for use inside changed()
		musicButton = game.getButton("musicbutton", true);
		musicButton.setPosition(widthPx-barHeightPx/2-borderPx, heightPx-barHeightPx/2-borderPx);
		musicButton.setSize(barHeightPx/2,barHeightPx/2);
		musicButton.setChecked(game.isMusicOn());
		musicButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				musicButton.setChecked(game.toggleMusic());				
			}
		});
		stage.addActor(musicButton);
		// Added after the tiles so the message draws over them.
		message = new MessageActor(game, this, "message"); 
		message.setVisible(false);
		stage.addActor(message);
		unlockOKButton = game.getButton("okbutton", false);
		unlockOKButton.setPosition(widthPx/2-barHeightPx*2-borderPx, heightPx/3-barHeightPx);
		unlockOKButton.setSize(barHeightPx*2,barHeightPx*2);
		unlockOKButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				hideMessage();
				// A positive id means the unlock worked. The grid is rebuilt on the current
				// level's page, and the animation plays only if that tile is then on the stage.
				int idLevel = game.unlockLevel();
				if (idLevel>0) {
					loadLevelsGrid(true,0,0);
					setUnlockLevelAnimation(idLevel);
					game.playSound("coins");
				} else {
					game.playSound("not");
				}
			}
		});
		unlockOKButton.setVisible(false);
		stage.addActor(unlockOKButton);
		exitButton = game.getButton("okbutton", false);
		exitButton.setPosition(widthPx/2-barHeightPx*2-borderPx, heightPx/3-barHeightPx);
		exitButton.setSize(barHeightPx*2,barHeightPx*2);
		exitButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				Gdx.app.exit();
			}
		});
		exitButton.setVisible(false);
		stage.addActor(exitButton);	
		shareOKButton = game.getButton("okbutton", false);
		shareOKButton.setPosition(widthPx/2-barHeightPx*2-borderPx, heightPx/3-barHeightPx);
		shareOKButton.setSize(barHeightPx*2,barHeightPx*2);
		shareOKButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				hideMessage();
				// The flag is saved before the share call is made.
				game.getGameData().setShared(true);
				game.saveData();
				game.share();
			}
		});
		shareOKButton.setVisible(false);
		stage.addActor(shareOKButton);	
		rateOKButton = game.getButton("okbutton", false);
		rateOKButton.setPosition(widthPx/2-barHeightPx*2-borderPx, heightPx/3-barHeightPx);
		rateOKButton.setSize(barHeightPx*2,barHeightPx*2);
		rateOKButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				hideMessage();
				game.getGameData().setRated(true);
				game.saveData();
				game.rate();
			}
		});		
		rateOKButton.setVisible(false);
		stage.addActor(rateOKButton);	
		cancelButton = game.getButton("cancelbutton", false);
		cancelButton.setPosition(widthPx/2+borderPx, heightPx/3-barHeightPx);
		cancelButton.setSize(barHeightPx*2,barHeightPx*2);
		cancelButton.addCaptureListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				hideMessage();				
			}
		});
		cancelButton.setVisible(false);
		stage.addActor(cancelButton);
		game.playMusic();
		// An empty string means there is nothing to announce.
		String messageAllLevelsCompleted = game.ShowMessageAllLevelsCompleted();
		if (!messageAllLevelsCompleted.equals("")) {			
			showMessage(messageAllLevelsCompleted);
		}
	}
		
	@Override
	public boolean keyDown (int keycode) {
		// Returns false whether or not BACK was pressed, so the key is never marked as handled
		// here.
		if (keycode==Keys.BACK) {
           showMessage(game.getText("exitgame"));
           exitButton.setVisible(true);
           cancelButton.setVisible(true);
           exitButton.setZIndex(3001);
           cancelButton.setZIndex(3002);
		}
        return false;
	}
	
	@Override
	public void render(float delta) {		
		// The game's own update runs before the stage acts. The background is drawn in its own
		// batch pass before stage.draw so that the actors render over it.
		game.actMainGame(delta);				
		stage.act();
		stage.getBatch().begin();
		stage.getBatch().draw(background,0,0,widthPx,heightPx);
		stage.getBatch().end();
		stage.draw();
	}
		
	@Override
	public void hideElementsAfterMessage() {
		unlockOKButton.setVisible(false);
        exitButton.setVisible(false);
        shareOKButton.setVisible(false);
        rateOKButton.setVisible(false);
        cancelButton.setVisible(false);		
	}
	
	public void suggestAction() {
		// 1 offers sharing and 2 offers rating; any other value shows nothing.
		int suggest = game.getSuggestedAction();
		if (suggest == 1) {
			showMessage(game.getText("suggestshare"));
            shareOKButton.setVisible(true);
            cancelButton.setVisible(true);
            shareOKButton.setZIndex(3001);
            cancelButton.setZIndex(3002);
		} else if (suggest == 2) {
			showMessage(game.getText("suggestrate"));
            rateOKButton.setVisible(true);
            cancelButton.setVisible(true);
            rateOKButton.setZIndex(3001);
            cancelButton.setZIndex(3002);
		}
	}
	
	public void setUnlockLevelAnimation(int idLevel) {
		SelectlevelActor levelActor = null;
		// A linear search over the stage's actors, so it finds only tiles on the page now shown.
		for (Actor actor : stage.getActors()) {
			if (actor instanceof SelectlevelActor) {
				if (((SelectlevelActor)actor).getIdLevel() == idLevel) {
					levelActor = (SelectlevelActor)actor;
					break;
				}
			}
		}		
		if (levelActor != null) {			
			game.playSound("break");
			// The animation starts at the tile's position with z index 3000, under the dialog
			// buttons.
			DyingActor dying = new DyingActor(game, this, levelActor.getX(), 
												levelActor.getY(), "dyecrystal", 3, 1);
			stage.addActor(dying);
			dying.setZIndex(3000);
		}
	}
	
	/**
	 * firstPage jumps to the current level's page. Otherwise a positive idLastLevel jumps to that
	 * level's page. Otherwise the page moves by pageMove, clamped to the valid range with a
	 * refusal sound.
	 */
	public void loadLevelsGrid (boolean firstPage, int pageMove, int idLastLevel) {		
		ArrayList<Integer> idLevels = game.getIdLevels();
		if (firstPage) {
			int idActualLevel = game.getGameData().getIdActualLevel();
			// Example: current level 30 gives (30-1)/28=1, so page 1.
			page = (int)Math.floor((idActualLevel-1)/(width*height));
		} else if (idLastLevel>0) {
			page = (int)Math.floor((idLastLevel-1)/(width*height));
		} else {
			// Example: 56 levels gives 56/28=2; that fills the pages exactly, so maxPage drops to
			// 1. 57 levels keeps maxPage at 2.
			int maxPage = (int)Math.floor(idLevels.size()/(width*height));
			if (width*height*maxPage==idLevels.size()) {
				maxPage--;
			}
			page = page + pageMove;
			if (page<0) {
				game.playSound("not");
				page=0;
			}
			if (page>maxPage) {				
				game.playSound("not");
				page=maxPage;
			}
		}		
		// Everything is removed so it can be re-added in a fixed order, with tiles first and the
		// dialog last so the dialog draws on top.
		if (message!=null) message.remove();
		if (exitButton!=null) exitButton.remove();
		if (unlockOKButton!=null) unlockOKButton.remove();
		if (shareOKButton!=null) shareOKButton.remove();
		if (rateOKButton!=null) rateOKButton.remove();
		if (cancelButton!=null) cancelButton.remove();
		for (int idLevel : levels.keySet()) {
			levels.get(idLevel).remove();
		}
		// Example: page 1 starts at slot 29.
		int firstIdLevel = (width*height)*page+1;
		int currentIdLevel = firstIdLevel;
		// Rows run from y=height-1 down to 0 and columns left to right, so slots are numbered
		// along the top row first.
		for (int y=height-1; y>=0; y--) {
			for (int x=0; x<width; x++) {
				int idLevel = 0;
				if (idLevels.contains(currentIdLevel)) {
					idLevel = currentIdLevel;					
				}				
				SelectlevelActor levelActor;
				// A slot's actor is built once. Later visits reuse it and call refresh() instead
				// of building a new one.
				if (!levels.containsKey(currentIdLevel)) {
					levelActor = new SelectlevelActor(game, idLevel, x, y);
					levels.put(currentIdLevel, levelActor);					
				} else {
					levelActor = levels.get(currentIdLevel);
					levelActor.refresh();
				}
				stage.addActor(levelActor);
				currentIdLevel++;
			}
		}	
		// Re-added after the tiles so the message and its buttons stay drawn above the new grid.
		if (message!=null) stage.addActor(message);
		if (exitButton!=null) stage.addActor(exitButton);
		if (unlockOKButton!=null) stage.addActor(unlockOKButton);
		if (shareOKButton!=null) stage.addActor(shareOKButton);
		if (rateOKButton!=null) stage.addActor(rateOKButton);
		if (cancelButton!=null) stage.addActor(cancelButton);
	}	
}
