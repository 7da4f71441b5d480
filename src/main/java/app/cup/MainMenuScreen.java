package app.cup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameScreen;
import k0.Gdx;
import k0.Screen;
import l1.Actor;
import l1.InputEvent;
import l1.InputListener;
import l1.Stage;
import n1.Image;
import o0.Music;
import o0.Sound;
import o1.TextureRegionDrawable;

/**
 * Main menu screen: a row of small round buttons (settings, promote, review, privacy, shop,
 * social) and a column of large mode buttons that write match preferences before opening the next
 * screen.
 */
public class MainMenuScreen implements Screen {

    private Stage stage;
    private GameScreen game;

    public MainMenuScreen(GameScreen game) {
        this.game = game;

        game.prefs.p();

        game.ads.w(true);

        // The background and title come from this pack, while all button art is looked up in
        // game.atlas instead.
        TextureAtlas atlas = game.assets.v("images/ressources.pack");

        // Setup music
        if (game.prefs.b("music.enabled", true)) {
            // An absent "music.enabled" key counts as enabled, so on a first run the music starts.
            game.assets.w("audio/game-music.mp3", Music.class).e();
        } else {
            game.assets.w("audio/game-music.mp3", Music.class).stop();
        }

        //#1 Create a Stage
        stage = new Stage();
        stage.r0(game.viewport);

        Image headerBackground = new Image(atlas.m("background-menu"));
        stage.R(headerBackground);

        //Table 4 Buttons *************************************
        Table buttonTable = new Table();
        buttonTable.O0(true);
        buttonTable.u1();
        stage.R(buttonTable);

        // Each button gets its own style object because the button keeps a reference to its style.
        // Reusing and mutating one style would change the icon of buttons already created.
        ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new o1.TextureRegionDrawable(game.atlas.m("circleButton1"));
        imageButtonStyle.down = new o1.TextureRegionDrawable(game.atlas.m("circleButton2"));
        imageButtonStyle.imageUp = new o1.TextureRegionDrawable(game.atlas.m("settingsIcon"));

        // `button` is reassigned for every button below, so the listeners cannot capture it.
        // Inside each listener the same name refers to the int parameter.
        Actor button = new ImageButton(imageButtonStyle);
        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the other buttons, this one requests the screen switch before the click
                // sound. Its return value also comes from the base listener rather than a fixed
                // true.
                game.f(new ScreenSwitch(game.e(), new SettingsScreen(game)));
                // Play sound on click
                if (game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", o0.Sound.class).e();
                }

                return super.i(event, x, y, pointer, button);
            }
        });

        buttonTable.Q0(button).f();

        {
            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("promoteIcon"));
            button = new ImageButton(imageButtonStyle);
            button.m(new InputListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.b("sound.enabled", true)) {
                        game.assets.w("audio/nextButton.wav", Sound.class).e();
                    }
                    game.ads.E();

                    return true;
                }
            });

            buttonTable.Q0(button).f();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("reviewIcon"));
            button = new ImageButton(imageButtonStyle);
            button.m(new InputListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.b("sound.enabled", true)) {
                        game.assets.w("audio/nextButton.wav", Sound.class).e();
                    }
                    Gdx.f.a("https://play.google.com/store/apps/details?id=" + game.ads.m());

                    return true;
                }
            });

            buttonTable.Q0(button).f();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("privacyIcon"));
            button = new ImageButton(imageButtonStyle);
            button.m(new InputListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.b("sound.enabled", true)) {
                        game.assets.w("audio/nextButton.wav", Sound.class).e();
                    }
                    Gdx.f.a("https://developer.example/privacy/");

                    return true;
                }
            });

            buttonTable.Q0(button).f().q(5);

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("shopIcon"));
            button = new ImageButton(imageButtonStyle);
            button.m(new InputListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.b("sound.enabled", true)) {
                        game.assets.w("audio/nextButton.wav", Sound.class).e();
                    }
                    game.f(new ScreenSwitch(game.e(), new ShopScreen(game)));

                    return true;
                }
            });
            buttonTable.Q0(button).f();

            buttonTable.r1();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("facebookIcon"));
            button = new ImageButton(imageButtonStyle);
            button.m(new InputListener() {
                @Override
                public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.b("sound.enabled", true)) {
                        game.assets.w("audio/nextButton.wav", Sound.class).e();
                    }
                    Gdx.f.a("https://social.example/game-page/");

                    return true;
                }
            });

            buttonTable.Q0(button).f().q(5);

            buttonTable.P0().c(3);
        }

        //Table 4 Labels and title *************************************
        Table labelTable = new Table();
        labelTable.O0(true);
        labelTable.V0();
        stage.R(labelTable);

        Image logo = new Image(atlas.m("title"));
        labelTable.Q0(logo).q(70f).n(17f);

        labelTable.r1();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("onePlayerText"));
        button = new ImageButton(imageButtonStyle);
        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", Sound.class).e();
                }
                // Every mode button writes all three keys, so an earlier click's choice (for
                // example penalties on) never carries over into this one.
                game.prefs.a("playMode", "Friendly");
                game.prefs.a("component", "com");
                game.prefs.j("playPenalties", false);
                // The target screen is constructed only after the writes above. Anything it reads
                // from preferences while being built sees this click's values.
                game.f(new ScreenSwitch(game.e(), new MatchSetupScreen(game)));

                return true;
            }
        });
        labelTable.Q0(button);
        labelTable.r1();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("twoPlayerText"));
        button = new ImageButton(imageButtonStyle);
        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", Sound.class).e();
                }
                // This differs from the one-player button only in the "component" value.
                game.prefs.a("playMode", "Friendly");
                game.prefs.a("component", "player2");
                game.prefs.j("playPenalties", false);
                game.f(new ScreenSwitch(game.e(), new MatchSetupScreen(game)));

                return true;
            }
        });
        labelTable.Q0(button).q(5f).n(5f);

        labelTable.r1();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("tournamentText"));
        button = new ImageButton(imageButtonStyle);
        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", Sound.class).e();
                }

                // Tournament mode goes through ModeScreen instead of MatchSetupScreen, with
                // "playMode" set to "Tour".
                game.prefs.a("playMode", "Tour");
                game.prefs.a("component", "com");
                game.prefs.j("playPenalties", false);
                game.f(new ScreenSwitch(game.e(), new ModeScreen(game)));

                return true;
            }
        });
        labelTable.Q0(button).n(5f);
        labelTable.r1();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.m("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.m("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.m("penaltiesText"));
        button = new ImageButton(imageButtonStyle);
        button.m(new InputListener() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.b("sound.enabled", true)) {
                    game.assets.w("audio/nextButton.wav", Sound.class).e();
                }

                // Only this button sets "playPenalties" to true. It is written first here, but all
                // three keys are still set before the next screen is built.
                game.prefs.j("playPenalties", true);

                game.prefs.a("playMode", "Friendly");
                game.prefs.a("component", "com");
                game.f(new ScreenSwitch(game.e(), new MatchSetupScreen(game)));

                return true;
            }
        });
        labelTable.Q0(button);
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
