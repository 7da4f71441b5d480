/*
 * Tests the tournament engine beneath the screens by calling private TournamentScreen methods and
 * fields through reflection on a TournamentScreen2 started by SeasonTest.start. MatchResolver
 * subclasses put into t.data force draws, fixed winners or home wins, so tie-breaks and knockout
 * brackets are checked on every path. Other tests drive the real screens to check the interstitial
 * before a match, the season-end coin award and rollover, and the SaveStore round trip for
 * Standing rows and tables. Every test except the resolver test boots its own game.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Test;

import app.cup.GameSetupScreen;
import app.cup.ScreenFader;
import app.cup.TournamentScreen;
import app.cup.TournamentScreen2;
import app.game.SaveStore;
import model.MatchResolver;
import model.Standing;

/** The rules job 9 rests on: booking results, tie-breaks, knockouts, the ad before a match, the rollover, storage. */
public class TournamentRulesTest {
    /**
     * Stays null in the resolver test, which boots nothing; hence the null check in tearDown.
     */
    private GameHarness h;

    @After
    public void tearDown() {
        if (h != null) h.deletePrefs();
    }

    /**
     * Finds a method by name only among those TournamentScreen itself declares and takes the first
     * match, so overloads are not told apart; reflection exceptions propagate and fail the test. A
     * single array argument must be cast to Object so it is not spread as varargs, as sortTeams is
     * called below.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        for (Method m : TournamentScreen.class.getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Looks the field up on TournamentScreen, so it also reads and writes that field on a
     * TournamentScreen2 instance.
     */
    private static Field field(String name) throws Exception {
        Field f = TournamentScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /**
     * Joins all thirteen fields with spaces, so two standings compare equal as strings exactly
     * when every field prints the same.
     */
    private static String dump(Standing s) {
        return s.a + " " + s.b + " " + s.c + " " + s.d + " " + s.e + " " + s.f + " " + s.g + " " + s.h + " " + s.i
                + " " + s.j + " " + s.k + " " + s.l + " " + s.m;
    }

    /**
     * Gives 3 for a win, 1 for a draw and 0 for a loss; the result serves both as an outcome index
     * and as the expected change in c.
     */
    private static int points(int scored, int conceded) {
        return scored > conceded ? 3 : scored == conceded ? 1 : 0;
    }

    @Test
    public void resolverBooksBothSidesAndStoresLegsOnlyWhenAsked() {
        MatchResolver resolver = new MatchResolver();
        int[] outcomes = new int[4];
        // Alternates legs on and off over 300 runs and varies x's third constructor argument from
        // 1 to 4, checking the booking of both sides after each match.
        for (int n = 0; n < 300; n++) {
            boolean legs = n % 2 == 0;
            Standing x = new Standing("x", 1, 1 + n % 4), y = new Standing("y", 2, 2);
            x.c = 5; x.d = 7; x.e = 4;
            y.c = 2; y.d = 3; y.e = 9;
            // -1 marks the four leg fields as unset, so the assertion can tell which ones the
            // resolver wrote.
            x.j = x.k = x.l = x.m = y.j = y.k = y.l = y.m = -1;
            resolver.simulate(x, y, legs);
            outcomes[points(x.f, y.f)]++;
            // Each side's g must equal the other side's f.
            assertEquals(y.f + " " + x.f, x.g + " " + y.g);
            // c grows by the match points: x starting at 5 and winning 2:1 ends at 8.
            assertEquals(5 + points(x.f, x.g), x.c);
            assertEquals(2 + points(y.f, y.g), y.c);
            // d and e add f and g, and h becomes the starting d minus e plus f minus g: x starts
            // at 7 - 4 = 3 and y at 3 - 9 = -6.
            assertEquals((7 + x.f) + " " + (4 + x.g) + " " + (3 + x.f - x.g), x.d + " " + x.e + " " + x.h);
            assertEquals((3 + y.f) + " " + (9 + y.g) + " " + (-6 + y.f - y.g), y.d + " " + y.e + " " + y.h);
            // With legs on, x winning 2:1 must read 2 -1 1 -1 / -1 1 -1 2; without legs, all eight
            // fields stay -1.
            String expected = legs ? x.f + " -1 " + y.f + " -1 / -1 " + y.f + " -1 " + x.f : "-1 -1 -1 -1 / -1 -1 -1 -1";
            assertEquals(expected, x.j + " " + x.k + " " + x.l + " " + x.m + " / " + y.j + " " + y.k + " " + y.l + " " + y.m);
        }
        // Over 300 runs, losses, draws and wins must each occur; index 2 is never produced by
        // points.
        assertTrue(outcomes[0] > 0 && outcomes[1] > 0 && outcomes[3] > 0);
    }

    /** A leg as the resolver books it: x's goals for/against in j/l, y's in k/m. */
    private static void leg(Standing x, Standing y, int xGoals, int yGoals) {
        x.j = xGoals; x.l = yGoals;
        y.k = yGoals; y.m = xGoals;
    }

    /** Two legs: x-y a:b, then y-x c:d; returns pickMatchWinner(x, y) as 'x', 'y' or '-'. */
    private static char tie(TournamentScreen t, int a, int b, int c, int d, int[] kAfter) throws Exception {
        // Uses fresh standings on every call; kAfter receives both k values after pickMatchWinner,
        // which may change them in place.
        Standing x = new Standing("x", 1, 1), y = new Standing("y", 2, 1);
        leg(x, y, a, b);
        leg(y, x, c, d);
        Object w = call(t, "pickMatchWinner", x, y);
        kAfter[0] = x.k;
        kAfter[1] = y.k;
        return w == x ? 'x' : w == y ? 'y' : '-';
    }

    @Test
    public void tieBreaksFollowTheirComments() throws Exception {
        h = GameHarness.boot();
        TournamentScreen2 t = SeasonTest.start(h, "Zakho");
        Standing x = new Standing("x", 1, 1), y = new Standing("y", 2, 1);
        x.f = 2; y.f = 1;
        // pickHigherTeam returns the side with the larger f in either argument order, and null
        // when f is equal.
        assertSame(x, call(t, "pickHigherTeam", x, y));
        assertSame(x, call(t, "pickHigherTeam", y, x));
        y.f = 2;
        assertNull(call(t, "pickHigherTeam", x, y));

        int[] k = new int[2];
        // The larger aggregate (j + k - l - m) goes through.
        assertEquals('x', tie(t, 2, 0, 1, 0, k));
        assertEquals('y', tie(t, 0, 0, 1, 0, k));
        // Both legs drawn: the side with the smaller j; the same j gives no winner.
        assertEquals('x', tie(t, 1, 1, 2, 2, k));
        assertEquals('y', tie(t, 3, 3, 0, 0, k));
        assertEquals('-', tie(t, 1, 1, 1, 1, k));
        // Level aggregate, same j and k: no winner, nothing doubled.
        assertEquals('-', tie(t, 2, 1, 2, 1, k));
        assertEquals("1 1", k[0] + " " + k[1]);
        // Level aggregate otherwise: both k doubled in place, then the larger j + k.
        assertEquals('y', tie(t, 2, 1, 1, 0, k));
        assertEquals("0 2", k[0] + " " + k[1]);
        // Both aggregates are 0; doubling turns k into 4 and 2, and j + k is 0 + 4 = 4 against 1 +
        // 2 = 3, so x goes through.
        assertEquals('x', tie(t, 0, 1, 1, 2, k));
        assertEquals("4 2", k[0] + " " + k[1]);
    }

    @Test
    public void knockoutsEndWithOneWinnerEvenWhenEveryMatchIsLevel() throws Exception {
        h = GameHarness.boot();
        TournamentScreen2 t = SeasonTest.start(h, "Zakho");
        SaveStore p = h.game.prefs;
        // Three resolvers are played in turn: one that draws everything, one where the first
        // argument always wins, and the real one; each must leave a single survivor.
        MatchResolver draws = new MatchResolver() {
            @Override
            public void simulate(Standing x, Standing y, boolean legs) {
                // Every match ends 1:1, and both legs too, so aggregates are always level and only
                // the tie-breaks can decide.
                x.f = x.g = y.f = y.g = 1;
                if (legs) leg(x, y, 1, 1);
            }
        };
        MatchResolver firstWins = new MatchResolver() {
            @Override
            public void simulate(Standing x, Standing y, boolean legs) {
                // The first argument always wins 1:0, legs included.
                x.f = y.g = 1;
                x.g = y.f = 0;
                if (legs) leg(x, y, 1, 0);
            }
        };
        for (MatchResolver resolver : List.of(draws, firstWins, new MatchResolver())) {
            // Installs the resolver that the following rounds play with.
            t.data = resolver;
            // CL: the group tables rotated into the bracket, then rounds 7 to 14.
            Standing[][] groups = p.loadTable("teamsCL");
            List<String> entrants = Arrays.stream(groups).flatMap(Arrays::stream).map(s -> s.a).collect(Collectors.toList());
            field("clTeams").set(t, groups);
            call(t, "rotateCLBracket");
            t.playAsianCL = true;
            // advanceCLKnockout runs only after the even rounds 8, 10, 12 and 14, once both legs
            // of a tie are in.
            for (t.roundCL = 7; t.roundCL <= 14; t.roundCL++) {
                call(t, "setupCLRound");
                t.playMatch();
                if (t.roundCL % 2 == 0) call(t, "advanceCLKnockout");
            }
            Standing[][] cl = (Standing[][]) field("clTeams").get(t);
            // A single cell must remain, holding one of the original entrants.
            assertEquals(1, cl.length * cl[0].length);
            assertTrue(entrants.contains(cl[0][0].a));

            // Arab cup: the 32 of the main stage through rounds 4 to 12.
            t.playAsianCL = false;
            t.playArabCup = true;
            // Reloaded from prefs on each pass, because the previous pass shrank the field held by
            // t.
            field("arabCupTeams").set(t, p.loadTable("allTeamsArabCup"));
            for (t.roundArabCup = 4; t.roundArabCup <= 12; t.roundArabCup++) {
                call(t, "setupArabCupRound");
                t.playMatch();
                // updateArabCupGroups runs after every round from 4 to 12.
                call(t, "updateArabCupGroups");
            }
            Standing[][] arab = (Standing[][]) field("arabCupTeams").get(t);
            assertEquals(1, arab.length * arab[0].length);
            assertNotNull(arab[0][0]);
            t.playArabCup = false;
        }
    }

    /**
     * The shown round (mode 1) opens the player's match, which ends level; mode 2 applies it and
     * next decides the round. Returns the screen that follows.
     */
    private TournamentScreen2 playLevel(TournamentScreen2 t, int goals) throws Exception {
        // Saves tableMode 1 so that a new TournamentScreen2 built from prefs shows the round, then
        // writes equal goals for both players before reopening, so the player's match is booked as
        // a draw.
        field("tableMode").set(t, 1);
        t.saveState(h.game.prefs);
        // A new screen takes its state from the saved prefs, as it would on return from a match.
        h.game.setScreen(new TournamentScreen2(h.game));
        h.click(SeasonTest.nextButton(h));
        assertTrue(h.settle() instanceof GameSetupScreen);
        h.game.prefs.putInt("scorePlayer1", goals);
        h.game.prefs.putInt("scorePlayer2", goals);
        h.game.setScreen(new TournamentScreen2(h.game));
        SeasonTest.next(h);
        return (TournamentScreen2) h.screen();
    }

    @Test
    public void playersOwnLevelKnockoutStillSendsOneSideThrough() throws Exception {
        h = GameHarness.boot();
        SaveStore p = h.game.prefs;
        TournamentScreen2 t = SeasonTest.start(h, "Zakho");
        Standing player = new Standing("Zakho", 9, 3.5f);
        // World Cup round 2: entry 1 against entry 2, ending 2-2.
        Standing[] wc = Arrays.copyOf((Standing[]) field("worldCupTeams").get(t), 6);
        wc[0] = player;
        field("worldCupTeams").set(t, wc);
        t.playWorldCup = true;
        t.roundWorldCup = 2;
        t = playLevel(t, 2);
        // Only asks that one of the two sides leads the stored World Cup row, not which one.
        assertTrue(Arrays.asList(player.a, wc[1].a).contains(p.loadRow("teamsWorldCup")[0].a));

        // CL second leg 1-1 after a 1-1 first leg.
        t.playWorldCup = false;
        call(t, "rotateCLBracket");
        Standing[][] cl = (Standing[][]) field("clTeams").get(t);
        cl[0][0] = player;
        // Books a 1:1 first leg on both standings before the second leg is played level.
        leg(player, cl[0][1], 1, 1);
        t.playAsianCL = true;
        t.roundCL = 8;
        t = playLevel(t, 1);
        assertTrue(Arrays.asList(player.a, cl[0][1].a).contains(p.loadTable("teamsCL")[0][0].a));

        // Arab Cup final, 3-3.
        t.playAsianCL = false;
        Standing opponent = new Standing("Al_Wehdat", 2, 2f);
        // A one-pair table, so round 12 is the final.
        field("arabCupTeams").set(t, new Standing[][] { { player, opponent } });
        t.playArabCup = true;
        t.roundArabCup = 12;
        playLevel(t, 3);
        assertTrue(Arrays.asList(player.a, opponent.a).contains(p.loadTable("teamsArabCup")[0][0].a));
    }

    @Test
    public void interstitialIsShownFirstAndTheMatchOpensOnceItCloses() {
        h = GameHarness.boot();
        SeasonTest.start(h, "Erbil");
        SeasonTest.next(h);
        // Without an interstitial the press opens the match at once.
        h.click(SeasonTest.nextButton(h));
        // The press goes through ScreenFader before GameSetupScreen appears.
        assertTrue(h.screen() instanceof ScreenFader);
        assertTrue(h.settle() instanceof GameSetupScreen);
        verify(h.ads, never()).showInterstitial();
        // Returns to a tournament screen rebuilt from prefs.
        h.game.setScreen(new TournamentScreen2(h.game));
        // Results, week 2's Arab round (Erbil has no match), then week 2's league fixtures.
        for (int i = 0; i < 5; i++) assertFalse(SeasonTest.next(h));

        TournamentScreen2 t = (TournamentScreen2) h.screen();
        h.ads.loadInterstitial();
        // With an interstitial loaded and still open, the press must show it and keep the
        // tournament screen for ten frames; once isInterstitialClosed reports true, one frame
        // starts the fader.
        doReturn(false).when(h.ads).isInterstitialClosed();
        h.click(SeasonTest.nextButton(h));
        verify(h.ads).showInterstitial();
        h.frames(10);
        assertSame(t, h.screen());
        doReturn(true).when(h.ads).isInterstitialClosed();
        h.frames(1);
        assertTrue(h.screen() instanceof ScreenFader);
        assertTrue(h.settle() instanceof GameSetupScreen);
    }

    /** A finished season: the league in file order with counters set, every cup where its draw left it. */
    private void finishSeason(String team) {
        // Sets c to 100 - i, so the row with i 1 has the highest c (99) and the row with i 34 the
        // lowest (66), gives every other counter 2 and sets week 39; the two steps after reopening
        // reach the season end.
        SaveStore p = h.game.prefs;
        SeasonTest.start(h, team);
        Standing[] league = p.loadRow("teamsLeague");
        for (Standing s : league) {
            s.c = 100 - s.i;
            s.d = s.e = s.f = s.g = s.h = s.j = s.k = s.l = s.m = 2;
        }
        p.saveRow("teamsLeague", league);
        p.putInt("week", 39);
        h.game.setScreen(new TournamentScreen2(h.game));
        SeasonTest.next(h);
        SeasonTest.next(h);
    }

    @Test
    public void seasonEndPaysCoinsAndYesRollsIntoTheNextSeason() {
        h = GameHarness.boot();
        SaveStore p = h.game.prefs;
        p.putInt("numberOfCoins", 7);
        finishSeason("Al_Shorta");
        // Champion (60), Iraqi cup (30) and super cup (5) are Al_Shorta's; the CL, World Cup and Arab cup are not.
        assertTrue(SeasonTest.showsBackground(h, "earnCoinsSeason"));
        // 60 + 30 + 5 = 95 coins are added to the 7 written before.
        assertEquals(7 + 95, p.getInt("numberOfCoins"));

        // Pressing na3amText rolls the stored data into the new season.
        h.click("na3amText");
        Standing[] next = p.loadRow("teamsLeague");
        // In the new league each row keeps a, b and i set and the other ten fields at 0; rows 18
        // to 21 and 0 are spot checks.
        assertEquals("Al_Sinaa 2.4 0 0 0 0 0 0 19 0 0 0 0", dump(next[18]));
        assertEquals("Amanat_Baghdad 2.3 0 0 0 0 0 0 20 0 0 0 0", dump(next[19]));
        assertEquals("Naft_Al_Basra 2.4 0 0 0 0 0 0 21 0 0 0 0", dump(next[20]));
        assertEquals("Karbala 2.3 0 0 0 0 0 0 22 0 0 0 0", dump(next[21]));
        assertEquals("Al_Shorta 4.6 0 0 0 0 0 0 1 0 0 0 0", dump(next[0]));
        // The new season starts from week 1 with every round counter back at 1.
        assertEquals("1 1 1 1 1 1 0", p.getInt("week") + " " + p.getInt("round") + " " + p.getInt("roundCL") + " "
                + p.getInt("roundIRAQISuperCup") + " " + p.getInt("roundWorldCup") + " " + p.getInt("roundArabCup")
                + " " + p.getInt("modeTable"));
        // Champion and cup winner are the same team, so the runner-up plays the super cup.
        assertEquals("Al_Shorta Al_Zawraa", p.loadRow("teamsIRAQISuperCup")[0].a + " " + p.loadRow("teamsIRAQISuperCup")[1].a);
        // teamsCup follows the league's file order, so row 18 is Al_Sinaa as in the league.
        assertEquals("Al_Sinaa", p.loadRow("teamsCup")[18].a);
        // In the CL, Al_Shorta carries a b of 2.6, not its league value of 4.6.
        assertTrue(Arrays.stream(p.loadTable("teamsCL")).flatMap(Arrays::stream)
                .anyMatch(s -> s.a.equals("Al_Shorta") && Math.abs(s.b - 2.6f) < 1e-5f));
        assertTrue(Arrays.stream(p.loadTable("teamsArabCup")).flatMap(Arrays::stream)
                .anyMatch(s -> s.a.equals("Al_Quwa_Al_Jawiya")));
        assertEquals("Al_Hilal", p.loadRow("teamsWorldCup")[3].a);
    }

    @Test
    public void newSeasonArabCupGroupsGiveEveryTeamThreeDifferentOpponents() throws Exception {
        h = GameHarness.boot();
        finishSeason("Zakho");
        h.click("na3amText");
        TournamentScreen2 t = (TournamentScreen2) h.screen();
        // The home slot always wins, so the points sort moves teams after every matchday.
        t.data = new MatchResolver() {
            @Override
            public void simulate(Standing away, Standing home, boolean legs) {
                // Only the second argument gains 3 in c, so the standings change after every
                // matchday and sortTeams reorders the groups.
                home.c += 3;
            }
        };
        t.playArabCup = true;
        Standing[][] groups = (Standing[][]) field("arabCupTeams").get(t);
        Map<String, Set<String>> opponents = new HashMap<>();
        for (t.roundArabCup = 1; t.roundArabCup <= 3; t.roundArabCup++) {
            // Sorting by index before each setup makes homeIndexes and awayIndexes refer to slots
            // in that order.
            for (Standing[] group : groups) t.sortByIndex(group);
            call(t, "setupArabCupRound");
            // Both arrays hold 1-based slots, two fixtures per group.
            int[] home = (int[]) field("homeIndexes").get(t), away = (int[]) field("awayIndexes").get(t);
            for (Standing[] group : groups) {
                for (int l = 0; l < 2; l++) {
                    opponents.computeIfAbsent(group[home[l] - 1].a, k -> new HashSet<>()).add(group[away[l] - 1].a);
                    opponents.computeIfAbsent(group[away[l] - 1].a, k -> new HashSet<>()).add(group[home[l] - 1].a);
                }
            }
            t.playMatch();
            // The Object cast passes the group as one argument instead of spreading it as varargs.
            for (Standing[] group : groups) call(t, "sortTeams", (Object) group);
        }
        // Eight teams in all, each with three different opponents, so no pair within a group met
        // twice.
        assertEquals(8, opponents.size());
        for (Set<String> o : opponents.values()) assertEquals(3, o.size());
    }

    @Test
    public void asianCLDrawGivesEveryGroupEachTeamOfItsHalfOfAPot() throws Exception {
        h = GameHarness.boot();
        SeasonTest.start(h, "Zakho");
        TournamentScreen2 t = (TournamentScreen2) h.screen();
        // Groups 1-4 share the first half of each pot and groups 5-8 the second, four teams each.
        Map<Integer, Set<String>> drawn = new HashMap<>();
        // Repeats the draw 80 times and collects who lands in slot 0 of each of the 8 groups.
        for (int n = 0; n < 80; n++) {
            call(t, "drawAsianCL");
            Standing[][] groups = (Standing[][]) field("clTeams").get(t);
            for (int g = 0; g < 8; g++) drawn.computeIfAbsent(g, k -> new HashSet<>()).add(groups[g][0].a);
        }
        // Exactly four names per group: fewer would mean a candidate never came up, and more would
        // mean a team from the other half.
        for (Set<String> firstPot : drawn.values()) assertEquals(4, firstPot.size());
    }

    @Test
    public void standingsSurviveTheSaveStoreAndARestart() {
        h = GameHarness.boot();
        // Saves a table with rows of different lengths and the same standing in two places,
        // flushes it, and reboots on the same prefs name; the loaded values must print the same as
        // the originals, including h of -1.
        Standing s = new Standing("Erbil", 6, 3.7f);
        s.c = 1; s.d = 2; s.e = 3; s.f = 4; s.g = 5; s.h = -1; s.j = 7; s.k = 8; s.l = 9; s.m = 10;
        Standing other = new Standing("Zakho", 8, 3.5f);
        h.game.prefs.saveTable("table", new Standing[][] { { s, other }, { other } });
        h.game.prefs.saveRow("row", new Standing[] { other, s });
        h.game.prefs.flush();

        // Same prefs name but a new game instance, so the values come from storage.
        h = GameHarness.boot(h.prefsName);
        Standing[][] table = h.game.prefs.loadTable("table");
        Standing[] row = h.game.prefs.loadRow("row");
        assertEquals("2 2 1", table.length + " " + table[0].length + " " + table[1].length);
        assertEquals(dump(s), dump(table[0][0]));
        assertEquals(dump(other), dump(table[1][0]));
        assertEquals(dump(other) + dump(s), dump(row[0]) + dump(row[1]));
    }
}
