/*
 * Builds a match setup menu on a scene2d Stage where the player steps through stadium, ball, net,
 * time, match length and level choices, each shown as atlas images. The constructor fills the ball
 * and net lists from unlock flags in game.prefs, restores earlier choices with loadSelections,
 * then lays out one panel per choice whose back and next buttons move an index with wrap-around
 * and swap that panel's images. The indices are shared fields read by every listener and by
 * saveSelections, which each exit button calls before changing screen. When this object is a
 * SubMenuScreen the bottom row holds one button that calls openNextScreen; otherwise it holds a
 * back button to MenuScreen and a play button to GameSetupScreen.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;

import app.game.GameScreen;
import app.game.SaveStore;

/**
 * Each selection is a list or array of atlas base names paired with an int index into it; every
 * image lookup assumes the index is within that list's bounds.
 */
public class MatchSetupScreen implements Screen {

    /**
     * Holds every actor of this screen; it is built once in the constructor and becomes the input
     * processor in show.
     */
    private Stage stage;
    /**
     * Fixed at three entries, so stadium positions never shift and the stadium can be restored by
     * index alone.
     */
    private ArrayList<String> stadiumNames = new ArrayList<>();
    private int stadiumIndex;
    /**
     * Always starts with ball1, so the list is never empty; later entries appear only when their
     * unlock flag is true, so a ball's position depends on which others are unlocked. With only
     * ball2 and ball4 unlocked the list is ball1, ball2, ball4, and ball4 sits at index 2.
     */
    private ArrayList<String> ballNames = new ArrayList<>();
    private int ballIndex;
    /**
     * Built like the ball list: net1 first, then each unlocked net in order, so positions shift in
     * the same way.
     */
    private ArrayList<String> netNames = new ArrayList<>();
    private int netIndex;
    /**
     * These entries are used directly as atlas region names; this array and the two below have
     * three fixed entries and are restored by index.
     */
    private String[] timeNames = {"lail", "ba3dazawal", "nahar"};
    private int timeIndex;
    private String[] matchTimeNames = {"s90", "s120", "s150"};
    private int matchTimeIndex;
    private String[] levelNames = {"sahel", "motawassit", "sa3b"};
    private int levelIndex;
    /**
     * Supplies the viewport, prefs, atlas and asset manager used throughout, and receives the
     * setScreen calls made by the exit buttons.
     */
    private GameScreen game;


