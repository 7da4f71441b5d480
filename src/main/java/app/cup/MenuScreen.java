/*
 * Builds a settings screen on a scene2d Stage, with a back button that returns to MainMenuScreen
 * through a ScreenFader and a window of three check boxes tied to the boolean preferences
 * "music.enabled", "sound.enabled" and "vibration.enabled". Each box starts from the stored value,
 * defaulting to true, and writes its state back from its listener. The music box also starts or
 * stops the game music asset at once. show installs the stage as the input processor, and render
 * clears to black before acting and drawing the stage.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.game.GameScreen;

public class MenuScreen implements Screen {
    private Stage stage;

    public MenuScreen(final GameScreen game) {
        // Loaded from the asset manager; the background and the "sawt" and "ihtizaz" images come
        // from this atlas, while the buttons and window skins use game.atlas.
        final TextureAtlas atlas = game.assets.get("images/ressources.pack");

        this.stage = new Stage();
        stage.setViewport(game.viewport);
        stage.addActor(new Image(atlas.findRegion("background-menu")));
        Table table = new Table();
        table.setFillParent(true);
        table.center();
        stage.addActor(table);

        ImageButton.ImageButtonStyle trans = new ImageButton.ImageButtonStyle();
        trans.up = new TextureRegionDrawable(game.atlas.findRegion("mediumButton1"));
        trans.down = new TextureRegionDrawable(game.atlas.findRegion("mediumButton2"));
        trans.imageUp = new TextureRegionDrawable(game.atlas.findRegion("rojo3Text"));
        Actor back = new ImageButton(trans);
        // expand gives the back button's cell the spare table space, and the negative top padding
        // shifts it upward within that cell.
        table.add(back).expand().padBottom(100).padTop(-100);
        back.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // SOUND
                if (game.prefs.getBoolean("sound.enabled", true))
                    game.assets.get("audio/backButton.wav", Sound.class).play();
                // Hands the current screen and a newly built MainMenuScreen to ScreenFader.
                // Returning false declines the touch, so this listener gets no later touchUp or
                // drag events for it.
                game.setScreen(new ScreenFader(
                        game.getScreen(),
                        new MainMenuScreen(game)));
                return false;
            }
        });
        table.row();
        final Window.WindowStyle style = new Window.WindowStyle();
        style.titleFont = game.bodyFont;
        style.background = new TextureRegionDrawable(game.atlas.findRegion("window2"));
        final Window window = new Window("", style);
        window.setPosition(220 - (window.getWidth() / 2), 370-(window.getHeight() / 2));
        table.add(window);
        // colspan(2) lets the heading image span both columns of the rows below, which each hold
        // an image and a check box.
        window.add(new Image(game.atlas.findRegion("i3dadatText"))).colspan(2);
        window.row().padBottom(25).padTop(40);
        // MUSIC
        window.add(new Image(game.atlas.findRegion("Moussi9a"))).padRight(20);
        // One style object is shared by all three check boxes, so a change here restyles every
        // box.
        CheckBox.CheckBoxStyle style3 = new CheckBox.CheckBoxStyle();
        style3.font = game.bodyFont;
        style3.checkboxOn = new TextureRegionDrawable(game.atlas.findRegion("checkRadioOn"));
        style3.checkboxOff = new TextureRegionDrawable(game.atlas.findRegion("checkRadioOff"));
        final CheckBox box = new CheckBox("", style3);
        // The stored value is applied before the listener is attached, so this initial setChecked
        // cannot trigger the handler and restart or stop the music.
        box.setChecked(game.prefs.getBoolean("music.enabled", true));
        box.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                // handle runs for every event reaching the box, input events as well as change
                // events, so the preference is rewritten from isChecked on each one.
                game.prefs.putBoolean("music.enabled", box.isChecked());
                // Reads back the value just written, so the default of true never takes effect
                // here.
                if (game.prefs.getBoolean("music.enabled", true))
                    game.assets.get("audio/game-music.mp3", Music.class).play();
                else
                    game.assets.get("audio/game-music.mp3", Music.class).stop();
                return false;
            }
        });
        window.add(box);
        // SOUND
        window.row().padBottom(25);
        window.add(new Image(atlas.findRegion("sawt")));
        final CheckBox box1 = new CheckBox("", style3);
        box1.setChecked(game.prefs.getBoolean("sound.enabled", true));
        box1.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                game.prefs.putBoolean("sound.enabled", box1.isChecked());
                return false;
            }
        });
        window.add(box1);
        // VIBRATION
        window.row().padBottom(20);
        window.add(new Image(atlas.findRegion("ihtizaz")));
        final CheckBox box2 = new CheckBox("", style3);
        box2.setChecked(game.prefs.getBoolean("vibration.enabled", true));
        box2.addListener(new EventListener() {
            @Override
            public boolean handle(Event event) {
                game.prefs.putBoolean("vibration.enabled", box2.isChecked());
                return false;
            }
        });
        window.add(box2);

    }

    @Override
    public void show() {
        // Without this the stage gets no touches, so the buttons and boxes stay inert.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void resize(int width, int height) {
        // Updates the shared game viewport that the stage was given in the constructor.
        stage.getViewport().update(width, height);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act();
        stage.draw();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
