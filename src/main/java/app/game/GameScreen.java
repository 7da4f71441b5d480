package app.game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import app.cup.ScreenFader;
import app.cup.SplashScreen;
import app.cup.TitleScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.graphics.OrthographicCamera;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Root application object. create() builds the camera, viewport and batch and queues assets. render()
 * switches to the splash screen once loading completes.
 */
public class GameScreen extends Game {

    public OrthographicCamera camera;

    // ===================== Viewport =====================
    public Viewport viewport;

    public SpriteBatch batch;

    public AssetManager assets;

    // ===================== Shared TextureAtlas =====================
    public TextureAtlas atlas;

    // ===================== BitmapFonts (all generated via FreeTypeFontGenerator) =====================
    public BitmapFont bodyFont;       // 40px
    public BitmapFont highlightFont;  // 40px, colours #191728 / #ACFD60
    public BitmapFont accentFont;     // 40px, colours #ACFD60 / #191728

    public BitmapFont titleFont;      // 35px

    // ===================== Boot state =====================
    private int startStep = 0;
    public SaveStore prefs;

    public AdsController ads;

    /**
     * Only stores the injected services; camera, batch and assets stay null until create() runs.
     */
    public GameScreen(SaveStore prefs, AdsController ads) {
        super();
        this.prefs = prefs;
        this.ads = ads;
    }

    /**
     * Writes size and shadow offsets into the shared param, so every later font also inherits
     * whatever fields earlier calls left set.
     */
    private BitmapFont createFont(FreeTypeFontGenerator generator, FreeTypeFontGenerator.FreeTypeFontParameter param,
                                  int size, int shadowOffsetX, int shadowOffsetY) {
        param.size = size;
        param.shadowOffsetX = shadowOffsetX;
        param.shadowOffsetY = shadowOffsetY;
        BitmapFont font = generator.generateFont(param);
        font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        return font;
    }

    private void loadAssets() {

        // ===================== AssetManager boot registration =====================
        assets = new AssetManager();

        // Queue sound effects
        assets.load("audio/referee-whistle.wav", Sound.class);
        assets.load("audio/37159__sampleuser__soccer-knee-02.wav", Sound.class);
        assets.load("audio/nextButton.wav", Sound.class);
        assets.load("audio/backButton.wav", Sound.class);

        assets.load("audio/cheer.mp3", Music.class);
        assets.load("audio/game-music.mp3", Music.class);

        // Queue the shared texture atlas
        assets.load("images/ressources.pack", TextureAtlas.class);

        // Queue the net textures
        assets.load("images/net1.png", Texture.class);
        assets.load("images/net2.png", Texture.class);
        assets.load("images/net3.png", Texture.class);
        assets.load("images/net4.png", Texture.class);
        assets.load("images/net5.png", Texture.class);

        // ===================== Custom font via FreeTypeFontGenerator =====================
        FreeTypeFontGenerator fontGen = new FreeTypeFontGenerator(
                Gdx.files.internal("AdobeArabicBold.otf")
        );
        // One parameter object serves every font. titleFont is generated before any field below is
        // changed, so it keeps the defaults.
        FreeTypeFontGenerator.FreeTypeFontParameter fontParam = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // titleFont — 35px
        titleFont = createFont(fontGen, fontParam, 35, 0, 0);

        // bodyFont — 40px, Linear texture filtering
        fontParam.borderWidth = 0.5f;
        fontParam.borderColor = Color.WHITE;
        fontParam.magFilter = fontParam.minFilter = Texture.TextureFilter.Linear;
        bodyFont = createFont(fontGen, fontParam, 40, 0, 0);

        // 40px variant that is generated but not kept, so it is disposed at once
        fontParam.borderWidth = 1.0f;
        createFont(fontGen, fontParam, 40, 0, 0).dispose();

        // highlightFont — colours #191728 and #ACFD60
        fontParam.borderWidth = 2.0f;
        // Components are byte/255, e.g. 0x19 = 25 gives 25/255 ≈ 0.098 and 0xAC = 172 gives 0.675.
        fontParam.borderColor = new Color(0.09803922f, 0.09019608f, 0.15686275f, 1f);    // #191728
        fontParam.color = new Color(0.6745098f, 0.99215686f, 0.3764706f, 1f);      // #ACFD60
        highlightFont = createFont(fontGen, fontParam, 40, 0, 0);

        // accentFont — the same colours swapped
        fontParam.borderWidth = 2.0f;
        fontParam.borderColor = new Color(0.6745098f, 0.99215686f, 0.3764706f, 1f);      // #ACFD60
        fontParam.color = new Color(0.09803922f, 0.09019608f, 0.15686275f, 1f);    // #191728
        accentFont = createFont(fontGen, fontParam, 40, 0, 0);

        // Every createFont call must come before this dispose.
        fontGen.dispose();

    }

    @Override
    public void dispose() {
        super.dispose();
        assets.dispose();
        batch.dispose();
        titleFont.dispose();
        bodyFont.dispose();
        highlightFont.dispose();
        accentFont.dispose();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // Update the viewport to the new window size
        viewport.update(width, height);
    }

    @Override
    public void create() {

        camera = new OrthographicCamera();

        // Centring the camera at (220, 370) puts the lower-left corner of the 440x740 area at (0,
        // 0).
        viewport = new FitViewport(440, 740, camera);
        viewport.apply();

        camera.setToOrtho(false);
        camera.position.set(440 / 2f, 740 / 2f, 0);

        batch = new SpriteBatch();

        loadAssets();

        // The title screen is shown while assets are still loading. atlas stays null until
        // render() sees the queue finish, so this screen must not read game.atlas.
        setScreen(new TitleScreen(this));
    }

    @Override
    public void render() {
        super.render();

        // Update the camera and hand its matrix to the batch
        camera.update();

        batch.setProjectionMatrix(camera.combined);

        // startStep limits this hand-off to the first frame on which update() reports the queue
        // done.
        if (assets.update()) {
            if (startStep == 0) {
                ++startStep;

                atlas = assets.get("images/ressources.pack", TextureAtlas.class);

                assets.get("audio/game-music.mp3", Music.class).setLooping(true);

                // Fade from the current screen into the splash screen
                setScreen(new ScreenFader(getScreen(), new SplashScreen(this)));
            }
        }

    }

}
