/*
 * Lets the player pick a team for a new tournament season and saves every competition's team list
 * to preferences before the tournament starts. The constructor first calls loadTeams, which parses
 * five CSV files into one-dimensional and 8x4 or 2x4 Standing arrays. buildTeamButtons then fills
 * a scrollable row with one highlighted cell per league team, preselects the first team and keeps
 * the chosen team's text image up to date. The play button writes the team arrays, the chosen team
 * and default match settings to preferences and moves to TournamentScreen2, while the back button
 * returns to ModeScreen. loadTeams must run before buildTeamButtons, and buildTeamButtons before
 * teamLogo is created, because each step reads what the previous one set.
 */
package app.cup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameScreen;
import model.Standing;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class TeamSelectScreen implements Screen {

    private Stage stage;

    /**
     * Set to the first league team by buildTeamButtons and replaced on every touch of a team cell;
     * the play button saves it.
     */
    private Standing selectedTeam;
    /**
     * Each data row of teams.csv, in file order.
     */
    private Standing[] leagueTeams;
    /**
     * At most the first 32 data rows of teams.csv.
     */
    private Standing[] cupTeams;
    private Standing[] iraqiSuperCupTeams;
    /**
     * Filled row by row, four teams per inner array, from teamsCL.csv.
     */
    private Standing[][] championsLeagueTeams;
    private Standing[] worldCupTeams;
    /**
     * Holds the first eight data rows of ArabCup.csv as two rows of four.
     */
    private Standing[][] arabCupTeams;
    /**
     * Holds the ArabCup.csv data rows after the eighth, four per inner array.
     */
    private Standing[][] allArabCupTeams;
    private ScrollPane scrollPane;
    private final Table leagueTable;
    private Table teamList;
    /**
     * Shows the "Text" image of the selected team and is swapped whenever the selection changes.
     */
    private Image teamLogo;
    private final Table teamSelectTable;

    private GameScreen game;

    public TeamSelectScreen(GameScreen game) {
        this.game = game;

        TextureAtlas atlas = game.assets.get("images/ressources.pack", TextureAtlas.class);

        // Must come first, because buildTeamButtons indexes leagueTeams[0] and needs at least one
        // parsed team.
        loadTeams();

        //define stage
        stage = new Stage();
        stage.setViewport(game.viewport);

        //create background image
        Image background = new Image(atlas.findRegion("background-menu"));
        stage.addActor(background);

        //create materialize image and table
        leagueTable = new Table();
        // Fills the stage and anchors its rows to the top.
        leagueTable.setFillParent(true);
        leagueTable.setWidth(440);
        leagueTable.top();
        stage.addActor(leagueTable);

        Image image = new Image(atlas.findRegion("LeagueLogo"));
        leagueTable.add(image).padBottom(20).padTop(20);

        leagueTable.row();
        teamSelectTable = new Table();
        // The team picker sits inside leagueTable, below the logo, on its own background.
        teamSelectTable.setBackground(new TextureRegionDrawable(game.atlas.findRegion("selectTeamTable")));
        leagueTable.add(teamSelectTable);

        //team list
        {
            teamSelectTable.add(new Image(game.atlas.findRegion("fari9ok")));
            teamSelectTable.row();

            teamList = new Table();
            // The team cells form a single row, so the scroll pane lets the player scroll through
            // more teams than fit on screen.
            scrollPane = new ScrollPane(teamList);

            // Sets selectedTeam, which the next lines read to create teamLogo.
            buildTeamButtons();

            teamSelectTable.add(scrollPane).padTop(3);

            teamSelectTable.row();
            // The image region is the team's a value followed by "Text", so the atlas needs such a
            // region for every team.
            teamLogo = new Image(game.atlas.findRegion(this.selectedTeam.a + "Text"));
            teamSelectTable.add(teamLogo).padTop(3);
        }
        leagueTable.row().padTop(8);

        leagueTable.row();

        //back and play button
        Table buttonTable = new Table();
        buttonTable.setFillParent(true);
        buttonTable.bottom();
        stage.addActor(buttonTable);

        ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rojo3Text"));

        Actor button = new ImageButton(imageButtonStyle);
        // The left and right paddings push the back and play buttons apart at the bottom of the
        // screen.
        buttonTable.add(button).left().padRight(90f).padBottom(50f);

        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                }
                // Going back does not save anything.
                game.setScreen(new ScreenFader(game.getScreen(), new ModeScreen(game)));
                // Returning false means the button does not receive the rest of this touch.
                return false;
            }
        });

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("badaText"));

        Actor startButton = new ImageButton(imageButtonStyle);
        buttonTable.add(startButton).right().padLeft(55f).padBottom(50f);

        startButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Send data to next screen
                game.prefs.putBoolean("isStartSeason", true);
                // saveRow and saveTable store the one-dimensional and two-dimensional arrays under
                // their keys for the tournament screens to read.
                game.prefs.saveRow("teamsLeague", leagueTeams);
                game.prefs.saveRow("teamsCup", cupTeams);
                game.prefs.saveRow("teamsIRAQISuperCup", iraqiSuperCupTeams);
                game.prefs.saveTable("teamsCL", championsLeagueTeams);
                game.prefs.saveRow("teamsWorldCup", worldCupTeams);
                game.prefs.saveTable("teamsArabCup", arabCupTeams);
                game.prefs.saveTable("allTeamsArabCup", allArabCupTeams);
                // Stores the selected team's a and b values as the tournament's first team.
                game.prefs.putString("team1NameTour", selectedTeam.a);
                game.prefs.putFloat("team1StrengthTour", selectedTeam.b);
                // Every match option is reset to index 0 with its matching name, so a new season
                // always starts from the same defaults.
                game.prefs.putInt("indexStadium", 0);
                game.prefs.putString("nameStadium", "mal3ab1");
                game.prefs.putInt("indexLevel", 0);
                game.prefs.putString("nameLevel", "sahel");
                game.prefs.putInt("indexMatchTime", 0);
                game.prefs.putString("nameMatchTime", "s90");
                game.prefs.putInt("indexTime", 0);
                game.prefs.putString("nameTime", "lail");
                game.prefs.putInt("indexBall", 0);
                game.prefs.putString("nameBall", "ball1");
                game.prefs.putInt("indexNet", 0);
                game.prefs.putString("nameNet", "net1");
                // Set just before switching screens, together with "isStartSeason" above.
                game.prefs.putBoolean("isTourPlayed", true);
                game.setScreen(new ScreenFader(game.getScreen(), new TournamentScreen2(game)));
                return false;
            }
        });
    }

    /**
     * Rebuilds the team row from leagueTeams and resets the selection to the first team.
     */
    private void buildTeamButtons() {
        // Clears any earlier cells so that calling this again does not add duplicates.
        teamList.reset();

        //team button
        {
            this.selectedTeam = leagueTeams[0];

            // Kept in an array so that each listener can reach every cell to move the highlight.
            final Table[] table = new Table[leagueTeams.length];
            for (int i = 0; i < table.length; i++) {
                table[i] = new Table();
                table[i].setBackground(new TextureRegionDrawable(game.atlas.findRegion("noSelect")));

                // The button image is the atlas region named by the team's a value.
                ImageButton button = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion(leagueTeams[i].a)));

                table[i].add(button);

                // A final copy of the loop index for the anonymous listener to capture.
                final int index = i;
                // The listener is on the cell rather than the button, so touching anywhere in the
                // cell selects the team.
                table[i].addListener(new EventListener() {
                    @Override
                    public boolean handle(Event event) {
                        // A scene2d InputEvent's string form is its type name, so only touch-down
                        // events change the selection and every other event is ignored.
                        if (event.toString().equals("touchDown")) {
                            selectedTeam = leagueTeams[index];
                            table[index].setBackground(new TextureRegionDrawable(game.atlas.findRegion("select")));

                            // Resets every other cell, so exactly one cell is highlighted after
                            // each touch.
                            for (int j = 0; j < table.length; j++) {
                                if (j != index)
                                    table[j].setBackground(new TextureRegionDrawable(game.atlas.findRegion("noSelect")));
                            }
                            //set team selected logo
                            teamLogo.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(selectedTeam.a + "Text")));
                        }
                        // Returning false leaves the event unhandled, so it still reaches the
                        // other listeners.
                        return false;
                    }
                });

                teamList.add(table[i]);
            }

            // Highlights the first cell to match the default selectedTeam set above.
            table[0].setBackground(new TextureRegionDrawable(game.atlas.findRegion("select")));
        }
    }

    /**
     * Each file is read as lines of "name;value", and row 0 is a header that is skipped. Every
     * Standing gets the first cell, the data row's 1-based position and the second cell parsed as
     * a float.
     */
    private void loadTeams() {
        // Any failure in reading or parsing is only printed, and the arrays keep whatever had been
        // filled up to that point.
        try {
            // String.split drops trailing empty strings, so a final newline does not add an empty
            // row.
            String[] rows = Gdx.files.internal("teams.csv").readString().split("\\n");
            // One slot fewer than the number of lines, to leave out the header.
            leagueTeams = new Standing[rows.length - 1];
            // A fixed size of 32: with fewer data rows the remaining slots stay null.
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
            rows = Gdx.files.internal("teamsCL.csv").readString().split("\\n");
            // Room for exactly 32 teams; a 33rd data row would index a ninth inner array and
            // throw, which the catch would then print.
            championsLeagueTeams = new Standing[8][4];
            int line = 0, row = 0;
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    championsLeagueTeams[line][row] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                    // After four teams the fill moves to the next inner array. For example, data
                    // rows 1–4 go to [0][0..3] and row 5 goes to [1][0].
                    if (++row == 4) {
                        line++;
                        row = 0;
                    }

                }
            }

            //===========================================================================================
            rows = Gdx.files.internal("IraqiSuperCup.csv").readString().split("\\n");
            iraqiSuperCupTeams = new Standing[rows.length - 1];
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    iraqiSuperCupTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                }
            }

            //===========================================================================================
            rows = Gdx.files.internal("ArabCup.csv").readString().split("\\n");
            arabCupTeams = new Standing[2][4];
            allArabCupTeams = new Standing[8][4];
            line = 0;
            row = 0;
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    // Data rows 1–8 fill arabCupTeams. Later rows fill allArabCupTeams, where
                    // their position is counted again from 1 (row 9 becomes 1).
                    if (i <= 8)
                        arabCupTeams[line][row] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                    else
                        allArabCupTeams[line][row] = new Standing(cells[0], i - 8, Float.valueOf(cells[1]));
                    row++;
                    // Uses the absolute row number. Because the second block starts at row 9, its
                    // rows still fall on four-team boundaries, e.g. rows 9–12 go to
                    // allArabCupTeams[0].
                    if (i % 4 == 0) {
                        line++;
                        row = 0;
                    }
                    // Row 8 closes the second group and has just moved line to 2; resetting it to
                    // 0 makes allArabCupTeams start at its first inner array.
                    if (i == 8)
                        line = 0;
                }
            }

            //===========================================================================================
            rows = Gdx.files.internal("WorldCup.csv").readString().split("\\n");
            // Sized and filled like leagueTeams.
            worldCupTeams = new Standing[rows.length - 1];
            for (int i = 0; i < rows.length; i++) {
                String[] cells = rows[i].split(";");
                if (i > 0) {
                    worldCupTeams[i - 1] = new Standing(cells[0], i, Float.valueOf(cells[1]));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        // Make InputProcessor
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        // Clear screen
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw stage
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Updates the shared viewport that the stage draws through.
        game.viewport.update(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void hide() {
    }

    @Override
    public void dispose() {
        // Frees only the stage; the atlases and sounds come from the asset manager and stay
        // loaded.
        stage.dispose();
    }
}
