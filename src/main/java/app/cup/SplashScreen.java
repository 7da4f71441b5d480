/*
 * Shows one splash image centred in a 440 by 740 area on a dark grey background. After three
 * seconds of accumulated render time it switches to MainMenuScreen through ScreenFader. The state
 * counter lets the switch be requested only once, even if render keeps being called afterward.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import app.game.GameScreen;

public class SplashScreen implements Screen {
    private float elapsed = 0;
    private GameScreen game;
    private TextureRegion splashTexture;
    private int state;

    public SplashScreen(final GameScreen game) {
        this.game = game;
        splashTexture = game.atlas.findRegion("splash");
    }

    @Override
    public void show() { }

    @Override
    public void resize(int width, int height) {
        game.viewport.update(width, height);
    }

    @Override
    public void render(float delta) {
        updateSplashTimer(delta);

        Gdx.gl.glClearColor(31 / 255f, 31 / 255f, 36 / 255f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Render the splash screen
        game.batch.begin();
        // Centres the region with integer arithmetic: a region 200 wide gets x = (440 - 200) / 2 =
        // 120.
        game.batch.draw(splashTexture,
                (440 - splashTexture.getRegionWidth()) / 2,
                (740 - splashTexture.getRegionHeight()) / 2);
        game.batch.end();
    }

    @Override
    public void pause() { }

    @Override
    public void hide() { }

    public void updateSplashTimer(float delta) {
        elapsed += delta;

        if (elapsed >= 3) {
            // state moves from 0 to 1 on the first frame past three seconds, so later frames
            // create no further screens.
            if (state == 0) {
                state++;
                // Go to main menu
                game.setScreen(new ScreenFader(
                        this,
                        new MainMenuScreen(game)));
            }
        }
    }

    @Override
    public void resume() { }

    @Override
    public void dispose() {
    }
}
