package app.cup;

import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.c_2;

import java.util.ArrayList;

import app.game.GameScreen;
import app.game.SaveStore;
import k0.i_2;
import k0.r_2;
import l1.b_2;
import l1.f_2;
import l1.g_2;
import l1.h_2;
import n1.a_2;
import o1.l_2;

/**
 * Setup screen where the player cycles through stadium, ball, net, time, match time and level
 * choices. Every choice is kept as an index into its own list and saved to prefs when the player
 * leaves the screen.
 */
public class MatchSetupScreen implements r_2 {

    private h_2 stage;
    private ArrayList<String> stadiumNames = new ArrayList<>();
    private int stadiumIndex;
    private ArrayList<String> ballNames = new ArrayList<>();
    private int ballIndex;
    private ArrayList<String> netNames = new ArrayList<>();
    private int netIndex;
    /**
     * Entries are atlas region names, and the saved index is a position in this array. Reordering
     * or inserting entries changes what an already saved index selects.
     */
    private String[] timeNames = {"lail", "ba3dazawal", "nahar"};
    private int timeIndex;
    private String[] matchTimeNames = {"s90", "s120", "s150"};
    private int matchTimeIndex;
    private String[] levelNames = {"sahel", "motawassit", "sa3b"};
    private int levelIndex;
    private GameScreen game;


    public MatchSetupScreen(GameScreen game) {
        this.game = game;
        stage = new h_2();
        stage.r0(game.viewport);
        // ball1 is always present, so the list is never empty and the wrap-around in the arrow
        // listeners always has at least one entry. Locked balls are skipped, so list positions do
        // not match ball numbers. With only ball3 unlocked, index 1 is "ball3".
        ballNames.add("ball1");
        if (game.prefs.getBoolean("isBall2Unlocked",false))
            ballNames.add("ball2");
        if (game.prefs.getBoolean("isBall3Unlocked",false))
            ballNames.add("ball3");
        if (game.prefs.getBoolean("isBall4Unlocked",false))
            ballNames.add("ball4");
        if (game.prefs.getBoolean("isBall5Unlocked",false))
            ballNames.add("ball5");
        // Like the ball list, this list always starts with net1 and only grows with the unlock
        // flags, so positions shift when a lower net is still locked.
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
        // indices. The saved values are used as they are, so each must be below the current size
        // of its list. The ball and net lists can be shorter than when the index was saved.
        loadSelections(game.prefs);

        // Background Image
        a_2 background = new a_2(game.atlas.m("background-menu"));
        stage.R(background);

        //table
        c_2 table = new c_2();
        table.O0(true);
        table.u1();
        stage.R(table);

        //left table :stadium

        c_2 stadiumTable = new c_2();
        l_2 tableDrawable1 = new l_2(game.atlas.m("fieldTable"));
        stadiumTable.T0(tableDrawable1);
        table.Q0(stadiumTable);

        a_2 stadiumText = new a_2(game.atlas.m("mal3ab"));
        stadiumTable.Q0(stadiumText).c(3);
        stadiumTable.r1().q(5).n(5);
        // The stadium appears as two images: the name plus "_Menu" and the name plus "Text". Both
        // must exist in the atlas for every entry in stadiumNames.
        a_2 FootballFordImage = new a_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "_Menu"));
        stadiumTable.Q0(FootballFordImage).c(3);
        stadiumTable.r1();
        b_2 backstadiumButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        stadiumTable.Q0(backstadiumButton);
        a_2 stadiumImage = new a_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "Text"));
        stadiumTable.Q0(stadiumImage).q(6).o(10).p(10);
        b_2 nextstadiumButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        stadiumTable.Q0(nextstadiumButton);

        //left buttons :stadiumclick listener
        backstadiumButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                // Prefs are read on every click, so a sound setting changed elsewhere applies
                // immediately. Sound plays unless "sound.enabled" is stored as false.
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                // Going back from the first entry wraps to the last. With three stadiums, index 0
                // becomes 2.
                if (stadiumIndex > 0) {
                        stadiumIndex--;
                } else {
                    stadiumIndex = stadiumNames.size() - 1;
                }
                // Both images are replaced on every change so the picture and its label always
                // show the same entry.
                FootballFordImage.u0(new l_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "_Menu")));
                stadiumImage.u0(new l_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "Text")));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextstadiumButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                // Going forward from the last entry wraps to the first. With three stadiums, index
                // 2 becomes 0.
                if (stadiumIndex < stadiumNames.size() - 1) {
                        stadiumIndex++;
                } else {
                    stadiumIndex = 0;
                }
                FootballFordImage.u0(new l_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "_Menu")));
                stadiumImage.u0(new l_2(game.atlas.m(stadiumNames.get(stadiumIndex) + "Text")));
                return super.i(event, x, y, pointer, button);
            }
        });


        //right table:ball

        c_2 ballTable = new c_2();
        l_2 tableDrawable2 = new l_2(game.atlas.m("fieldTable"));
        ballTable.T0(tableDrawable2);
        table.Q0(ballTable);

        a_2 ballText = new a_2(game.atlas.m("kora"));
        ballTable.Q0(ballText).c(3);
        ballTable.r1().q(16).n(16);
        // Unlike the stadium and net images, the ball picture uses the bare list name, with no
        // suffix.
        a_2 ballkoraImage = new a_2(game.atlas.m(ballNames.get(ballIndex)));
        ballTable.Q0(ballkoraImage).c(3);
        ballTable.r1();
        b_2 backballButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        ballTable.Q0(backballButton);
        a_2 ballImage = new a_2(game.atlas.m(ballNames.get(ballIndex) + "Text"));
        ballTable.Q0(ballImage).q(6).o(23).p(23);
        b_2 nextballButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        ballTable.Q0(nextballButton);

        //right buttons:ball click listener
        backballButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (ballIndex > 0) {
                    ballIndex--;
                } else {
                    ballIndex = ballNames.size() - 1;
                }
                ballkoraImage.u0(new l_2(game.atlas.m(ballNames.get(ballIndex))));
                ballImage.u0(new l_2(game.atlas.m(ballNames.get(ballIndex) + "Text")));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextballButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (ballIndex < ballNames.size() - 1) {
                    ballIndex++;
                } else {
                    ballIndex = 0;
                }
                ballkoraImage.u0(new l_2(game.atlas.m(ballNames.get(ballIndex))));
                ballImage.u0(new l_2(game.atlas.m(ballNames.get(ballIndex) + "Text")));
                return super.i(event, x, y, pointer, button);
            }
        });

        table.r1().q(18).n(18);

