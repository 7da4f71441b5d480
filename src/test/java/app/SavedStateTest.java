/*
 * Changes coins, an unlock and a match choice, leaves to the main menu, then boots again on the
 * same preferences file and reads them back.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import app.cup.MainMenuScreen;
import app.cup.MatchSetupScreen;
import app.cup.MenuScreen;
import app.cup.ShopScreen;

/** Job 11: coins, unlocks and match choices come back after a restart. */
public class SavedStateTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    @Test
    public void coinsUnlocksAndMatchChoicesSurviveARestart() {
        h = GameHarness.boot();
        h.game.prefs.putInt("numberOfCoins", 90);
        h.click("shopIcon");
        assertTrue(h.settle() instanceof ShopScreen);
        // 90 coins less the price leaves the 10 checked after the restart, so the first item costs
        // 80.
        h.click(h.buttons("chiraText").get(0));
        // The way back to the main menu, where the state is flushed before the restart.
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MainMenuScreen);

        h.click("onePlayerText");
        assertTrue(h.settle() instanceof MatchSetupScreen);
        // The second "arrow" button steps the ball list to the newly owned ball2.
        h.click(h.buttons("arrow").get(1));
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MenuScreen);
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MainMenuScreen);

        // The new harness reuses prefsName, so tearDown deletes the same file.
        h = GameHarness.boot(h.prefsName);
        assertEquals(10, h.game.prefs.getInt("numberOfCoins"));
        assertTrue(h.game.prefs.getBoolean("isBall2Unlocked", false));
        assertEquals("ball2", h.game.prefs.getString("nameBall"));
        h.click("onePlayerText");
        h.settle();
        // The setup opens on the stored ball.
        assertTrue(h.showsImage("ball2Text"));
    }
}
