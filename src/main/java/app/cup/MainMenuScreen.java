/*
 * Builds the main menu as one scene2d Stage drawn through the shared game viewport. The
 * constructor does all the setup: it persists preferences, turns on the banner ad, starts or stops
 * the menu music according to the "music.enabled" preference, and lays out two full-screen tables
 * over a background image. The top table holds the small round utility buttons and the centred
 * table holds the title and the four play-mode buttons. Each button's touch listener plays the
 * click sound when "sound.enabled" is on, then writes preferences, opens a link, shows an ad or
 * moves to another screen through a ScreenFader. render, show, resize and dispose only drive or
 * release this Stage.
 */
package app.cup;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.game.GameScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MainMenuScreen implements Screen {

    /**
     * Owns every actor on this screen; it is created in the constructor and released in dispose.
     */
    private Stage stage;
    /**
     * Shared game object holding the preferences, asset manager, ad service, viewport, button
     * atlas and the current screen.
     */
    private GameScreen game;

    public MainMenuScreen(GameScreen game) {
        this.game = game;

        // Writes any preference values still pending to storage each time the menu is built,
        // including the mode keys that the buttons below put without flushing.
        game.prefs.flush();

        game.ads.setBannerEnabled(true);

        // The background and title come from this asset-manager atlas, while every button graphic
        // is taken from game.atlas instead.
        TextureAtlas atlas = game.assets.get("images/ressources.pack");

        // Setup music
        if (game.prefs.getBoolean("music.enabled", true)) {
            // Music plays when the preference is missing, because the default passed is true.
            game.assets.get("audio/game-music.mp3", Music.class).play();
        } else {
            // Stopping here also silences music that another screen may have left playing once the
            // player has turned music off.
            game.assets.get("audio/game-music.mp3", Music.class).stop();
        }

        // Create a Stage
        stage = new Stage();
        // The stage uses the game's shared viewport, so resize only has to update that one
        // viewport.
        stage.setViewport(game.viewport);

        Image headerBackground = new Image(atlas.findRegion("background-menu"));
        // The background is added before both tables, so it is drawn first and stays behind them.
        stage.addActor(headerBackground);

        //Table 4 Buttons *************************************
        Table buttonTable = new Table();
        // Filling the parent makes the table cover the whole stage, so top() pins its rows to the
        // top edge of the screen.
        buttonTable.setFillParent(true);
        buttonTable.top();
        stage.addActor(buttonTable);

        // Every button gets a fresh style with the same round up/down frames and only the icon
        // changed.
        ImageButtonStyle imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("settingsIcon"));

        Actor button = new ImageButton(imageButtonStyle);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The screen switch is requested before the click sound is played, so the sound
                // still plays during the fade.
                game.setScreen(new ScreenFader(game.getScreen(), new MenuScreen(game)));
                // Play sound on click
                if (game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                // Unlike the other buttons, this one returns the base InputListener result, which
                // is false, so the button does not receive the rest of the touch.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // expandX spreads the round buttons evenly across the width of the first row.
        buttonTable.add(button).expandX();

        {
            // The button and style variables declared above are reused for each further round
            // button, and each is added to buttonTable in turn.
            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("promoteIcon"));
            button = new ImageButton(imageButtonStyle);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.getBoolean("sound.enabled", true)) {
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    }
                    // Tapping this button only shows an interstitial ad; it does not change the
                    // screen.
                    game.ads.showInterstitial();

                    return true;
                }
            });

            buttonTable.add(button).expandX();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("reviewIcon"));
            button = new ImageButton(imageButtonStyle);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.getBoolean("sound.enabled", true)) {
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    }
                    // Opens the store page for this app, built from the store id that the ad
                    // service reports.
                    Gdx.net.openURI("https://play.google.com/store/apps/details?id=" + game.ads.getStoreId());

                    return true;
                }
            });

            buttonTable.add(button).expandX();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("privacyIcon"));
            button = new ImageButton(imageButtonStyle);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.getBoolean("sound.enabled", true)) {
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    }
                    Gdx.net.openURI("https://developer.example/privacy/");

                    return true;
                }
            });

            // The row's largest padTop decides the row height, so this 5-pixel pad lowers the
            // whole first row.
            buttonTable.add(button).expandX().padTop(5);

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("shopIcon"));
            button = new ImageButton(imageButtonStyle);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.getBoolean("sound.enabled", true)) {
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    }
                    // The fifth and last button of the first row.
                    game.setScreen(new ScreenFader(game.getScreen(), new ShopScreen(game)));

                    return true;
                }
            });
            buttonTable.add(button).expandX();

            // Ends the five-button first row, so the next button starts a second row.
            buttonTable.row();

            imageButtonStyle = new ImageButtonStyle();
            imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("circleButton1"));
            imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("circleButton2"));
            imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("facebookIcon"));
            button = new ImageButton(imageButtonStyle);
            button.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    // Play sound on click
                    if(game.prefs.getBoolean("sound.enabled", true)) {
                        game.assets.get("audio/nextButton.wav", Sound.class).play();
                    }
                    Gdx.net.openURI("https://social.example/game-page/");

                    return true;
                }
            });

            // The only button in the second row, placed under the first column.
            buttonTable.add(button).expandX().padTop(5);

            // An empty cell spanning three columns fills part of the second row, leaving the
            // social button alone at the left.
            buttonTable.add().colspan(3);
        }

        //Table 4 Labels and title *************************************
        Table labelTable = new Table();
        // This second full-screen table overlaps the button table, but center() places its
        // contents in the middle of the screen.
        labelTable.setFillParent(true);
        labelTable.center();
        stage.addActor(labelTable);

        Image logo = new Image(atlas.findRegion("title"));
        // The title's top padding keeps it clear of the round buttons pinned to the top edge.
        labelTable.add(logo).padTop(70f).padBottom(17f);

        labelTable.row();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("onePlayerText"));
        button = new ImageButton(imageButtonStyle);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                // Each mode button writes all three keys ("playMode", "component",
                // "playPenalties"), so nothing chosen earlier carries over into the next setup;
                // here that is a friendly match against "com" with no penalties.
                game.prefs.putString("playMode", "Friendly");
                game.prefs.putString("component", "com");
                game.prefs.putBoolean("playPenalties", false);
                game.setScreen(new ScreenFader(game.getScreen(), new MatchSetupScreen(game)));

                return true;
            }
        });
        labelTable.add(button);
        labelTable.row();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("twoPlayerText"));
        button = new ImageButton(imageButtonStyle);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }
                game.prefs.putString("playMode", "Friendly");
                // Same as the one-player button except that "component" is "player2".
                game.prefs.putString("component", "player2");
                game.prefs.putBoolean("playPenalties", false);
                game.setScreen(new ScreenFader(game.getScreen(), new MatchSetupScreen(game)));

                return true;
            }
        });
        // Vertical padding on only the middle cells spaces the four large buttons apart.
        labelTable.add(button).padTop(5f).padBottom(5f);

        labelTable.row();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("tournamentText"));
        button = new ImageButton(imageButtonStyle);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                // The tournament path sets "Tour" and goes to ModeScreen rather than
                // MatchSetupScreen.
                game.prefs.putString("playMode", "Tour");
                game.prefs.putString("component", "com");
                game.prefs.putBoolean("playPenalties", false);
                game.setScreen(new ScreenFader(game.getScreen(), new ModeScreen(game)));

                return true;
            }
        });
        labelTable.add(button).padBottom(5f);
        labelTable.row();

        imageButtonStyle = new ImageButtonStyle();
        imageButtonStyle.up = new TextureRegionDrawable(game.atlas.findRegion("largeButton1"));
        imageButtonStyle.down = new TextureRegionDrawable(game.atlas.findRegion("largeButton2"));
        imageButtonStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("penaltiesText"));
        button = new ImageButton(imageButtonStyle);
        button.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Play sound on click
                if(game.prefs.getBoolean("sound.enabled", true)) {
                    game.assets.get("audio/nextButton.wav", Sound.class).play();
                }

                // The penalties button reuses the friendly one-player settings with only
                // "playPenalties" switched on.
                game.prefs.putBoolean("playPenalties", true);

                game.prefs.putString("playMode", "Friendly");
                game.prefs.putString("component", "com");
                game.setScreen(new ScreenFader(game.getScreen(), new MatchSetupScreen(game)));

                return true;
            }
        });
        labelTable.add(button);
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
        // Clearing to opaque black every frame keeps areas outside the viewport from showing stale
        // pixels.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Draw stage
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // Updates the viewport shared by the stage.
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
        // Releases only the stage; the atlases, music and sounds belong to the asset manager and
        // are left loaded.
        stage.dispose();
    }
}
