/*
 * Reaches TournamentScreen2 by pressing tournamentText and then badaText twice, opens
 * SubMenuScreen from it, and changes two settings with the fifth arrow and the sixth back button.
 * Pressing rojo3Text must store indexMatchTime, nameMatchTime and nameLevel, then settle on the
 * same tournament object rather than a new one.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.cup.SubMenuScreen;
import app.cup.TournamentScreen2;

/** Job 10: the tournament's match settings, saved on back, returning to the same tournament. */
public class SubMenuTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    @Test
    public void settingsFromTheTournamentSaveOnBackAndReturnToTheSameTournament() {
        h = GameHarness.boot();
        // Each press is settled so that the next button looked up belongs to the screen that
        // follows.
        for (String b : new String[] {"tournamentText", "badaText", "badaText"}) {
            h.click(b);
            h.settle();
        }
        TournamentScreen2 tournament = (TournamentScreen2) h.screen();

        h.click("i3dadatCupText");
        assertTrue(h.settle() instanceof SubMenuScreen);
        // Opened from the tournament, the sub-menu offers no la3ibText button.
        assertTrue(h.buttons("la3ibText").isEmpty());
        h.click(h.buttons("arrow").get(4));
        h.click(h.buttons("back").get(5));
        // Both new choices must already show as images before back is pressed.
        assertTrue(h.showsImage("s120") && h.showsImage("sa3b"));

        h.click("rojo3Text");
        assertEquals(1, h.game.prefs.getInt("indexMatchTime"));
        assertEquals("s120", h.game.prefs.getString("nameMatchTime"));
        assertEquals("sa3b", h.game.prefs.getString("nameLevel"));
        assertSame(tournament, h.settle());
        // The tournament has the input again.
        assertTrue(GameHarness.shown(h.button("i3dadatCupText")));
    }
}
