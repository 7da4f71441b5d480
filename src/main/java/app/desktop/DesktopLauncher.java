/*
 * Starts the desktop game: it builds the window configuration and hands a GameScreen, built with a
 * Preferences-backed save store and the ads object, to the LWJGL3 application, which then runs it.
 */
package app.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import app.game.GameScreen;
import app.game.PreferencesSaveStore;

/**
 * Desktop start: a 440x740 window running the game with the Preferences save store and the ad
 * stand-in. The store id (the game's package id, used for the review link) is the launcher
 * setting -Dstore.id.
 */
public class DesktopLauncher {

    /**
     * Name of the libGDX Preferences set that holds all saved data.
     */
    public static final String PREFERENCES_NAME = "football-cup";

    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Football Cup");
        // The window matches the 440x740 view that the screens draw in.
        config.setWindowedMode(440, 740);
        config.setForegroundFPS(60);
        // Without -Dstore.id set, the id "app.cup" is used.
        String storeId = System.getProperty("store.id", "app.cup");
        new Lwjgl3Application(new GameScreen(new PreferencesSaveStore(PREFERENCES_NAME), new AdsStandIn(storeId)),
                config);
    }
}
