/*
 * Opens the friendly setup from the main menu, steps its option rows with the arrow buttons, and
 * checks both what is shown and what is stored under the "index" and "name" keys. Unlock flags are
 * set before the setup opens so that the owned lists include those items.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.cup.GameSetupScreen;
import app.cup.MainMenuScreen;
import app.cup.MatchSetupScreen;
import app.cup.MenuScreen;
import app.game.SaveStore;

/** Job 5: the friendly setup opened by the main menu's one player, two players and penalties. */
public class FriendlySetupTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    private void open(String modeButton) {
        h.click(modeButton);
        assertTrue(h.settle() instanceof MatchSetupScreen);
    }

    /** Arrows by row in layout order: stadium, ball, net, time, match length, level. */
    private void arrow(String region, int row, int clicks) {
        // Relies on buttons() listing matches in stage order, so get(row) is the row-th button of
        // that region from the top of the layout.
        for (int i = 0; i < clicks; i++) h.click(h.buttons(region).get(row));
    }

    private void assertChoice(String key, int index, String name) {
        assertEquals(index, h.game.prefs.getInt("index" + key));
        assertEquals(name, h.game.prefs.getString("name" + key));
    }

    @Test
    public void twoPlayersSetupSavesTheOwnedBallChosenAndPlayOpensTheMatch() {
        h = GameHarness.boot();
        // With ball3 owned, one forward step from the first ball lands on it, stored as index 1.
        h.game.prefs.putBoolean("isBall3Unlocked", true);
        open("twoPlayerText");
        SaveStore p = h.game.prefs;
        assertEquals("Friendly", p.getString("playMode"));
        assertEquals("player2", p.getString("component"));
        // With true as the default, this passes only when false was actually stored.
        assertFalse(p.getBoolean("playPenalties", true));

        arrow("arrow", 1, 1);
        assertTrue(h.showsImage("ball3Text"));
        h.click("la3ibText");
        assertChoice("Ball", 1, "ball3");
        assertTrue(h.settle() instanceof GameSetupScreen);
    }

    @Test
    public void arrowsWrapAroundOverOwnedItemsAndBackSavesEveryChoice() {
        h = GameHarness.boot();
        h.game.prefs.putBoolean("isBall3Unlocked", true);
        h.game.prefs.putBoolean("isNet4Unlocked", true);
        open("onePlayerText");
        assertEquals(6, h.buttons("arrow").size());

        // Stepping back from the first stadium wraps to the last one, and stepping forward from
        // there wraps back to the first.
        arrow("back", 0, 1);
        assertTrue(h.showsImage("mal3ab3Text") && h.showsImage("mal3ab3_Menu"));
        arrow("arrow", 0, 1);
        assertTrue(h.showsImage("mal3ab1Text"));
        // Two forward steps over the owned balls come back to ball1; one back step then reaches
        // ball3.
        arrow("arrow", 1, 2);
        assertTrue(h.showsImage("ball1Text"));
        arrow("back", 1, 1);
        assertTrue(h.showsImage("ball3") && h.showsImage("ball3Text"));
        arrow("back", 2, 1);
        assertTrue(h.showsImage("net4Icon") && h.showsImage("net4IconText"));
        arrow("back", 3, 1);
        assertTrue(h.showsImage("nahar"));
        arrow("arrow", 4, 3);
        assertTrue(h.showsImage("s90"));
        arrow("back", 4, 1);
        assertTrue(h.showsImage("s150"));
        arrow("arrow", 5, 4);
        assertTrue(h.showsImage("motawassit"));

        // Leaving through rojo3Text stores all six choices and returns to MenuScreen.
        h.click("rojo3Text");
        assertChoice("Stadium", 0, "mal3ab1");
        assertChoice("Ball", 1, "ball3");
        assertChoice("Net", 1, "net4");
        assertChoice("Time", 2, "nahar");
        assertChoice("MatchTime", 2, "s150");
        assertChoice("Level", 1, "motawassit");
        assertTrue(h.settle() instanceof MenuScreen);
    }

    @Test
    public void penaltiesHideMatchLengthAndLevelAndTheNextModeButtonClearsIt() {
        h = GameHarness.boot();
        open("penaltiesText");
        assertTrue(h.game.prefs.getBoolean("playPenalties", false));
        assertEquals("Friendly", h.game.prefs.getString("playMode"));
        // Penalties make the computer the opponent and hide the match-length and level rows.
        assertEquals("com", h.game.prefs.getString("component"));
        assertFalse(h.showsImage("s90"));
        assertFalse(h.showsImage("mostawa") || h.showsImage("sahel"));

        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MenuScreen);
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MainMenuScreen);
        // Reopening through another mode button stores playPenalties as false again and shows both
        // hidden rows.
        open("onePlayerText");
        assertFalse(h.game.prefs.getBoolean("playPenalties", true));
        assertTrue(h.showsImage("s90") && h.showsImage("mostawa"));
    }
}
