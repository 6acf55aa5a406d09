/*
 * Central libGDX game object that owns the asset manager, the screens, the saved player data and
 * the language bundle, and gives screens and actors shared services for assets, sound, coins and
 * levels. On create it builds the screens, reads the language list and level ids, loads or creates
 * the save file, then opens the bundle in the saved language. Either the loading screen runs and
 * later calls finishLoading, or a test level loads every asset at once and opens directly. Every
 * change to coins, levels, settings or counters is written through saveData at once, so the file
 * always reflects the latest state. Platform features such as ads, sharing and rating go through
 * the optional Services object, and each of them becomes a no-op or a local fallback when it is
 * null.
 */
package com.obvovan.crastals;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.Json;
import com.obvovan.crastals.actors.DecorationActor;
import com.obvovan.crastals.interfaces.Services;
import com.obvovan.crastals.interfaces.VideoEventListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Registered as the VideoEventListener in the constructor, so reward callbacks from the platform
 * land in onRewardedEvent.
 */
public class MainGame extends Game implements VideoEventListener {
    private LoadingScreen loadingScreen;
    private MenuScreen menuScreen;
    private ShopScreen shopScreen;
    private AboutScreen aboutScreen;
    private GameScreen gameScreen;

    /**
     * Holds every persisted value; it is replaced wholesale by loadData or by setTestingData with
     * clear set.
     */
    private GameData gameData;
    private FileHandle fileHandle;
    private Json jsGameData;

    private AssetManager manager;
    private I18NBundle bundle;
    private String[] languages;

    private Music music;
    /**
     * Seconds left of music ducking; playSound sets it and actMainGame counts it down by delta and
     * restores full volume when it drops below zero.
     */
    private float musicVolumeCount;
    /**
     * Names of sounds already started since the last actMainGame call, so the same sound starts at
     * most once between two such calls.
     */
    private ArrayList<String> soundsPlaying;
    /**
     * Null until finishLoading creates the two menu decorations.
     */
    private ArrayList<DecorationActor> decoration;

    private Services services;

    // Level opened directly on start for testing; 0 starts normally:
    private int idLevelTest;

    /**
     * Level numbers parsed from the names of the json files in the levels folder.
     */
    private ArrayList<Integer> idLevels;

    /**
     * Accumulates the force values passed to showIntersticialAd and is reset only when an ad is
     * shown.
     */
    private int adCounter;
    /**
     * Kept in memory only, so the all-levels message can show again after a restart.
     */
    private boolean messageAllLevelsCompletedShowed;

    public MenuScreen getMenuScreen() { return menuScreen; }
    public ShopScreen getShopScreen() { return shopScreen; }
    public AboutScreen getAboutScreen() { return aboutScreen; }
    public GameScreen getGameScreen() { return gameScreen; }

    public GameData getGameData() { return gameData; }

    public boolean isSoundOn() { return gameData.isSoundOn(); }
    public boolean isMusicOn() { return gameData.isMusicOn(); }
    
    public ArrayList<DecorationActor> getDecoration() { return decoration; }

    public ArrayList<Integer> getIdLevels() { return idLevels; }

    public AssetManager getManager() { return manager; }

    public String[] getLanguages() { return languages; }

    /**
     * A null services object is allowed; the methods below then skip platform calls or use local
     * fallbacks.
     */
    public MainGame(int idLevelTest, Services services) {
        this.idLevelTest = idLevelTest;
        this.services = services;
        if (services != null) services.setVideoEventListener(this);
    }

