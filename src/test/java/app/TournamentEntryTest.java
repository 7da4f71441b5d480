/*
 * Checks the tournament's mode screen and team selection against the CSV data files. names(String)
 * reads a file's first column and names(Standing[]...) each standing's a, so the stored
 * competitions can be compared with file order. The mode screen must lack taliText until a
 * tournament has been started and quit, after which taliText resumes it. Team selection must
 * highlight exactly one team, and starting must write every competition, the chosen team and the
 * default match options.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.cup.MainMenuScreen;
import app.cup.ModeScreen;
import app.cup.TeamSelectScreen;
import app.cup.TournamentScreen2;
import app.game.SaveStore;
import model.Standing;

/** Job 7: the tournament's entry (ModeScreen); job 8: the team selection. */
public class TournamentEntryTest {
    /**
     * JUnit builds a new instance for each test method, so every test boots its own game and
     * tearDown deletes that game's prefs.
     */
    private final GameHarness h = GameHarness.boot();

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    /** The names of a data file, header skipped. */
    private static List<String> names(String file) {
        // Splits rows on the newline character, drops the header row and keeps the text before the
        // first semicolon in each row.
        return Arrays.stream(Gdx.files.internal(file).readString().split("\n")).skip(1)
                .map(row -> row.split(";")[0]).collect(Collectors.toList());
    }

    private static List<String> names(Standing[]... rows) {
        // Flattens the rows in order and keeps each standing's a, which is what the tests compare
        // with the file names.
        return Arrays.stream(rows).flatMap(Arrays::stream).map(s -> s.a).collect(Collectors.toList());
    }

    /** The team buttons shown and, of those, the ones whose cell is highlighted. */
    private List<String> teams(boolean selectedOnly) {
        // Walks the names in teams.csv order, so the result follows file order, adding a name once
        // per matching button; with selectedOnly, only buttons whose parent Table background
        // region is select count.
        List<String> found = new ArrayList<>();
        for (String name : names("teams.csv")) {
            for (ImageButton b : h.buttons(name)) {
                if (!selectedOnly || "select".equals(GameHarness.region(((Table) b.getParent()).getBackground()))) {
                    found.add(name);
                }
            }
        }
        return found;
    }

    @Test
    public void modeScreenOffersContinueOnlyOnceATournamentWasStarted() {
        h.click("tournamentText");
        assertTrue(h.settle() instanceof ModeScreen);
        // The match screen returns to the tournament in this mode.
        assertEquals("Tour", h.game.prefs.getString("playMode"));
        // No tournament has been started yet, so no taliText button is offered.
        assertTrue(h.buttons("taliText").isEmpty());
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof MainMenuScreen);

        h.click("tournamentText");
        h.settle();
        h.click("badaText");
        assertTrue(h.settle() instanceof TeamSelectScreen);
        h.click("badaText");
        assertTrue(h.settle() instanceof TournamentScreen2);
        // One SeasonTest step and quit leave a saved tournament behind for the next visit.
        SeasonTest.next(h);
        SeasonTest.quit(h);

        h.click("tournamentText");
        h.settle();
        h.click("taliText");
        // The saved tournament, with week 1's fixtures shown, not a new one.
        assertTrue(h.settle() instanceof TournamentScreen2);
        // A single la3ibText button shows that the resumed screen is on week 1's fixtures.
        assertEquals(1, h.buttons("la3ibText").size());
    }

    @Test
    public void teamSelectionHighlightsOneTeamAndStartStoresEveryCompetition() {
        h.click("tournamentText");
        h.settle();
        h.click("badaText");
        h.settle();
        assertEquals(names("teams.csv"), teams(false));
        // All 34 teams are shown in file order, and Al_Shorta is preselected.
        assertEquals(34, teams(false).size());
        assertEquals(List.of("Al_Shorta"), teams(true));
        assertTrue(h.showsImage("Al_ShortaText"));
        // Selecting another team moves the highlight, so exactly one stays selected.
        h.click(h.button("Zakho"));
        assertEquals(List.of("Zakho"), teams(true));
        assertTrue(h.showsImage("ZakhoText") && !h.showsImage("Al_ShortaText"));
        h.click("rojo3Text");
        assertTrue(h.settle() instanceof ModeScreen);

        h.click("badaText");
        h.settle();
        // Of two clicks, the last one wins.
        h.click(h.button("Erbil"));
        h.click(h.button("Duhok"));
        assertEquals(List.of("Duhok"), teams(true));
        assertTrue(h.showsImage("DuhokText") && !h.showsImage("ErbilText"));
        h.click("badaText");

        SaveStore p = h.game.prefs;
        assertEquals("Duhok", p.getString("team1NameTour"));
        // Float values from the data are compared with a delta of 1e-6 to absorb float rounding.
        assertEquals(3.3f, p.getFloat("team1StrengthTour"), 1e-6f);
        Standing[] league = p.loadRow("teamsLeague");
        assertEquals(names("teams.csv"), names(league));
        assertEquals(4.6f, league[0].b, 1e-6f);
        assertEquals(34, league[33].i);
        // The cup takes the first 32 of the 34 teams in file order.
        assertEquals(names("teams.csv").subList(0, 32), names(p.loadRow("teamsCup")));
        assertEquals(names("IraqiSuperCup.csv"), names(p.loadRow("teamsIRAQISuperCup")));
        // The CL table, flattened, must match teamsCL.csv in order, and row index 7 must hold 4
        // teams.
        assertEquals(names("teamsCL.csv"), names(p.loadTable("teamsCL")));
        assertEquals(4, p.loadTable("teamsCL")[7].length);
        // ArabCup.csv rows 0 to 7 fill teamsArabCup, stored as 2 rows, and rows 8 to 39 fill
        // allTeamsArabCup.
        List<String> arab = names("ArabCup.csv");
        assertEquals(arab.subList(0, 8), names(p.loadTable("teamsArabCup")));
        assertEquals(arab.subList(8, 40), names(p.loadTable("allTeamsArabCup")));
        assertEquals(2, p.loadTable("teamsArabCup").length);
        // The tournament has drawn the World Cup's first round from them.
        assertTrue(names("WorldCup.csv").containsAll(names(p.loadRow("teamsWorldCup"))));
        // Seven World Cup entries are drawn, all named in WorldCup.csv.
        assertEquals(7, p.loadRow("teamsWorldCup").length);
        // All six match options start at index 0 with the matching default names.
        assertEquals("0 0 0 0 0 0", Stream.of("Stadium", "Level", "MatchTime", "Time", "Ball", "Net")
                .map(k -> String.valueOf(p.getInt("index" + k))).collect(Collectors.joining(" ")));
        assertEquals("mal3ab1 sahel s90 lail ball1 net1", Stream.of("Stadium", "Level", "MatchTime", "Time", "Ball", "Net")
                .map(k -> p.getString("name" + k)).collect(Collectors.joining(" ")));
        // The start marks a tournament as played and opens it at week 1.
        assertTrue(p.getBoolean("isTourPlayed", false));
        assertEquals(1, ((TournamentScreen2) h.settle()).week);
    }
}