    public MatchSetupScreen(GameScreen game) {
        this.game = game;
        stage = new Stage();
        // The stage shares the game's viewport object, so the resize below updates that same
        // viewport.
        stage.setViewport(game.viewport);
        ballNames.add("ball1");
        if (game.prefs.getBoolean("isBall2Unlocked",false))
            ballNames.add("ball2");
        if (game.prefs.getBoolean("isBall3Unlocked",false))
            ballNames.add("ball3");
        if (game.prefs.getBoolean("isBall4Unlocked",false))
            ballNames.add("ball4");
        if (game.prefs.getBoolean("isBall5Unlocked",false))
            ballNames.add("ball5");
        netNames.add("net1");
        if (game.prefs.getBoolean("isNet2Unlocked",false))
            netNames.add("net2");
        if (game.prefs.getBoolean("isNet3Unlocked",false))
            netNames.add("net3");
        if (game.prefs.getBoolean("isNet4Unlocked",false))
            netNames.add("net4");
        if (game.prefs.getBoolean("isNet5Unlocked",false))
            netNames.add("net5");
        stadiumNames.add("mal3ab1");
        stadiumNames.add("mal3ab2");
        stadiumNames.add("mal3ab3");
        // Must run before the images below are built, because they look up names with the loaded
        // indices. The ball and net are found by their saved names, as their list positions shift
        // with the unlock flags.
        loadSelections(game.prefs);

        // Background Image
        Image background = new Image(game.atlas.findRegion("background-menu"));
        // Added to the stage before the tables, so it is drawn beneath them.
        stage.addActor(background);

        //table
        Table table = new Table();
        // The outer table fills the stage and stacks its rows from the top: stadium and ball, then
        // net and time, then the level panel across both columns.
        table.setFillParent(true);
        table.top();
        stage.addActor(table);

        //left table :stadium

        Table stadiumTable = new Table();
        TextureRegionDrawable tableDrawable1 = new TextureRegionDrawable(game.atlas.findRegion("fieldTable"));
        stadiumTable.setBackground(tableDrawable1);
        table.add(stadiumTable);

        Image stadiumText = new Image(game.atlas.findRegion("mal3ab"));
        // Spans the three columns formed by the back button, label and next button in the row
        // below.
        stadiumTable.add(stadiumText).colspan(3);
        // row() returns the default cell settings for the next row, so this padding applies to the
        // large image's row.
        stadiumTable.row().padTop(5).padBottom(5);
        // Region names are the base name plus a suffix: for mal3ab2 the panel shows mal3ab2_Menu
        // here and mal3ab2Text as its label.
        Image stadiumMenuImage = new Image(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "_Menu"));
        stadiumTable.add(stadiumMenuImage).colspan(3);
        stadiumTable.row();
        Actor backstadiumButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        stadiumTable.add(backstadiumButton);
        Image stadiumImage = new Image(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "Text"));
        stadiumTable.add(stadiumImage).padTop(6).padLeft(10).padRight(10);
        Actor nextstadiumButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        stadiumTable.add(nextstadiumButton);

        //left buttons :stadiumclick listener
        backstadiumButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Sound plays unless sound.enabled is stored as false; true is given as the
                // fallback for a missing key.
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Stepping back from index 0 wraps to the last stadium: with three stadiums, 0
                // becomes 2.
                if (stadiumIndex > 0) {
                        stadiumIndex--;
                } else {
                    stadiumIndex = stadiumNames.size() - 1;
                }
                // Both images are rebuilt from the new index, since they were created with the old
                // name and do not follow the field.
                stadiumMenuImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "_Menu")));
                stadiumImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "Text")));
                // InputListener's default touchDown returns false, so no touchUp or drag events
                // follow for this press.
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextstadiumButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // At the last index the next button wraps to 0, so repeated presses cycle through
                // every stadium.
                if (stadiumIndex < stadiumNames.size() - 1) {
                        stadiumIndex++;
                } else {
                    stadiumIndex = 0;
                }
                stadiumMenuImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "_Menu")));
                stadiumImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(stadiumNames.get(stadiumIndex) + "Text")));
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        //right table:ball

        Table ballTable = new Table();
        TextureRegionDrawable tableDrawable2 = new TextureRegionDrawable(game.atlas.findRegion("fieldTable"));
        ballTable.setBackground(tableDrawable2);
        table.add(ballTable);

        Image ballText = new Image(game.atlas.findRegion("kora"));
        ballTable.add(ballText).colspan(3);
        ballTable.row().padTop(16).padBottom(16);
        // The ball's large image uses the bare base name, while its label below adds Text.
        Image ballkoraImage = new Image(game.atlas.findRegion(ballNames.get(ballIndex)));
        ballTable.add(ballkoraImage).colspan(3);
        ballTable.row();
        Actor backballButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        ballTable.add(backballButton);
        Image ballImage = new Image(game.atlas.findRegion(ballNames.get(ballIndex) + "Text"));
        ballTable.add(ballImage).padTop(6).padLeft(23).padRight(23);
        Actor nextballButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        ballTable.add(nextballButton);

        //right buttons:ball click listener
        backballButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Wraps within the current ball list, whose size depends on unlocks: with ball1,
                // ball2 and ball4 listed, back from 0 gives 2 and shows ball4.
                if (ballIndex > 0) {
                    ballIndex--;
                } else {
                    ballIndex = ballNames.size() - 1;
                }
                ballkoraImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(ballNames.get(ballIndex))));
                ballImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(ballNames.get(ballIndex) + "Text")));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextballButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Bounded by the list size at build time; the lists are filled only in the
                // constructor, so unlocks made later appear only on a newly built screen.
                if (ballIndex < ballNames.size() - 1) {
                    ballIndex++;
                } else {
                    ballIndex = 0;
                }
                ballkoraImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(ballNames.get(ballIndex))));
                ballImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(ballNames.get(ballIndex) + "Text")));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Ends the stadium and ball row; the padding set here applies to the net and time row.
        table.row().padTop(18).padBottom(18);

