/*
 * Opens a fixed 540 by 960 non-resizable window running MainGame with desktop services, passing
 * the first argument as a level id, or 0 when there is none.
 */
package com.obvovan.crastals.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.obvovan.crastals.MainGame;

/**
 * Desktop start: an optional first argument opens that level at once.
 */
public class DesktopLauncher {
    public static void main(String[] args) {
        // A non-numeric argument makes parseInt throw before any window opens.
        int idLevelTest = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Crastals");
        config.setWindowedMode(540, 960);
        config.setResizable(false);
        new Lwjgl3Application(new MainGame(idLevelTest, new DesktopServices()), config);
    }
}