    @Override
    public void create () {
        // The manager and the screens must exist before loadAssets, which reads the screen height
        // from gameScreen.
        manager = new AssetManager();
        
        loadingScreen = new LoadingScreen(this);
        menuScreen = new MenuScreen(this);
        shopScreen = new ShopScreen(this);
        aboutScreen = new AboutScreen(this);
        gameScreen = new GameScreen(this);

        soundsPlaying = new ArrayList<String>();

        // Order matters: languages must be known before initializeGameData calls getLocalLanguage,
        // and loadBundle reads the language from gameData, so it must come after it.
        loadLanguages();
        loadIdLevels();
        initializeGameData();
        loadBundle();

        // With maxLevel 0 and clear false, neither branch in setTestingData runs and nothing is
        // saved.
        setTestingData(0, false);

        if (idLevelTest == 0) {
            setScreen(loadingScreen);
        } else {
            // The test path skips the loading screen, so finishLoading on the manager blocks until
            // every queued asset is ready before finishLoading builds the menu state.
            loadAssets();
            manager.finishLoading();

            finishLoading();

            // Unlock the test level if it is still locked:
            if (!gameData.isLevelUnlocked(idLevelTest)) {
                gameData.setIdLevelUnlocked(idLevelTest);
                saveData();
            }

            openLevel(idLevelTest, true);
        }        
    }

    /**
     * The first entry is the fallback language returned by getDefaultLanguage.
     */
    public void loadLanguages() {
        languages = new String[2];
        languages[0] = "en";
        languages[1] = "es";
    }

    public void loadBundle() {
        FileHandle baseFileHandle = Gdx.files.internal("i18n/bundle");
        // The bundle files are looked up under i18n with this locale, and I18NBundle falls back to
        // the base bundle when no file for the language exists.
        Locale locale = new Locale(getLanguage()); 
        bundle = I18NBundle.createBundle(baseFileHandle, locale);
    }

    // Testing helper: optionally resets the data and completes levels up to maxLevel:
    public void setTestingData(int maxLevel, boolean clear) {
        boolean save = false;

        if (clear) {
            gameData = new GameData();
            gameData.setSoundOn(true);
            gameData.setMusicOn(true);
            gameData.setShowAds(true);
            gameData.setShared(false);
            gameData.setRated(false);
            gameData.setSuggestCounter(0);
            gameData.setCoins(10);
            save = true;
        }

        // Marks ids 1 to maxLevel as completed and unlocked; for example maxLevel 3 touches ids 1,
        // 2 and 3.
        if (maxLevel > 0) {
            for (int idLevel = 1; idLevel <= maxLevel; idLevel++) {
                gameData.setIdLevelCompleted(idLevel);
                gameData.setIdLevelUnlocked(idLevel);
            }

            save = true;
        }

        if (save) saveData();
    }

    @Override
    public void dispose() {
        // Game.dispose hides the current screen before the manager frees the assets that screen
        // may use.
        super.dispose();
        manager.dispose();
    }

    /**
     * Runs once all assets are available, because the decorations and the menu read textures from
     * the manager.
     */
    public void finishLoading() {
        decoration = new ArrayList<DecorationActor>();
        decoration.add(new DecorationActor(this, menuScreen, 1));
        decoration.add(new DecorationActor(this, menuScreen, 2));

        int idLevelUnlock = 0;
        // A result of 0 means no level is unlocked and still uncompleted, so the first locked
        // level in idLevels is opened for free to keep the player able to progress.
        if (gameData.getIdFirstUnlockedUncompletedLevel() == 0) {
            idLevelUnlock = gameData.getIdFirstLockedLevel(idLevels);
            if (idLevelUnlock > 0) {
                gameData.setIdLevelUnlocked(idLevelUnlock);
                saveData();
            }            
        }

        setScreen(menuScreen);  

        // The unlock animation is requested only after the menu is the active screen, and only
        // when a level was actually unlocked.
        if (idLevelUnlock > 0) menuScreen.setUnlockLevelAnimation(idLevelUnlock);    
    }

    // Add as many coins as determined: 
    @Override
    public void onRewardedEvent(String rewardType, int rewardAmount) {
        addCoins(rewardAmount);
        playSound("coins");
    }

    @Override
    public void onRewardedVideoAdLoadedEvent() {
    }

    @Override
    public void onRewardedVideoAdClosedEvent() {
    }

