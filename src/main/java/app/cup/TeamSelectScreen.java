package app.cup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameScreen;
import j5.Standing;
import k0.Gdx;
import k0.Screen;
import l1.Actor;
import l1.Event;
import l1.EventListener;
import l1.InputEvent;
import l1.InputListener;
import l1.Stage;
import n1.Image;
import o0.Sound;
import o1.TextureRegionDrawable;

/**
 * Lets the player pick a league team. The start button then stores every competition's team lists
 * and default match settings in preferences and opens the tournament.
 */
public class TeamSelectScreen implements Screen {

    private Stage stage;

    private Standing selectedTeam;
    private Standing[] leagueTeams;
    private Standing[] cupTeams;
    private Standing[] iraqiSuperCupTeams;
    private Standing[][] championsLeagueTeams;
    private Standing[] worldCupTeams;
    private Standing[][] arabCupTeams;
    private Standing[][] allArabCupTeams;
    private ScrollPane scrollPane;
    private final Table leagueTable;
    private Table teamList;
    private Image teamLogo;
    private final Table teamSelectTable;

    private GameScreen game;

    public TeamSelectScreen(GameScreen game) {
        this.game = game;

        TextureAtlas atlas = game.assets.w("images/ressources.pack", TextureAtlas.class);

        // Must run before buildTeamButtons and before teamLogo is created, because both depend on
        // leagueTeams being loaded.
        loadTeams();

        //define stage
        stage = new Stage();
        stage.r0(game.viewport);

        //create background image
        Image background = new Image(atlas.m("background-menu"));
        stage.R(background);

        //create materialize image and table
        leagueTable = new Table();
        leagueTable.O0(true);
        leagueTable.k0(440);
        leagueTable.u1();
        stage.R(leagueTable);

        Image image = new Image(atlas.m("LeagueLogo"));
        leagueTable.Q0(image).n(20).q(20);

        leagueTable.r1();
        teamSelectTable = new Table();
        teamSelectTable.T0(new o1.TextureRegionDrawable(game.atlas.m("selectTeamTable")));
        leagueTable.Q0(teamSelectTable);

        //team list
        {
            teamSelectTable.Q0(new Image(game.atlas.m("fari9ok")));
            teamSelectTable.r1();

            teamList = new Table();
            scrollPane = new ScrollPane(teamList);

            buildTeamButtons();

            teamSelectTable.Q0(scrollPane).q(3);

            teamSelectTable.r1();
            // selectedTeam was set to the first league team by buildTeamButtons. The region key
            // here is its `a` value followed by "Text", the same key the selection listener uses.
            teamLogo = new Image(game.atlas.m(this.selectedTeam.a + "Text"));
            teamSelectTable.Q0(teamLogo).q(3);
        }
        leagueTable.r1().q(8);

        leagueTable.r1();

        //back and play button
        Table buttonTable = new Table();
        buttonTable.O0(true);
        buttonTable.U0();
        stage.R(buttonTable);

        ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("mediumButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("mediumButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("rojo3Text"));

        Actor button = new ImageButton(imageButtonStyle);
        buttonTable.Q0(button).k().p(90f).n(50f);

        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/backButton.wav", Sound.class).e();
                }
                game.f(new ScreenSwitch(game.e(), new ModeScreen(game)));
                return false;
            }
        });

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("mediumButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("mediumButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("badaText"));

        Actor startButton = new ImageButton(imageButtonStyle);
        buttonTable.Q0(startButton).r().o(55f).n(50f);

        startButton.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", Sound.class).e();
                }
                // Send data to next screen
                game.prefs.j("isStartSeason", true);
                // All team arrays and the chosen team are stored before TournamentScreen2 is
                // constructed below, so it can read them when it is created.
                game.prefs.v("teamsLeague", leagueTeams);
                game.prefs.v("teamsCup", cupTeams);
                game.prefs.v("teamsIRAQISuperCup", iraqiSuperCupTeams);
                game.prefs.J("teamsCL", championsLeagueTeams);
                game.prefs.v("teamsWorldCup", worldCupTeams);
                game.prefs.J("teamsArabCup", arabCupTeams);
                game.prefs.J("allTeamsArabCup", allArabCupTeams);
                game.prefs.a("team1NameTour", selectedTeam.a);
                game.prefs.n("team1StrengthTour", selectedTeam.b);
                // Each index/name pair is reset together to the first option. Change both or
                // neither so they stay consistent.
                game.prefs.c("indexStadium", 0);
                game.prefs.a("nameStadium", "mal3ab1");
                game.prefs.c("indexLevel", 0);
                game.prefs.a("nameLevel", "sahel");
                game.prefs.c("indexMatchTime", 0);
                game.prefs.a("nameMatchTime", "s90");
                game.prefs.c("indexTime", 0);
                game.prefs.a("nameTime", "lail");
                game.prefs.c("indexBall", 0);
                game.prefs.a("nameBall", "ball1");
                game.prefs.c("indexNet", 0);
                game.prefs.a("nameNet", "net1");
                game.prefs.j("isTourPlayed", true);
                game.f(new ScreenSwitch(game.e(), new TournamentScreen2(game)));
                return false;
            }
        });
    }

    private void buildTeamButtons() {
        teamList.p1();

        //team button
        {
            // The default choice is the first league team, matching the highlight put on table[0]
            // after the loop. An empty league throws here.
            this.selectedTeam = leagueTeams[0];

            final Table[] table = new Table[leagueTeams.length];
            for (int i = 0; i < table.length; i++) {
                table[i] = new Table();
                table[i].T0(new o1.TextureRegionDrawable(game.atlas.m("noSelect")));

                ImageButton button = new ImageButton(new o1.TextureRegionDrawable(game.atlas.m(leagueTeams[i].a)));

                table[i].Q0(button);

                // A final copy of i, so each listener keeps its own button's index.
                final int index = i;
                table[i].m(new EventListener() {
                    @Override
                    public boolean a(Event event) {
                        // Only events whose string form is "touchDown" change the selection.
                        if (event.toString().equals("touchDown")) {
                            selectedTeam = leagueTeams[index];
                            table[index].T0(new o1.TextureRegionDrawable(game.atlas.m("select")));

                            // Every other cell is reset, so exactly one team shows as selected.
                            for (int j = 0; j < table.length; j++) {
                                if (j != index)
                                    table[j].T0(new o1.TextureRegionDrawable(game.atlas.m("noSelect")));
                            }
                            //set team selected logo
                            teamLogo.u0(new o1.TextureRegionDrawable(game.atlas.m(selectedTeam.a + "Text")));
                        }
                        return false;
                    }
                });

                teamList.Q0(table[i]);
            }

            table[0].T0(new o1.TextureRegionDrawable(game.atlas.m("select")));
        }
    }

    private void loadTeams() {
        try {
            // Row 0 of every file is a header and is skipped, and data row i gets rank i, starting
            // at 1. The first ';' cell is passed through and the second is parsed as a float. A
            // trailing newline adds no row, since split drops trailing empty strings.
            String[] rows = Gdx.e.b("teams.csv").q().split("\\n");
            // Example: a header plus 20 teams gives 21 rows and 20 league entries. cupTeams slots
            // 20 to 31 are then left null, since only the first 32 data rows enter the cup.
            leagueTeams = new Standing[rows.length - 1];
            cupTeams = new Standing[32];
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    leagueTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));

                    if (i <= 32)
                        cupTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                }
            }

            //=========================================================================================
            rows = Gdx.e.b("teamsCL.csv").q().split("\\n");
            // Fills 8 groups of 4 in file order. Data rows 1-4 go to group 0 and row 5 goes to
            // [1][0]. More than 32 data rows overflow the array.
            championsLeagueTeams = new Standing[8][4];
            int line = 0, row = 0;
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    championsLeagueTeams[line][row] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                    if (++row == 4) {
                        line++;
                        row = 0;
                    }

                }
            }

            //===========================================================================================
            rows = Gdx.e.b("IraqiSuperCup.csv").q().split("\\n");
            iraqiSuperCupTeams = new Standing[rows.length - 1];
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    iraqiSuperCupTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                }
            }

            //===========================================================================================
            rows = Gdx.e.b("ArabCup.csv").q().split("\\n");
            // Data rows 1-8 fill arabCupTeams as two groups of 4. line is reset to 0 after row 8,
            // so rows 9-40 fill allArabCupTeams with ranks restarting at 1 (row 9 goes to [0][0]
            // with rank 1).
            arabCupTeams = new Standing[2][4];
            allArabCupTeams = new Standing[8][4];
            line = 0;
            row = 0;
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    if (i <= 8)
                        arabCupTeams[line][row] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                    else
                        allArabCupTeams[line][row] = new Standing(cells[0], i - 8, Float.valueOf(cells[1]));
                    row++;
                    if (i % 4 == 0) {
                        line++;
                        row = 0;
                    }
                    if (i == 8)
                        line = 0;
                }
            }

            //===========================================================================================
            rows = Gdx.e.b("WorldCup.csv").q().split("\\n");
            worldCupTeams = new Standing[rows.length - 1];
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    worldCupTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                }
            }

        } catch (Exception e) {
            // Any failure (missing file, non-numeric strength, too many rows) is only printed and
            // loading stops there. Arrays assigned before it keep their values, and later ones
            // stay null.
            e.printStackTrace();
        }
    }

    @Override
    public void a() {
        //#6 Make InputProcessor
        Gdx.d.b(stage);
    }

    @Override
    public void c(float delta) {
        // Clear screen
        Gdx.g.e(0, 0, 0, 1);
        Gdx.g.q0(16384);

        //#8 Draw stage
        stage.O();
        stage.Z();
    }

    @Override
    public void b(int width, int height) {
        game.viewport.p(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void d() {
    }

}
