/*
 * Clicks each link button on the main menu and checks the AdsStandIn spy and the mocked Net; the
 * review address carries the package name the harness gave AdsStandIn.
 */
package app;

import static org.mockito.Mockito.verify;

import org.junit.After;
import org.junit.Test;

/** Job 3: the main menu's promote, review, privacy and social buttons. */
public class LinksTest {
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    @Test
    public void linkButtonsReachTheAdServiceAndOpenTheirAddresses() {
        h = GameHarness.boot();
        h.click("promoteIcon");
        verify(h.ads).showInterstitial();
        h.click("reviewIcon");
        verify(h.net).openURI("https://play.google.com/store/apps/details?id=app.cup.test");
        h.click("privacyIcon");
        verify(h.net).openURI("https://developer.example/privacy/");
        h.click("facebookIcon");
        verify(h.net).openURI("https://social.example/game-page/");
    }
}