    // Check if must suggest to rate or share:
    public int getSuggestedAction() {
        // If user has shared and rated the game, do not need suggestions:
        if (gameData.getShared() && gameData.getRated()) return 0;

        // Increment counter:
        gameData.setSuggestCounter(gameData.getSuggestCounter() + 1);
        // The counter is saved on every call so the rhythm survives restarts.
        saveData();
        
        // Suggest every some times:
        int suggestCounter = 12;
        // Only every twelfth call gets past here; for example counter 24 with sharing done and
        // rating not done returns 2, while counter 25 returns 0.
        if (gameData.getSuggestCounter() % suggestCounter != 0) return 0;

        // Suggest share the game at first:
        if (!gameData.getShared()) return 1;

        // Suggest rate the game:
        if (!gameData.getRated()) return 2;

        return 0;
    }

    /**
     * Each call adds force to the counter, and an ad is shown only once it reaches 12; for example
     * three calls with force 4 show an ad on the third.
     */
    public boolean showIntersticialAd(int force) {
        adCounter += force;

        int maxCounter = 12;
        // When ads are off, services are null or there is no wifi, the counter is not reset and
        // keeps growing, so the first qualifying call afterwards shows an ad.
        if (!gameData.getShowAds() || adCounter < maxCounter || services == null || !services.isWifiConnected()) return false;
        adCounter = 0;

        services.showInterstitialAd(new Runnable() {
            @Override
            public void run() {
            }
        });

        return true;
    }

    /**
     * With no services, as on desktop, the reward is granted at once; otherwise coins arrive later
     * through onRewardedEvent, and the "not" sound plays when no video is ready.
     */
    public void showRewardedVideoAd(int rewardAmount) {
        if (services != null) {
            if (services.hasVideoLoaded()) {                
                services.showRewardedVideoAd();
            } else {
                playSound("not");
            }
        } else {
            addCoins(rewardAmount);
            playSound("coins");
        }
    }
    
    /**
     * A missing save file yields fresh defaults with 10 coins, everything switched on and the
     * device language, written immediately so later loads find the file.
     */
    public void initializeGameData() {
        jsGameData = new Json();
        fileHandle = Gdx.files.local("gamedata.json");
        if (!fileHandle.exists()) {
            gameData = new GameData();
            gameData.setSoundOn(true);
            gameData.setMusicOn(true);
            gameData.setShowAds(true);
            gameData.setShared(false);
            gameData.setRated(false);
            gameData.setSuggestCounter(0);
            gameData.setCoins(10);
            gameData.setLanguage(getLocalLanguage());
            saveData();
        } else {
            loadData();
        }
    }

    public void share() {
        if (services != null && services.isWifiConnected()) {
            String message = getText("sharemsg");
            String message2 = getText("sharemsg2");
            services.share(message, message2);
        }
    }

    public void rate() {
        if (services != null && services.isWifiConnected()) services.rate();
    }

    public void linkCredits() {
        if (services != null && services.isWifiConnected()) services.linkCredits();
    }

    public void link1() {
        if (services != null && services.isWifiConnected()) services.link1();
    }
    public void link2() {
        if (services != null && services.isWifiConnected()) services.link2();
    }

    public String getVersionName() {
        return services != null ? services.getVersionName() : "";
    }

    /**
     * The data is pretty-printed to JSON, Base64-encoded and written over the whole file; loadData
     * reverses both steps.
     */
    public void saveData() {
        if (gameData != null) {
            fileHandle.writeString(Base64Coder.encodeString(jsGameData.prettyPrint(gameData)), false);
        }
    }

    public void loadData() {
        // Any read, decode or parse failure propagates out of this method; nothing here catches
        // it.
        gameData = jsGameData.fromJson(GameData.class,Base64Coder.decodeString(fileHandle.readString()));
    }

    public BitmapFont getFont(String fontName) {
        // Fonts are registered under names such as fontSmall.ttf in loadAssets, so callers pass
        // the name without the extension.
        return manager.get(fontName + ".ttf", BitmapFont.class);
    }
    
