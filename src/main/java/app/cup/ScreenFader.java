/*
 * Draws a fade between two screens over 0.6 s, each frame rendering one of them under a black
 * rectangle whose alpha rises and then falls. The old screen is drawn for the first 0.3 s while it
 * darkens, then the new one for the next 0.3 s while it brightens. When the time is up the fader
 * frees its renderer and makes the new screen the game's screen.
 */
package app.cup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Screen change with a fade: renders the old screen fading to black, then the new one fading in,
 * then hands the game to the new screen, whose show() then takes the input.
 */
public class ScreenFader implements Screen {
    /**
     * Length of each half of the fade in seconds.
     */
    private static final float HALF = 0.3f;

    private final Screen from;
    private final Screen to;
    private final ShapeRenderer shapes = new ShapeRenderer();
    private float elapsed;
    private boolean done;

    public ScreenFader(Screen from, Screen to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public void show() {
        // No clicks reach either screen while the fade runs.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        // After the hand-over the renderer is gone, so any further call must not draw.
        if (done) return;
        elapsed += delta;
        float alpha;
        if (elapsed < HALF) {
            if (from != null) from.render(delta);
            // At 0.15 s the alpha is 0.5; at 0.3 s the old screen is fully black.
            alpha = elapsed / HALF;
        } else {
            to.render(delta);
            // At 0.45 s the alpha is 2 - 1.5 = 0.5; Math.max stops it going negative once the time
            // passes 0.6 s.
            alpha = Math.max(0, 2 - elapsed / HALF);
        }
        // Blending has to be on, or the black rectangle would cover everything fully.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        shapes.begin(ShapeRenderer.ShapeType.Filled);
        shapes.setColor(0, 0, 0, alpha);
        shapes.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        shapes.end();
        if (elapsed >= 2 * HALF) {
            done = true;
            // The renderer is freed before setScreen, since the fader does not draw again after
            // done is set.
            shapes.dispose();
            ((Game) Gdx.app.getApplicationListener()).setScreen(to);
        }
    }

    @Override
    public void resize(int width, int height) {
        if (from != null) from.resize(width, height);
        to.resize(width, height);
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
