/*
 * Drives a real boot frame by frame through GameHarness and checks the screen order and the music
 * mocks; the second test boots twice on one preferences file so that a stored setting is read at
 * start.
 */
package app;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;

import app.cup.MainMenuScreen;
import app.cup.ScreenFader;
import app.cup.SplashScreen;
import app.cup.TitleScreen;

/** Job 1: title screen while loading, splash for three seconds, then the main menu with music. */
public class BootTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    @Test
    public void bootShowsTitleThenSplashThenMainMenuWithMusic() {
        h = new GameHarness("test-boot");
        h.game.create();
        h.game.resize(440, 740);
        assertTrue(h.screen() instanceof TitleScreen);
        // No atlas yet: the title screen shows while the assets are still loading.
        assertNull(h.game.atlas);

        SplashScreen splash = h.renderUntil(SplashScreen.class, 2000);
        // The splash's three seconds (180 frames of 1/60 s) count from its fade-in.
        h.frames(150);
        assertTrue(h.screen() == splash);
        // 150 + 40 = 190 frames passes the 180-frame mark, so the splash has handed over to a
        // fade.
        h.frames(40);
        assertTrue(h.screen() instanceof ScreenFader);
        h.renderUntil(MainMenuScreen.class, 100);

        verify(h.music("audio/game-music.mp3")).setLooping(true);
        verify(h.music("audio/game-music.mp3")).play();
    }

    @Test
    public void musicStaysOffWhenDisabled() {
        h = GameHarness.boot();
        h.game.prefs.putBoolean("music.enabled", false);
        // Flushed so that the restart below reads the stored false.
        h.game.prefs.flush();
        String name = h.prefsName;
        h = GameHarness.boot(name);
        verify(h.music("audio/game-music.mp3"), never()).play();
        verify(h.music("audio/game-music.mp3")).stop();
    }
}
