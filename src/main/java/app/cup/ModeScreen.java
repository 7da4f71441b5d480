/*
 * Builds a scene2d menu with a logo, a new-tournament button, an optional continue button and a
 * back button at the bottom. Each button's touchDown plays its sound if sound is on and starts a
 * fade to the next screen. The buttons are made once in the constructor, so whether continue
 * appears depends on the "isTourPlayed" flag at the moment the screen is built. show gives the
 * stage the input, and render advances and draws it.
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
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton.ImageButtonStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;

/**
 * Tournament entry: a new tournament opens the team selection; continue, offered only once a
 * tournament was started ("isTourPlayed"), opens the saved one; back returns to the main menu.
 */
public class ModeScreen implements Screen {

    private Stage stage;
    private GameScreen game;

    public ModeScreen(final GameScreen game) {
        this.game = game;

        stage = new Stage();
        // The stage shares the game's viewport, so resize updating that viewport also resizes the
        // menu.
        stage.setViewport(game.viewport);
        // The background goes in before the tables, so it is drawn behind them.
        stage.addActor(new Image(game.atlas.findRegion("background-menu")));

        Table table = new Table();
        table.setFillParent(true);
        // The main table fills the stage and stacks its rows in the middle.
        table.center();
        stage.addActor(table);

        table.add(new Image(game.atlas.findRegion("LeagueLogo"))).padBottom(40);
        table.row();

        Actor newButton = new ImageButton(largeStyle("badaText"));
        table.add(newButton).padBottom(10);
        newButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("audio/nextButton.wav");
                // The fade starts from whatever screen the game is showing at the time of the
                // press.
                game.setScreen(new ScreenFader(game.getScreen(), new TeamSelectScreen(game)));
                // Returning false leaves the touch unhandled, so no touchUp follows for this
                // button.
                return false;
            }
        });

        // Without the flag the middle table holds only the logo and the new button.
        if (game.prefs.getBoolean("isTourPlayed", false)) {
            table.row();
            Actor continueButton = new ImageButton(largeStyle("taliText"));
            table.add(continueButton);
            continueButton.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                    playSound("audio/nextButton.wav");
                    game.setScreen(new ScreenFader(game.getScreen(), new TournamentScreen2(game)));
                    return false;
                }
            });
        }

        // A second full-size table anchored to the bottom places the back button apart from the
        // centred menu.
        Table buttonTable = new Table();
        buttonTable.setFillParent(true);
        buttonTable.bottom();
        stage.addActor(buttonTable);

        ImageButtonStyle backStyle = new ImageButtonStyle();
        backStyle.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        backStyle.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        backStyle.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rojo3Text"));
        Actor back = new ImageButton(backStyle);
        buttonTable.add(back).padBottom(50);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                playSound("audio/backButton.wav");
                game.setScreen(new ScreenFader(game.getScreen(), new MainMenuScreen(game)));
                return false;
            }
        });
    }

    /**
     * Large buttons switch between two frames on press, with the given text image drawn over them.
     */
    private ImageButtonStyle largeStyle(String text) {
        ImageButtonStyle style = new ImageButtonStyle();
        style.up = new TextureRegionDrawable(game.atlas.findRegion("largeButton1"));
        style.down = new TextureRegionDrawable(game.atlas.findRegion("largeButton2"));
        style.imageUp = new TextureRegionDrawable(game.atlas.findRegion(text));
        return style;
    }

    private void playSound(String path) {
        // The sound setting is read on every press, so a change made elsewhere takes effect at
        // once.
        if (game.prefs.getBoolean("sound.enabled", true)) {
            game.assets.get(path, Sound.class).play();
        }
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act runs the actors' actions before draw shows them.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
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
    }
}