//left table:net

        Table netTable = new Table();
        TextureRegionDrawable tableDrawable3 = new TextureRegionDrawable(game.atlas.findRegion("fieldTable"));
        netTable.setBackground(tableDrawable3);
        table.add(netTable);


        Image netText = new Image(game.atlas.findRegion("chabaka"));
        netTable.add(netText).colspan(3);
        netTable.row().padTop(15).padBottom(13);
        // Net images use the Icon and IconText suffixes rather than the ones used for stadiums and
        // balls.
        Image netHeadImage = new Image(game.atlas.findRegion(netNames.get(netIndex) + "Icon"));
        netTable.add(netHeadImage).colspan(3);
        netTable.row();
        Actor backnetButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        netTable.add(backnetButton);
        Image netImage = new Image(game.atlas.findRegion(netNames.get(netIndex) + "IconText"));
        netTable.add(netImage).padLeft(16).padRight(16).padTop(6);
        Actor nextnetButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        netTable.add(nextnetButton);

        //left buttons:net click listener
        backnetButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Same wrap-around as the ball panel, over the net list built from unlock flags.
                if (netIndex > 0) {
                    netIndex--;
                } else {
                    netIndex = netNames.size() - 1;
                }
                netHeadImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(netNames.get(netIndex) + "Icon")));
                netImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(netNames.get(netIndex) + "IconText")));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextnetButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                if (netIndex < netNames.size() - 1) {
                    netIndex++;
                } else {
                    netIndex = 0;
                }
                netHeadImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(netNames.get(netIndex) + "Icon")));
                netImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(netNames.get(netIndex) + "IconText")));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        //right table:time
        Table timeTable = new Table();
        // The time panel holds two selectors, time and match length, in rows of three cells under
        // one title, with its own background region.
        TextureRegionDrawable tableDrawable4 = new TextureRegionDrawable(game.atlas.findRegion("timeTable"));
        timeTable.setBackground(tableDrawable4);
        table.add(timeTable);

        Image timeText = new Image(game.atlas.findRegion("wa9t"));
        timeTable.add(timeText).colspan(3);
        timeTable.row().padTop(13).padBottom(15);

        Actor backTimeButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        timeTable.add(backTimeButton);
        // Time names are region names as they stand, with no suffix.
        Image timeButtonImage = new Image(game.atlas.findRegion(timeNames[timeIndex]));
        timeTable.add(timeButtonImage).padLeft(2).padRight(2).padBottom(10);
        Actor nextTimeButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        timeTable.add(nextTimeButton);

        //right buttons:time click listener
        backTimeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Over the fixed three-entry array, back from 0 lands on index 2.
                if (timeIndex > 0) {
                    timeIndex--;
                } else {
                    timeIndex = timeNames.length - 1;
                }
                timeButtonImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(timeNames[timeIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextTimeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Next from index 2 returns to 0.
                if (timeIndex < timeNames.length - 1) {
                    timeIndex++;
                } else {
                    timeIndex = 0;
                }
                timeButtonImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(timeNames[timeIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        //right table:match time
        timeTable.row().padTop(3);
        Actor backMatchTimeButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        timeTable.add(backMatchTimeButton);
        Image timePenaltyImage = new Image(game.atlas.findRegion(matchTimeNames[matchTimeIndex]));
        // When playPenalties is true the match length image is left out and an empty cell of the
        // same width and height takes its place, so the arrows stay where they would be; the
        // arrows still change matchTimeIndex, which is saved as usual.
        if(!game.prefs.getBoolean("playPenalties", false))
            timeTable.add(timePenaltyImage).padBottom(-4).padLeft(0).padRight(0);
        else
            timeTable.add().width(timePenaltyImage.getWidth()).height(timePenaltyImage.getHeight()).padBottom(-4).padLeft(0).padRight(0);
        Actor nextMatchTimeButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        timeTable.add(nextMatchTimeButton);

        backMatchTimeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                if (matchTimeIndex > 0) {
                    matchTimeIndex--;
                } else {
                    matchTimeIndex = matchTimeNames.length - 1;
                }
                // matchTimeNames entries are used directly as region names.
                timePenaltyImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(matchTimeNames[matchTimeIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextMatchTimeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Same wrap as the other fixed arrays: 2 goes back to 0.
                if (matchTimeIndex < matchTimeNames.length - 1) {
                    matchTimeIndex++;
                } else {
                    matchTimeIndex = 0;
                }
                timePenaltyImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(matchTimeNames[matchTimeIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Starts the third row of the outer table, which holds only the level panel.
        table.row();
        //bottom table:level

        Table levelTable = new Table();
        TextureRegionDrawable tableDrawable5 = new TextureRegionDrawable(game.atlas.findRegion("levelTable"));
        levelTable.setBackground(tableDrawable5);
        // With playPenalties set, the level panel is built and wired but never added to the stage,
        // so it is not shown and levelIndex keeps its loaded value, which saveSelections still
        // writes; otherwise colspan(2) centres it under both columns above.
        if(!game.prefs.getBoolean("playPenalties", false))
            table.add(levelTable).colspan(2);

        Image leveltextImage = new Image(game.atlas.findRegion("mostawa"));
        levelTable.add(leveltextImage).colspan(3);
        levelTable.row().padTop(13);
        Actor backlevelButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("back")), new TextureRegionDrawable(game.atlas.findRegion("back2")));
        levelTable.add(backlevelButton);
        Image levelImage = new Image(game.atlas.findRegion(levelNames[levelIndex]));
        levelTable.add(levelImage).padLeft(24).padRight(24).padTop(15);
        Actor nextlevelButton = new ImageButton(new TextureRegionDrawable(game.atlas.findRegion("arrow")), new TextureRegionDrawable(game.atlas.findRegion("arrow2")));
        levelTable.add(nextlevelButton);

        // click listener
        backlevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                // Back from the first level wraps to the last of the three.
                if (levelIndex > 0) {
                    levelIndex--;
                } else {
                    levelIndex = levelNames.length - 1;
                }
                levelImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(levelNames[levelIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        nextlevelButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                if (levelIndex < levelNames.length - 1) {
                    levelIndex++;
                } else {
                    levelIndex = 0;
                }
                levelImage.setDrawable(new TextureRegionDrawable(game.atlas.findRegion(levelNames[levelIndex])));
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Closes the level row; nothing else is added to the outer table after it.
        table.row();

//up buttons :back and play

        Table upButtonsTable = new Table();
        // A second full-screen table anchored to the bottom holds the exit buttons, laid out apart
        // from the outer table.
        upButtonsTable.setFillParent(true);
        upButtonsTable.bottom();
        stage.addActor(upButtonsTable);

        //up buttons style

        ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();

        // One style serves the back button in either branch; up and down swap the button frame on
        // press while imageUp draws its label.
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rojo3Text"));

        //click listener
        if (this instanceof SubMenuScreen)  {
            // Runs when this object is a SubMenuScreen: only a back button is shown, and where it
            // leads is left to openNextScreen, which a subclass can override.
            Actor backButton2 = new ImageButton(imageButtonStyle);
            upButtonsTable.add(backButton2).left().padLeft(-220).padBottom(50);
            backButton2.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.get("audio/backButton.wav", Sound.class).play();
                    // Saving comes before the screen change, so the choices are in prefs before
                    // this screen is replaced, and the next MatchSetupScreen built reads them in
                    // its constructor.
                    saveSelections(game.prefs);
                    openNextScreen();
                    // Returning false means no touchUp or drag events follow for this pointer.
                    return false;
                }
            });
        }
        else {
            // Otherwise the bottom row gets a back button on the left and a play button on the
            // right.
            Actor backButton2 = new ImageButton(imageButtonStyle);
            upButtonsTable.add(backButton2).left().padRight(75).padBottom(50);
            backButton2.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.get("audio/backButton.wav", Sound.class).play();
                    saveSelections(game.prefs);
                    // The new MenuScreen is passed to a ScreenFader together with the screen
                    // currently set on game.
                    game.setScreen(new ScreenFader(game.getScreen(), new MenuScreen(game)));
                    return false;
                }
            });

            // The play button needs its own style only for its different label; the frames match
            // the back button's.
            ImageButton.ImageButtonStyle imageButtonStyle4 = new ImageButton.ImageButtonStyle();
            imageButtonStyle4.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
            imageButtonStyle4.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
            imageButtonStyle4.imageUp = new TextureRegionDrawable(game.atlas.findRegion("la3ibText"));

            Actor playButton = new ImageButton(imageButtonStyle4);
            upButtonsTable.add(playButton).right().padLeft(70).padBottom(50);


            playButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    saveSelections(game.prefs);
                    // Play saves the same selections and then moves on to GameSetupScreen rather
                    // than starting a match from here.
                    game.setScreen(new ScreenFader(game.getScreen(), new GameSetupScreen(game)));
                    return false;
                }
            });
        }

    }

    /**
     * Called only from the SubMenuScreen branch; this version goes to MainMenuScreen and passes
     * this screen as the outgoing one, where the other buttons pass game.getScreen().
     */
    protected void openNextScreen() {
        game.setScreen(new ScreenFader(this,new MainMenuScreen(game)));
    }

    /**
     * Indices are read back, except for the ball and net, which are looked up by their saved
     * names; a name not in the list gives the first entry.
     */
    protected void loadSelections(SaveStore prefs) {
        // The stadium, match time, time and level indices go straight into lookups on three-entry
        // lists and arrays in the constructor, so they are expected to lie between 0 and 2.
        stadiumIndex = prefs.getInt("indexStadium");
        // A saved ball2 with only ball1 and ball3 listed gives indexOf -1, which Math.max turns
        // into 0, selecting ball1.
        ballIndex = Math.max(0, ballNames.indexOf(prefs.getString("nameBall")));
        matchTimeIndex = prefs.getInt("indexMatchTime");
        timeIndex = prefs.getInt("indexTime");
        levelIndex = prefs.getInt("indexLevel");
        netIndex = Math.max(0, netNames.indexOf(prefs.getString("nameNet")));

    }

    /**
     * Each choice is stored twice: as its index and as its resolved name. The name stays correct
     * even when unlock flags shift list positions. With only ball3 unlocked and index 1,
     * "nameBall" is "ball3".
     */
    protected void saveSelections(SaveStore prefs) {
        // Writes all six selections, including the ones hidden when playPenalties is set, so each
        // call stores a complete set.
        prefs.putInt("indexStadium", stadiumIndex);
        prefs.putString("nameStadium", stadiumNames.get(stadiumIndex));
        prefs.putInt("indexBall", ballIndex);
        // Names are resolved from the current lists at save time, so the index and the name stored
        // for each choice refer to the same entry.
        prefs.putString("nameBall", ballNames.get(ballIndex));
        prefs.putInt("indexNet", netIndex);
        prefs.putString("nameNet", netNames.get(netIndex));
        prefs.putInt("indexLevel",levelIndex);
        prefs.putString("nameLevel",levelNames[levelIndex]);
        prefs.putInt("indexMatchTime",matchTimeIndex);
        prefs.putString("nameMatchTime",matchTimeNames[matchTimeIndex]);
        prefs.putInt("indexTime",timeIndex);
        prefs.putString("nameTime",timeNames[timeIndex]);
    }


    @Override
    public void show() {
        // Routes input to this stage so the button listeners receive touches; hide does not clear
        // it.
        Gdx.input.setInputProcessor(stage);

    }

    @Override
    public void resize(int width, int height) {
        // Updates the shared game viewport to the new window size, leaving camera centring at that
        // method's default.
        stage.getViewport().update(width, height);

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black each frame before the stage draws over it.
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // clear the color buffer
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The no-argument act() takes the frame time from Gdx.graphics itself, capped at 1/30 s,
        // rather than using delta.
        stage.act();
        stage.draw();

    }


    @Override
    public void hide() {

    }

    @Override
    public void resume() {


    }

    @Override
    public void pause() {


    }

    @Override
    public void dispose() {
        // Frees the stage and the batch it created; the atlas, sounds and viewport belong to game
        // and are not released here.
        stage.dispose();
    }
}