    public TextureRegion getGenericTexture(String textureName) {
        TextureAtlas atlas = manager.get("images/generic.atlas",TextureAtlas.class);
        return atlas.findRegion(textureName);        
    }

    public TextureRegion getActorTexture(String textureName) {
        TextureAtlas atlas = manager.get("images/actors.atlas",TextureAtlas.class);
        return atlas.findRegion(textureName);        
    }    

    /**
     * Ids are zero-padded to four digits, so 7 looks up level0007 and 42 looks up level0042; ids
     * of 0 or below, or ids with no matching region, fall back to the nolevel region.
     */
    public TextureRegion getLevelTexture(int idLevel) {
        String noImageTextureName = "nolevel";
        String textureName = noImageTextureName;
        if (idLevel > 0) {
            textureName = "level" + (idLevel < 10 ? "000" : idLevel < 100 ? "00" : idLevel < 1000 ? "0" : "") + idLevel;
        }
        
        TextureAtlas atlas = manager.get("images/levels.atlas",TextureAtlas.class);
        TextureRegion region = atlas.findRegion(textureName);
        if (region == null) region = atlas.findRegion(noImageTextureName);        
        return region;
    }    

    /**
     * Frame regions are named with a two-digit suffix from 1 to frameCount, so walk with 3 frames
     * reads walk01, walk02 and walk03, and frame 10 reads walk10; speed is the duration of each
     * frame and playback loops.
     */
    public Animation getActorAnimation(String animationName, int frameCount, float speed) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (int i = 1; i <= frameCount; i++) {
            TextureRegion texture = getActorTexture(animationName + "" + (i < 10 ? "0" : "") + i);
            frames.add(texture);
        }
    
