/*
 * Boots the game, opens the settings screen through settingsIcon and checks its three check boxes,
 * which together write the music.enabled, sound.enabled and vibration.enabled prefs keys. The
 * first box must stop and then restart the mocked game music at once. The other two only store
 * false, after which the back press must play no click sound. A second boot on the same prefs name
 * reopens the screen to show the stored values, which relies on the main menu having flushed them.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.clearInvocations;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import app.cup.MainMenuScreen;
import app.cup.MenuScreen;

/** Job 2: the settings screen's check boxes, their effect at once, and their persistence. */
public class SettingsTest {
    /**
     * Reassigned by every boot, including the restart inside the test, so tearDown deletes the
     * prefs of the last boot; the restart reuses the same prefs name.
     */
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    /**
     * Collects check boxes in the order GameHarness.actors walks the stage, which the test takes
     * as the order of the three settings; the list is empty if the screen has none.
     */
    private List<CheckBox> boxes() {
        List<CheckBox> boxes = new ArrayList<>();
        for (Actor a : GameHarness.actors(h.stage())) {
            if (a instanceof CheckBox) boxes.add((CheckBox) a);
        }
        return boxes;
    }

    @Test
    public void togglesApplyAtOnceAndSurviveARestart() {
        h = GameHarness.boot();
        h.click("settingsIcon");
        assertTrue(h.settle() instanceof MenuScreen);
        List<CheckBox> boxes = boxes();
        assertEquals(3, boxes.size());
        // A fresh prefs store starts with all three options enabled.
        assertTrue(boxes.get(0).isChecked() && boxes.get(1).isChecked() && boxes.get(2).isChecked());

        Music music = h.music("audio/game-music.mp3");
        h.click(boxes.get(0));
        // The default of true would make this pass only if false was really written, so a missing
        // key fails the assertion.
        assertFalse(h.game.prefs.getBoolean("music.enabled", true));
        verify(music, atLeastOnce()).stop();
        // Forgets the earlier stop and play calls so the next verify sees only what the re-enable
        // click caused.
        clearInvocations(music);
        h.click(boxes.get(0));
        // The reverse default of false proves that true was written explicitly.
        assertTrue(h.game.prefs.getBoolean("music.enabled", false));
        verify(music, atLeastOnce()).play();

        h.click(boxes.get(1));
        h.click(boxes.get(2));
        assertFalse(h.game.prefs.getBoolean("sound.enabled", true));
        assertFalse(h.game.prefs.getBoolean("vibration.enabled", true));

        // Sound off: the back button's click is silent.
        h.click("rojo3Text");
        verify(h.sound("audio/backButton.wav"), never()).play();
        assertTrue(h.settle() instanceof MainMenuScreen);

        // The main menu flushed; a restart shows the stored values.
        h = GameHarness.boot(h.prefsName);
        h.click("settingsIcon");
        // Sound was stored as off, so even the new boot's first click is silent, which shows the
        // setting is loaded on start.
        verify(h.sound("audio/nextButton.wav"), never()).play();
        h.settle();
        boxes = boxes();
        // Music was turned back on before leaving, so only the last two boxes stay cleared.
        assertTrue(boxes.get(0).isChecked());
        assertFalse(boxes.get(1).isChecked());
        assertFalse(boxes.get(2).isChecked());
    }
}
