/*
 * Shows the asset loading progress as a whole percentage, centred on a dark background. Each frame
 * reads the progress of the shared asset manager and draws it with the title font, which must
 * already exist before the rest of the assets are loaded.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Align;

import app.game.GameScreen;

/**
 * Shown while the assets load: the loading progress in the title font. It reads only the fonts,
 * never game.atlas, which is null until loading ends.
 */
public class TitleScreen implements Screen {
    private final GameScreen game;

    public TitleScreen(GameScreen game) {
        this.game = game;
    }

    @Override
    public void show() { }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(31 / 255f, 31 / 255f, 36 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The progress is truncated, so 0.999 shows as 99 %.
        int percent = (int) (game.assets.getProgress() * 100);
        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        // The text is centred in a box as wide as the 440 px view, at y = 370, half the 740 px
        // height.
        game.titleFont.draw(game.batch, percent + " %", 0, 370, 440, Align.center, false);
        game.batch.end();
    }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void pause() { }

    @Override
    public void resume() { }

    @Override
    public void hide() { }

    @Override
    public void dispose() { }
}