        return new Animation<TextureRegion>(speed, frames, Animation.PlayMode.LOOP);
    }
    
    /**
     * The atlas must contain a region for the name and one for the name plus press, and checkable
     * buttons also need the name plus check; those drawables become the up, down and checked
     * images.
     */
    public ImageButton getButton(String textureName, Boolean checkable) {
        TextureAtlas atlas = manager.get("images/buttons.atlas",TextureAtlas.class);
        TextureRegion region = atlas.findRegion(textureName);
        TextureRegionDrawable drawable = new TextureRegionDrawable(region);
        TextureRegion regionPress = atlas.findRegion(textureName + "press");
        TextureRegionDrawable drawablePress = new TextureRegionDrawable(regionPress);

        if (!checkable) {
            return new ImageButton(drawable, drawablePress);
        } else {
            TextureRegion regionCheck = atlas.findRegion(textureName + "check");
            TextureRegionDrawable drawableCheck = new TextureRegionDrawable(regionCheck);
            return new ImageButton(drawable, drawablePress, drawableCheck);
        }
    }

    /**
     * Older save data without a language gets the device language filled in and saved the first
     * time it is asked for.
     */
    public String getLanguage() {
        String language = gameData.getLanguage();    
        if (language == null) {
            language = getLocalLanguage();
            gameData.setLanguage(language);
            saveData();
        }
        
        return language; 

    }
    public String getDefaultLanguage() { 
        return languages[0];
    }
    /**
     * Returns the device language when it is one of the supported codes, otherwise the first
     * entry; for example a device set to fr gets en.
     */
    public String getLocalLanguage() {
        String language = Locale.getDefault().getLanguage();
        Boolean def = true;
        for(String lang : languages) {
            if (lang.equals(language)) {
                def = false;
            }
        }
        
        if (def) language = getDefaultLanguage();
        return language;
    }
    
    /**
     * Both overloads go through the bundle loaded by loadBundle, so they need create to have run.
     */
    public String getText(String key) {
        return bundle.format(key);
    }

    public String getText(String key, Object... args) {
        return bundle.format(key, args);
    }

    /**
     * The new state is saved before being returned to the caller.
     */
    public boolean toggleSound() {
        gameData.setSoundOn(!gameData.isSoundOn());
        saveData();
        return gameData.isSoundOn();
    }
       
    public boolean toggleMusic() {
        gameData.setMusicOn(!gameData.isMusicOn());
        saveData();
        // playMusic reads the new setting and starts or stops the track to match it.
        playMusic();
        return gameData.isMusicOn();
    }
    
    public void playSound(String soundName) { playSound(soundName, 0); }
    /**
     * When sound is off it returns at once, so no ducking is started either.
     */
    public void playSound(String soundName, float setMusicVolume) { 
        if (!gameData.isSoundOn()) return;
        // A positive value starts music ducking for that many seconds, handled by actMainGame.
        if (setMusicVolume > 0) musicVolumeCount = setMusicVolume;

        if (!soundsPlaying.contains(soundName)) {
            soundsPlaying.add(soundName);
            Sound sound = manager.get("sounds/" + soundName + ".ogg", Sound.class);
            // Stopping before playing restarts the sound from the beginning instead of layering a
            // second instance.
            sound.stop();
            sound.play();
        }
    }     
    /**
     * Unlike playSound, this ignores the sound setting and the once-per-tick list.
     */
    public void stopSound(String soundName) { 
        Sound sound = manager.get("sounds/" + soundName + ".ogg", Sound.class);
        sound.stop();
    }    

    /**
     * Expected to be called with the elapsed time of each tick; it ramps the music volume and
     * clears the list of sounds started since the previous call.
     */
    public void actMainGame(float delta) {
        if (musicVolumeCount > 0) {
            float v = 0.3f;
            // Volume stays at 0.3 while more than 0.3 seconds remain, then becomes 1 minus the
            // remaining time; for example 0.1 seconds left gives 0.9.
            if (musicVolumeCount < 0.3f) v += 0.7f - musicVolumeCount;
            if (music != null) music.setVolume(v);

            musicVolumeCount -= delta;
            // An exact zero is turned negative so the restore block below still runs.
            if (musicVolumeCount == 0) musicVolumeCount = -1;
        }

        // Runs in the same call in which the countdown went negative, putting the music back to
        // full volume and ending the ducking.
        if (musicVolumeCount < 0) {
            musicVolumeCount = 0;
            if (music != null) music.setVolume(1f);
        }

        soundsPlaying.clear();
    }

    /**
     * The music asset is fetched from the manager only on the first call, so assets must be loaded
     * before then.
     */
    public void playMusic() {
        if (music == null) {
            music = manager.get("sounds/musicgame.ogg", Music.class);
            music.setVolume(1f);
            music.setLooping(true);
        }
           
        if (gameData.isMusicOn()) {
            if (!music.isPlaying()) music.play();
        } else {
            if (music.isPlaying()) music.stop();
        }
    }

    public void loadIdLevels() {
        idLevels = new ArrayList<Integer>();

        try {
            // File names become level ids, for example 0012.json gives 12; if any name fails to
            // parse the exception is printed and the ids read before it remain.
            FileHandle[] files = Gdx.files.internal("levels/").list("json");
            for (FileHandle file : files) {
                idLevels.add(Integer.parseInt(file.nameWithoutExtension()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    public String getLevelJson(int idLevel) {
        try {
            // Uses the same four-digit zero padding as getLevelTexture; any read failure returns
            // an empty string.
            FileHandle handle = Gdx.files.internal("levels/" + (idLevel < 10 ? "000" : idLevel < 100 ? "00" : idLevel < 1000 ? "0" : "") + idLevel+ ".json");
            return handle.readString();
        } catch (Exception e) {
            return "";
        }
    }

    public void openLevel(int idLevel, boolean initialInfo) {
        String jsonLevel = getLevelJson(idLevel);
        // An empty string from getLevelJson leaves the current screen unchanged.
        if (!jsonLevel.equals("")) {
            gameScreen.setIdLevel(idLevel);
            gameScreen.setJsonLevel(jsonLevel);
            gameScreen.setInitialInfo(initialInfo);
            setScreen(gameScreen);
        }
    }

    public int levelCompleted(int idLevel) {
        int idLevelUnlock = 0;
        // Only the first completion of the last unlocked uncompleted level unlocks the next locked
        // level; replaying or completing an older level unlocks nothing.
        if (!gameData.isLevelCompleted(idLevel) && idLevel == gameData.getIdLastUnlockedUncompletedLevel()) {
            idLevelUnlock = gameData.getIdFirstLockedLevel(idLevels);
        }
        gameData.setIdLevelCompleted(idLevel);
        if (idLevelUnlock > 0) gameData.setIdLevelUnlocked(idLevelUnlock);
        saveData();

        // Returns the newly unlocked id, or 0 when nothing was unlocked.
        return idLevelUnlock;
    }

    public int useHint(int idLevel, int totalHintsLevel) {
        int coins = gameData.getCoins();
        // Returns -1 without changes when the player has no coins; otherwise one coin is spent per
        // hint.
        if (coins <= 0) return -1;

        int idActualHint = gameData.getIdActualHint(idLevel);
        gameData.setIdActualHint(idLevel, totalHintsLevel);
        gameData.setCoins(coins - 1);
        saveData();

        // Returns the hint index stored before the update made by setIdActualHint.
        return idActualHint;
    }

    public void addCoins(int newCoins) {
        int coins = gameData.getCoins();
        gameData.setCoins(coins + newCoins);
        saveData();
    }

    public int getIdLevelUnlock() {
        return gameData.getIdFirstLockedLevel(idLevels);
    }

    /**
     * Charges 3 coins for each uncompleted level id from the current level up to but not including
     * the target; for example current 5, target 8 with 5, 6 and 7 uncompleted costs 9.
     */
    public int getCostUnlock(int idLevelUnlock) {
        int idLevelActual = gameData.getIdFirstUnlockedUncompletedLevel();
        int cant = 0;
        for (int idLevel = idLevelActual; idLevel < idLevelUnlock; idLevel++) {
            if (!gameData.isLevelCompleted(idLevel)) cant++;
        }

        return 3 * cant;
    }

    public int unlockLevel() {
        int idLevelUnlock = getIdLevelUnlock();

        int cost = getCostUnlock(idLevelUnlock);
        int coins = gameData.getCoins();
        // Returns -1 when no locked level remains or coins fall short; coins are only spent on
        // success.
        if (idLevelUnlock <= 0 || coins < cost) return -1;

        gameData.setIdLevelUnlocked(idLevelUnlock);
        gameData.setCoins(coins - cost);
        saveData();

        return idLevelUnlock;
    }

    /**
     * Returns false without spending when ads are already off or coins are short.
     */
    public boolean deleteAds(int cost) {
        if (!gameData.getShowAds()) return false;

        int coins = gameData.getCoins();
        if (coins < cost) return false;

        gameData.setShowAds(false);
        gameData.setCoins(coins - cost);
        saveData();

        return true;
    }

    /**
     * Gives the message text once per run when no unlocked uncompleted level is left, and an empty
     * string otherwise.
     */
    public String ShowMessageAllLevelsCompleted() {
        if (gameData.getIdFirstUnlockedUncompletedLevel() == 0 && !messageAllLevelsCompletedShowed) {
            messageAllLevelsCompletedShowed = true;
            return getText("alllevelscompleted");
        }

        return "";
    }

    /**
     * Only queues assets; they become usable after the manager finishes loading, either through
     * the loading screen or the blocking call in create.
     */
    public void loadAssets() {
        // Sets custom fonts creator:
        FileHandleResolver resolver = new InternalFileHandleResolver();
        // These loaders let the manager build bitmap fonts from TrueType files for any asset name
        // ending in .ttf.
        manager.setLoader(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        manager.setLoader(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));

        // My custom Fonts:
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontSmall = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontSmall.fontFileName = "font.ttf";
        // Each font size scales with the screen height; for a height of 1280 pixels the small,
        // medium and big fonts get 36, 45 and 60.
        fontSmall.fontParameters.size = (int)(gameScreen.getHeightPx() / 32) - 4;
        fontSmall.fontParameters.color = new Color(0.36f, 0.54f, 0.66f, 1f);
        manager.load("fontSmall.ttf", BitmapFont.class, fontSmall);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontMedium = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontMedium.fontFileName = "font.ttf";
        fontMedium.fontParameters.size = (int)(gameScreen.getHeightPx() / 26) - 4;
        fontMedium.fontParameters.color = new Color(0.36f, 0.54f, 0.66f, 1f);
        manager.load("fontMedium.ttf", BitmapFont.class, fontMedium);

        FreetypeFontLoader.FreeTypeFontLoaderParameter fontBig = new FreetypeFontLoader.FreeTypeFontLoaderParameter();
        fontBig.fontFileName = "font.ttf";
        fontBig.fontParameters.size = (int)(gameScreen.getHeightPx() / 20) - 4;
        fontBig.fontParameters.color = new Color(0.36f, 0.54f, 0.66f, 1f);
        manager.load("fontBig.ttf", BitmapFont.class, fontBig);

        manager.load("sounds/coins.ogg", Sound.class);
        manager.load("sounds/break.ogg", Sound.class);
        manager.load("sounds/hit.ogg", Sound.class);
        manager.load("sounds/open.ogg", Sound.class);
        manager.load("sounds/pick.ogg", Sound.class);
        manager.load("sounds/start.ogg", Sound.class);
        manager.load("sounds/grass.ogg", Sound.class);
        manager.load("sounds/glass.ogg", Sound.class);
        manager.load("sounds/victory.ogg", Sound.class);
        manager.load("sounds/not.ogg", Sound.class);
        manager.load("sounds/fuse.ogg", Sound.class);
        manager.load("sounds/metal.ogg", Sound.class);
        manager.load("sounds/bubble.ogg", Sound.class);
        manager.load("sounds/balloon.ogg", Sound.class);
        manager.load("sounds/push.ogg", Sound.class);
        manager.load("sounds/bomb.ogg", Sound.class);
        manager.load("sounds/tick.ogg", Sound.class);
        manager.load("sounds/splat.ogg", Sound.class);
        manager.load("sounds/switch.ogg", Sound.class);
        manager.load("sounds/timer.ogg", Sound.class);
        manager.load("sounds/charge.ogg", Sound.class);
        manager.load("sounds/fly.ogg", Sound.class);
        manager.load("sounds/circuit.ogg", Sound.class);
        manager.load("sounds/portal.ogg", Sound.class);
        manager.load("sounds/blackhole.ogg", Sound.class);
        manager.load("sounds/shoot.ogg", Sound.class);
        manager.load("sounds/laser.ogg", Sound.class);
        manager.load("sounds/laserhit.ogg", Sound.class);
        manager.load("sounds/squeak.ogg", Sound.class);
        manager.load("sounds/billya1.ogg", Sound.class);
        manager.load("sounds/billya2.ogg", Sound.class);
        manager.load("sounds/billya3.ogg", Sound.class);
        manager.load("sounds/billyb1.ogg", Sound.class);
        manager.load("sounds/billyb2.ogg", Sound.class);
        manager.load("sounds/billyb3.ogg", Sound.class);
        manager.load("sounds/billyc1.ogg", Sound.class);
        manager.load("sounds/billyc2.ogg", Sound.class);
        manager.load("sounds/billyc3.ogg", Sound.class);
        manager.load("sounds/billydye.ogg", Sound.class);

        manager.load("sounds/musicgame.ogg", Music.class);

        manager.load("images/fixed.png", Texture.class);
        manager.load("images/buttons.atlas", TextureAtlas.class);
        manager.load("images/actors.atlas", TextureAtlas.class);
        manager.load("images/generic.atlas", TextureAtlas.class);
        manager.load("images/levels.atlas", TextureAtlas.class);
    }
    
}
