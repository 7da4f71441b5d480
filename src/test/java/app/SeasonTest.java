/*
 * Plays whole tournament seasons through the same next button a user presses, never playing a
 * match: each match the button opens is dropped by putting a fresh TournamentScreen2 in its place,
 * so every player match stands at the stored 0-3 and the tournament settles the rest. Checks read
 * tallies straight from SaveStore rows and tables, and the static helpers hold the shared steps.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.when;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.cup.GameSetupScreen;
import app.cup.MainMenuScreen;
import app.cup.TournamentScreen2;
import app.game.SaveStore;
import model.Standing;

/** Job 9: a whole season through the tournament's "next" button; job 11: the tournament after a restart. */
public class SeasonTest {
    private GameHarness h;

    @After
    public void tearDown() {
        // h stays null if a test fails before it boots.
        if (h != null) h.deletePrefs();
    }

    /** From the main menu: tournament, new tournament, the team, start. */
    static TournamentScreen2 start(GameHarness h, String team) {
        h.click("tournamentText");
        h.settle();
        h.click("badaText");
        h.settle();
        // The team is picked by the button that shows its region.
        h.click(h.button(team));
        h.click("badaText");
        return (TournamentScreen2) h.settle();
    }

    /** The tournament's next button, showing "la3ibText" before a round is played, "taliText" otherwise. */
    static ImageButton nextButton(GameHarness h) {
        return h.buttons("taliText").isEmpty() ? h.button("la3ibText") : h.buttons("taliText").get(0);
    }

    /**
     * Presses next. A match the press opens is not played (the tournament stored 0-3 for it); the
     * tournament comes back the way the match screen returns to it. True when a match was opened.
     */
    static boolean next(GameHarness h) {
        h.click(nextButton(h));
        // Replacing the match screen without playing leaves the score the tournament stored before
        // opening it.
        if (h.settle() instanceof GameSetupScreen) {
            h.game.setScreen(new TournamentScreen2(h.game));
            return true;
        }
        return false;
    }

    /** The back key's quit window, then its yes: back at the main menu, which flushes. */
    static void quit(GameHarness h) {
        // Back is reported as caught and sent as a keyUp to the recorded processor; one frame then
        // shows the quit window.
        when(h.input.isCatchBackKey()).thenReturn(true);
        h.processor().keyUp(Keys.BACK);
        h.frames(1);
        assertTrue(h.showsImage("khoroujText"));
        h.click("na3amText");
        assertTrue(h.settle() instanceof MainMenuScreen);
    }

    /** Whether a shown table of the current stage has the region as its background. */
    static boolean showsBackground(GameHarness h, String region) {
        return GameHarness.actors(h.stage()).stream().anyMatch(a -> a instanceof Table && GameHarness.shown(a)
                && region.equals(GameHarness.region(((Table) a).getBackground())));
    }

    static int sum(Standing[] s, int from, int to, char field) {
        int n = 0;
        // Any field other than 'c' or 'd' sums e; from is inclusive and to is exclusive.
        for (int i = from; i < to; i++) n += field == 'c' ? s[i].c : field == 'd' ? s[i].d : s[i].e;
        return n;
    }

