package com.obvovan.crastals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.obvovan.crastals.actors.DyingActor;
import com.obvovan.crastals.actors.MessageActor;
import com.obvovan.crastals.actors.SelectlevelActor;
import com.obvovan.crastals.desktop.DesktopLauncher;
import org.junit.After;
import org.junit.Before;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Starts the game the way DesktopLauncher does, in a window under Xvfb, and drives it from the
 * render thread with the screens' own input processors.
 */
public abstract class GameTest {
    protected MainGame game;
    protected final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream stdout;
    private Thread thread;

    @Before
    public void clean() {
        new File("gamedata.json").delete();
        stdout = System.out;
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void stop() throws Exception {
        quit();
        System.setOut(stdout);
        new File("gamedata.json").delete();
    }

    /** Ends the game as a player would, keeping its save. */
    protected void quit() throws InterruptedException {
        if (thread != null && thread.isAlive()) {
            Gdx.app.exit();
            thread.join(20000);
        }
    }

    /** Runs the launcher and waits until the game shows the menu, or the level given. */
    protected void start(String... args) {
        Gdx.app = null;
        thread = new Thread(() -> DesktopLauncher.main(args));
        thread.start();
        waitFor(() -> {
            game = (MainGame) Gdx.app.getApplicationListener();
            return game.getScreen() == (args.length > 0 ? game.getGameScreen() : game.getMenuScreen());
        }, 30);
    }

    protected boolean ended(int seconds) throws InterruptedException {
        thread.join(seconds * 1000L);
        return !thread.isAlive();
    }

    protected <T> T onGl(Callable<T> call) {
        AtomicReference<Object> result = new AtomicReference<>();
        CountDownLatch done = new CountDownLatch(1);
        Gdx.app.postRunnable(() -> {
            try {
                result.set(call.call());
            } catch (Throwable t) {
                result.set(t);
            }
            done.countDown();
        });
        try {
            if (!done.await(20, TimeUnit.SECONDS)) throw new AssertionError("render thread stalled");
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (result.get() instanceof Throwable) throw new AssertionError((Throwable) result.get());
        @SuppressWarnings("unchecked") T value = (T) result.get();
        return value;
    }

    protected interface Action {
        void run() throws Exception;
    }

    protected void onGl(Action action) {
        onGl(() -> { action.run(); return null; });
    }

    /** Polls the condition once a frame until it holds. */
    protected void waitFor(Callable<Boolean> condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            try {
                if (Gdx.app != null && Boolean.TRUE.equals(onGl(condition))) return;
            } catch (Throwable ignored) {
                // the window is not up yet
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting");
    }

    protected void frames(int count) {
        for (int i = 0; i < count; i++) onGl(() -> { });
    }

    protected BaseScreen screen() {
        return (BaseScreen) game.getScreen();
    }

    /** The visible button on the shown screen whose picture is the given buttons.atlas region. */
    protected ImageButton button(String name) {
        return onGl(() -> {
            TextureAtlas atlas = game.getManager().get("images/buttons.atlas", TextureAtlas.class);
            for (Actor actor : screen().stage.getActors()) {
                if (actor instanceof ImageButton && actor.isVisible() && ((TextureRegionDrawable) ((ImageButton) actor)
                        .getStyle().imageUp).getRegion() == atlas.findRegion(name)) return (ImageButton) actor;
            }
            throw new AssertionError("no button " + name);
        });
    }

    protected void tap(Actor actor) {
        press(actor);
        frames(2);
    }

    /** Touches the actor's centre and lifts the finger, through the screen's input processor. */
    protected void press(Actor actor) {
        onGl(() -> {
            Vector2 point = screen().stage.stageToScreenCoordinates(
                    actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
            InputProcessor input = Gdx.input.getInputProcessor();
            input.touchDown((int) point.x, (int) point.y, 0, 0);
            input.touchUp((int) point.x, (int) point.y, 0, 0);
        });
    }

    protected void tap(String buttonName) {
        tap(button(buttonName));
    }

    /** The menu tile of the level. */
    protected SelectlevelActor tile(int idLevel) {
        return onGl(() -> {
            for (Actor actor : game.getMenuScreen().stage.getActors()) {
                if (actor instanceof SelectlevelActor && ((SelectlevelActor) actor).getIdLevel() == idLevel) return (SelectlevelActor) actor;
            }
            throw new AssertionError("no tile " + idLevel);
        });
    }

    /** Whether an unlock animation is playing on the menu. */
    protected boolean dyingShown() {
        return onGl(() -> game.getMenuScreen().stage.getActors().select(actor -> actor instanceof DyingActor).iterator().hasNext());
    }

    /** The text on the shown screen's message overlay, or null when it is hidden. */
    protected String messageText() throws Exception {
        Field text = MessageActor.class.getDeclaredField("messageText");
        text.setAccessible(true);
        return screen().message.isVisible() ? (String) text.get(screen().message) : null;
    }

    protected void key(int keycode) {
        onGl(() -> Gdx.input.getInputProcessor().keyDown(keycode));
        frames(2);
    }

    /**
     * Plays src/test/resources/moves/NNNN.txt on the shown level, one move a line: tap x y (a grid
     * cell), drag x y dx dy, free i (touch free actor i), wait s.
     */
    protected void play(int idLevel) throws Exception {
        for (String line : Files.readAllLines(new File(String.format("../src/test/resources/moves/%04d.txt", idLevel)).toPath())) {
            String[] move = line.trim().split("\\s+");
            if (move[0].equals("tap")) {
                touch(Integer.parseInt(move[1]), Integer.parseInt(move[2]), 0, 0);
            } else if (move[0].equals("drag")) {
                touch(Integer.parseInt(move[1]), Integer.parseInt(move[2]), Integer.parseInt(move[3]), Integer.parseInt(move[4]));
            } else if (move[0].equals("free")) {
                press(onGl(() -> game.getGameScreen().getFree().get(Integer.parseInt(move[1]))));
                frames(2);
            } else if (move[0].equals("wait")) {
                Thread.sleep((long) (Float.parseFloat(move[1]) * 1000));
            }
        }
    }

    /** Touches the centre of grid cell x, y, dragging it dx, dy tiles when they are not 0. */
    private void touch(int x, int y, int dx, int dy) {
        GameScreen level = game.getGameScreen();
        Vector2[] points = onGl(() -> {
            float left = level.getBorderPx() + level.getCenterHPx() + level.getTileWidthPx() * (x + 0.5f);
            float bottom = level.getBorderPx() + level.getBarHeightPx() + level.getCenterVPx() + level.getTileHeightPx() * (y + 0.5f);
            return new Vector2[] {screen().stage.stageToScreenCoordinates(new Vector2(left, bottom)),
                    screen().stage.stageToScreenCoordinates(new Vector2(left + dx * level.getTileWidthPx(), bottom + dy * level.getTileHeightPx()))};
        });
        onGl(() -> Gdx.input.getInputProcessor().touchDown((int) points[0].x, (int) points[0].y, 0, 0));
        for (int i = 1; i <= 4 && (dx != 0 || dy != 0); i++) {
            float t = i / 4f;
            onGl(() -> Gdx.input.getInputProcessor().touchDragged((int) (points[0].x + (points[1].x - points[0].x) * t),
                    (int) (points[0].y + (points[1].y - points[0].y) * t), 0));
        }
        frames(3);
        onGl(() -> Gdx.input.getInputProcessor().touchUp((int) points[1].x, (int) points[1].y, 0, 0));
        frames(2);
    }
}