//left table:net

        c_2 netTable = new c_2();
        l_2 tableDrawable3 = new l_2(game.atlas.m("fieldTable"));
        netTable.T0(tableDrawable3);
        table.Q0(netTable);


        a_2 netText = new a_2(game.atlas.m("chabaka"));
        netTable.Q0(netText).c(3);
        netTable.r1().q(15).n(13);
        // The net uses the "Icon" and "IconText" suffixes, so both regions must exist for every
        // net name.
        a_2 netHeadImage = new a_2(game.atlas.m(netNames.get(netIndex) + "Icon"));
        netTable.Q0(netHeadImage).c(3);
        netTable.r1();
        b_2 backnetButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        netTable.Q0(backnetButton);
        a_2 netImage = new a_2(game.atlas.m(netNames.get(netIndex) + "IconText"));
        netTable.Q0(netImage).o(16).p(16).q(6);
        b_2 nextnetButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        netTable.Q0(nextnetButton);

        //left buttons:net click listener
        backnetButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (netIndex > 0) {
                    netIndex--;
                } else {
                    netIndex = netNames.size() - 1;
                }
                netHeadImage.u0(new l_2(game.atlas.m(netNames.get(netIndex) + "Icon")));
                netImage.u0(new l_2(game.atlas.m(netNames.get(netIndex) + "IconText")));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextnetButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (netIndex < netNames.size() - 1) {
                    netIndex++;
                } else {
                    netIndex = 0;
                }
                netHeadImage.u0(new l_2(game.atlas.m(netNames.get(netIndex) + "Icon")));
                netImage.u0(new l_2(game.atlas.m(netNames.get(netIndex) + "IconText")));
                return super.i(event, x, y, pointer, button);
            }
        });
        //right table:time
        c_2 timeTable = new c_2();
        l_2 tableDrawable4 = new l_2(game.atlas.m("timeTable"));
        timeTable.T0(tableDrawable4);
        table.Q0(timeTable);

        a_2 timeText = new a_2(game.atlas.m("wa9t"));
        timeTable.Q0(timeText).c(3);
        timeTable.r1().q(13).n(15);

        b_2 backTimeButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        timeTable.Q0(backTimeButton);
        // The time and match-time rows show a single image each, which is the array entry itself.
        a_2 timeButtonImage = new a_2(game.atlas.m(timeNames[timeIndex]));
        timeTable.Q0(timeButtonImage).o(2).p(2).n(10);
        b_2 nextTimeButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        timeTable.Q0(nextTimeButton);

        //right buttons:time click listener
        backTimeButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (timeIndex > 0) {
                    timeIndex--;
                } else {
                    timeIndex = timeNames.length - 1;
                }
                timeButtonImage.u0(new l_2(game.atlas.m(timeNames[timeIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextTimeButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (timeIndex < timeNames.length - 1) {
                    timeIndex++;
                } else {
                    timeIndex = 0;
                }
                timeButtonImage.u0(new l_2(game.atlas.m(timeNames[timeIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });
        //right table:match time
        timeTable.r1().q(3);
        b_2 backMatchTimeButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        timeTable.Q0(backMatchTimeButton);
        a_2 timePenaltyImage = new a_2(game.atlas.m(matchTimeNames[matchTimeIndex]));
        // With penalties on, this image is never added to timeTable. Its arrows are still added,
        // and clicks still change and save matchTimeIndex.
        if(!game.prefs.getBoolean("playPenalties", false))
            timeTable.Q0(timePenaltyImage).n(-4).o(0).p(0);
        else
            timeTable.P0().y(timePenaltyImage.K()).i(timePenaltyImage.y()).n(-4).o(0).p(0);
        b_2 nextMatchTimeButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        timeTable.Q0(nextMatchTimeButton);

        backMatchTimeButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (matchTimeIndex > 0) {
                    matchTimeIndex--;
                } else {
                    matchTimeIndex = matchTimeNames.length - 1;
                }
                timePenaltyImage.u0(new l_2(game.atlas.m(matchTimeNames[matchTimeIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextMatchTimeButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (matchTimeIndex < matchTimeNames.length - 1) {
                    matchTimeIndex++;
                } else {
                    matchTimeIndex = 0;
                }
                timePenaltyImage.u0(new l_2(game.atlas.m(matchTimeNames[matchTimeIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });

        table.r1();
        //bottom table:level

        c_2 levelTable = new c_2();
        l_2 tableDrawable5 = new l_2(game.atlas.m("levelTable"));
        levelTable.T0(tableDrawable5);
        // With penalties on, the level table is built and wired but never added to the layout.
        // levelIndex is still saved with its loaded value.
        if(!game.prefs.getBoolean("playPenalties", false))
            table.Q0(levelTable).c(2);

        a_2 leveltextImage = new a_2(game.atlas.m("mostawa"));
        levelTable.Q0(leveltextImage).c(3);
        levelTable.r1().q(13);
        b_2 backlevelButton = new ImageButton(new l_2(game.atlas.m("back")), new l_2(game.atlas.m("back2")));
        levelTable.Q0(backlevelButton);
        a_2 levelImage = new a_2(game.atlas.m(levelNames[levelIndex]));
        levelTable.Q0(levelImage).o(24).p(24).q(15);
        b_2 nextlevelButton = new ImageButton(new l_2(game.atlas.m("arrow")), new l_2(game.atlas.m("arrow2")));
        levelTable.Q0(nextlevelButton);

        // click listener
        backlevelButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (levelIndex > 0) {
                    levelIndex--;
                } else {
                    levelIndex = levelNames.length - 1;
                }
                levelImage.u0(new l_2(game.atlas.m(levelNames[levelIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });
        nextlevelButton.m(new g_2() {
            @Override
            public boolean i(f_2 event, float x, float y, int pointer, int button) {
                if(game.prefs.getBoolean("sound.enabled", true))
                    game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                if (levelIndex < levelNames.length - 1) {
                    levelIndex++;
                } else {
                    levelIndex = 0;
                }
                levelImage.u0(new l_2(game.atlas.m(levelNames[levelIndex])));
                return super.i(event, x, y, pointer, button);
            }
        });

        table.r1();

//up buttons :back and play

        c_2 upButtonsTable = new c_2();
        upButtonsTable.O0(true);
        upButtonsTable.U0();
        stage.R(upButtonsTable);

        //up buttons style

        ImageButton.ImageButtonStyle imageButtonStyle = new ImageButton.ImageButtonStyle();

        // The back button and the play button build separate styles that differ only in their
        // image.
        imageButtonStyle.up = new l_2(game.atlas.m("mediumButton1"));
        imageButtonStyle.down = new l_2(game.atlas.m("mediumButton2"));
        imageButtonStyle.imageUp = new l_2(game.atlas.m("rojo3Text"));

        //click listener
        if (this instanceof SubMenuScreen)  {
            b_2 backButton2 = new ImageButton(imageButtonStyle);
            upButtonsTable.Q0(backButton2).k().o(-220).n(50);
            backButton2.m(new g_2() {
                @Override
                public boolean i(f_2 event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.w("audio/backButton.wav", o0.b_2.class).e();
                    // Selections are saved before the screen switch, so the next screen sees the
                    // current choices in prefs.
                    saveSelections(game.prefs);
                    openNextScreen();
                    return false;
                }
            });
        }
        else {
            b_2 backButton2 = new ImageButton(imageButtonStyle);
            upButtonsTable.Q0(backButton2).k().p(75).n(50);
            backButton2.m(new g_2() {
                @Override
                public boolean i(f_2 event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.w("audio/backButton.wav", o0.b_2.class).e();
                    saveSelections(game.prefs);
                    game.f(new ScreenSwitch(game.e(), new SettingsScreen(game)));
                    return false;
                }
            });

            ImageButton.ImageButtonStyle imageButtonStyle4 = new ImageButton.ImageButtonStyle();
            imageButtonStyle4.up = new l_2(game.atlas.m("mediumButton1"));
            imageButtonStyle4.down = new l_2(game.atlas.m("mediumButton2"));
            imageButtonStyle4.imageUp = new l_2(game.atlas.m("la3ibText"));

            b_2 playButton = new ImageButton(imageButtonStyle4);
            upButtonsTable.Q0(playButton).r().o(70).n(50);


            playButton.m(new g_2() {
                @Override
                public boolean i(f_2 event, float x, float y, int pointer, int button) {
                    if(game.prefs.getBoolean("sound.enabled", true))
                        game.assets.w("audio/nextButton.wav", o0.b_2.class).e();
                    saveSelections(game.prefs);
                    // Saving first means the chosen names are already stored under the "name…"
                    // keys when the game setup screen is created.
                    game.f(new ScreenSwitch(game.e(), new GameSetupScreen(game)));
                    return false;
                }
            });
        }

    }

    private void openNextScreen() {
        game.f(new ScreenSwitch(this,new MainMenuScreen(game)));
    }

    /**
     * Only indices are read back, never the names. A name only matters to code that reads the
     * "name…" keys.
     */
    protected void loadSelections(SaveStore prefs) {
        stadiumIndex = prefs.getInt("indexStadium");
        ballIndex = prefs.getInt("indexBall");
        matchTimeIndex = prefs.getInt("indexMatchTime");
        timeIndex = prefs.getInt("indexTime");
        levelIndex = prefs.getInt("indexLevel");
        netIndex = prefs.getInt("indexNet");

    }

    /**
     * Each choice is stored twice: as its index, which this screen restores, and as its resolved
     * name. The name stays correct even when unlock flags shift list positions. With only ball3
     * unlocked and index 1, "nameBall" is "ball3".
     */
    protected void saveSelections(SaveStore prefs) {
        prefs.putInt("indexStadium", stadiumIndex);
        prefs.putString("nameStadium", stadiumNames.get(stadiumIndex));
        prefs.putInt("indexBall", ballIndex);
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
    public void a() {
        i_2.d.b(stage);

    }

    @Override
    public void b(int width, int height) {
        stage.k0().p(width, height);

    }

    @Override
    public void c(float delta) {
        // Fills the screen with opaque black before the stage is drawn.
        i_2.g.e(0, 0, 0, 1);
        // clear the color buffer
        i_2.g.q0(16384);

        stage.O();
        stage.Z();

    }


    @Override
    public void d() {

    }

    @Override
    public void resume() {


    }

    @Override
    public void pause() {


    }


}