    @Test
    public void seasonPlaysEveryCompetitionPaysCoinsAndStartsTheNext() {
        h = GameHarness.boot();
        SaveStore p = h.game.prefs;
        // Al_Shorta plays in the league, the Iraqi cup, the super cup, the CL and the Arab cup.
        start(h, "Al_Shorta");
        // The page arrow shows the table's second page, the division arrow division 2.
        h.click("arrowCup");
        assertTrue(h.showsImage("Al_KahrabaaTextCup") && !h.showsImage("Al_ShortaTextCup"));
        h.click("arrowDivision");
        assertTrue(h.showsImage("division2") && h.showsImage("Al_SinaaTextCup") && !h.showsImage("Al_KahrabaaTextCup"));
        int coins = p.getInt("numberOfCoins"), matches = 0;
        // The 300-press bound stops a season that never reaches its result window.
        for (int presses = 0; !h.showsImage("seasonResult"); presses++) {
            assertTrue(presses < 300);
            if (next(h)) matches++;
        }
        // Losing every match 0-3: 38 league weeks, one round of each cup, 6 CL group days and the
        // two legs of the Arab cup's first knockout round.
        assertEquals(48, matches);
        assertEquals(39, p.getInt("week"));
        Standing[] league = p.loadRow("teamsLeague");
        // Every other match was booked: 380 matches in division 1, 182 in division 2.
        assertEquals(sum(league, 0, 20, 'd'), sum(league, 0, 20, 'e'));
        assertEquals(sum(league, 20, 34, 'd'), sum(league, 20, 34, 'e'));
        // A win hands out 3 points in all and a draw 2, so 380 matches give 760 to 1140 and 182
        // give 364 to 546.
        assertTrue(sum(league, 0, 20, 'c') >= 760 && sum(league, 0, 20, 'c') <= 1140);
        assertTrue(sum(league, 20, 34, 'c') >= 364 && sum(league, 20, 34, 'c') <= 546);
        Standing player = Arrays.stream(league).filter(s -> s.a.equals("Al_Shorta")).findFirst().get();
        // 38 losses at 0-3 give no points, no goals and 38 × 3 = 114 conceded; row 19 is the last
        // of division 1's 20 rows.
        assertEquals("0 0 114", player.c + " " + player.d + " " + player.e);
        assertEquals(19, Arrays.asList(league).indexOf(player));

        // Every cup went through all its rounds to one winner.
        assertEquals("6 15 2 5 13", p.getInt("round") + " " + p.getInt("roundCL") + " "
                + p.getInt("roundIRAQISuperCup") + " " + p.getInt("roundWorldCup") + " " + p.getInt("roundArabCup"));
        Standing[][] clTable = p.loadTable("teamsCL"), arabTable = p.loadTable("teamsArabCup");
        // One row in each stored table means each cup was narrowed to a single winner.
        assertEquals("1 1 1 1 1 1", clTable.length + " " + clTable[0].length + " " + arabTable.length + " "
                + arabTable[0].length + " " + p.loadRow("teamsCup").length + " " + p.loadRow("teamsWorldCup").length);
        String cup = p.loadRow("teamsCup")[0].a, cl = clTable[0][0].a, arab = arabTable[0][0].a;
        assertNotNull(p.loadRow("teamsWorldCup")[0].a);
        assertEquals("Al_Zawraa", p.loadRow("teamsIRAQISuperCup")[0].a);
        assertFalse(Arrays.asList(cup, cl, arab).contains("Al_Shorta"));
        // Below seventh place and no cup: the window credits nothing.
        assertTrue(showsBackground(h, "earn0coinsSeason"));
        assertEquals(coins, p.getInt("numberOfCoins"));

        // "No" shows the winners; the division arrows page through them.
        h.click("laText");
        // 30 frames let the window close before the winners view is checked.
        h.frames(30);
        assertFalse(h.showsImage("seasonResult"));
        assertEquals(3, p.getInt("modeTable"));
        String[][] views = { { "division1", league[0].a }, { "iraqiCupText", cup },
                { "IraqiSuperCupText", "Al_Zawraa" }, { "AsianCLText", cl }, { "ArabCupText", arab },
                { "WorldCupText", p.loadRow("teamsWorldCup")[0].a }, { "division1", league[0].a } };
        // Seven views for six competitions: the last arrow press wraps back to division 1.
        for (String[] view : views) {
            assertTrue(view[0], h.showsImage("winner") && h.showsImage(view[0]) && h.showsImage(view[1] + "TextCup"));
            h.click("arrowDivision");
        }

        // Next brings the window back; "yes" starts season two.
        next(h);
        h.click("na3amText");
        h.frames(1);
        TournamentScreen2 second = (TournamentScreen2) h.screen();
        assertEquals(1, second.week);
        Standing[] next = p.loadRow("teamsLeague");
        // Rows 20 and 21 of the old table, the top of division 2, now sit at 18 and 19, and the
        // old 18 and 19 move down to 20 and 21.
        assertEquals(league[20].a + league[21].a + league[18].a + league[19].a, next[18].a + next[19].a + next[20].a + next[21].a);
        // Points and goals for are zero in every row of the new season.
        assertEquals(0, sum(next, 0, 34, 'c') + sum(next, 0, 34, 'd'));
        assertTrue(Arrays.stream(p.loadTable("teamsCL")).flatMap(Arrays::stream).anyMatch(s -> s.a.equals(league[0].a)));
        // The CL winner fills row 3 of the new World Cup row.
        assertEquals(cl, p.loadRow("teamsWorldCup")[3].a);

        // Quitting through the main menu flushes before tearDown deletes the file.
        quit(h);
    }

    @Test
    public void tournamentComesBackAsSavedAfterARestart() {
        h = GameHarness.boot();
        start(h, "Erbil");
        // Week 1 played, then week 2's Arab cup round is shown.
        for (int i = 0; i < 4; i++) next(h);
        SaveStore p = h.game.prefs;
        String league = p.getString("teamsLeague"), arab = p.getString("teamsArabCup");
        // Points in the first two league rows show that week 1 was booked before quitting.
        assertNotEquals(0, p.loadRow("teamsLeague")[0].c + p.loadRow("teamsLeague")[1].c);
        quit(h);

        // Same preferences name, so this is a restart that must read the saved tournament.
        h = GameHarness.boot(h.prefsName);
        h.click("tournamentText");
        h.settle();
        // taliText here continues the saved tournament instead of starting a new one.
        h.click("taliText");
        TournamentScreen2 t = (TournamentScreen2) h.settle();
        assertEquals(2, t.week);
        assertTrue(t.playArabCup);
        assertTrue(h.showsImage("ArabCupText") && h.buttons("la3ibText").size() == 1);
        // The stored strings are compared whole, so loading rewrote nothing.
        assertEquals(league, h.game.prefs.getString("teamsLeague"));
        assertEquals(arab, h.game.prefs.getString("teamsArabCup"));
        // It goes on from there: the Arab round is played and week 2's league follows.
        for (int i = 0; i < 3; i++) assertFalse(next(h));
        assertTrue(next(h));
        assertEquals(2, ((TournamentScreen2) h.screen()).week);
    }
}
