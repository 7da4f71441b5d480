/*
 * Builds the game object first, then starts a headless application whose listener getter returns
 * it, and afterwards swaps the global graphics, GL, input, net and audio for mocks; tests then
 * call create(), resize() and render() themselves. The mocked audio hands out one mock per file
 * path, so tests fetch mocks by path to verify plays. Lookups such as buttons() and showsImage()
 * walk the stage that currently takes input and match images by atlas region name, and click()
 * fires touch events straight at an actor.
 */
package app;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import app.cup.MainMenuScreen;
import app.cup.ScreenFader;
import app.desktop.AdsStandIn;
import app.game.GameScreen;
import app.game.PreferencesSaveStore;

/**
 * Runs the game as the launcher joins it (GameScreen, the Preferences save store, the ad
 * stand-in) under libGDX's headless backend with a mocked GL20, a 440x740 screen, recorded input
 * processor, sounds and URIs, and drives its frames from the test thread.
 */
public class GameHarness {
    public final String prefsName;
    public final GameScreen game;
    public final AdsStandIn ads;
    public final Net net = mock(Net.class);
    public final Input input = mock(Input.class);
    private final Map<String, Sound> sounds = new HashMap<>();
    private final Map<String, Music> musics = new HashMap<>();
    private InputProcessor processor;

    public GameHarness(String prefsName) {
        this.prefsName = prefsName;
        ads = spy(new AdsStandIn("app.cup.test"));
        game = new GameScreen(new PreferencesSaveStore(prefsName), ads);
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // Set negative; tests render frames themselves through frames(), renderUntil() and
        // settle().
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() { }, config) {
            @Override
            public ApplicationListener getApplicationListener() {
                return game;
            }
        };
        // Assigned after the application is built, so these mocks replace what the backend
        // installed.
        Gdx.gl = Gdx.gl20 = mockGl();
        MockGraphics graphics = spy(new MockGraphics());
        doReturn(440).when(graphics).getWidth();
        doReturn(740).when(graphics).getHeight();
        doReturn(440).when(graphics).getBackBufferWidth();
        doReturn(740).when(graphics).getBackBufferHeight();
        // A fixed 1/60 s per frame makes timing count in frames: 60 renders are one second of game
        // time, whatever the wall clock does.
        doReturn(1 / 60f).when(graphics).getDeltaTime();
        Gdx.graphics = graphics;
        // Records the processor the game sets and hands it back, so game code reading it and
        // processor() both see the current one.
        doAnswer(inv -> processor = inv.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(inv -> processor);
        Gdx.input = input;
        Gdx.net = net;
        Audio audio = mock(Audio.class);
        // computeIfAbsent keeps one mock per path, so loading the same file twice gives the same
        // mock and sound(path) sees every play.
        when(audio.newSound(any())).thenAnswer(inv -> sounds.computeIfAbsent(
                ((FileHandle) inv.getArgument(0)).path(), p -> mock(Sound.class)));
        when(audio.newMusic(any())).thenAnswer(inv -> musics.computeIfAbsent(
                ((FileHandle) inv.getArgument(0)).path(), p -> mock(Music.class)));
        Gdx.audio = audio;
    }

    /** A fresh game with its own preferences file, run through boot to the main menu. */
    public static GameHarness boot() {
        // A random name gives each test its own preferences file.
        return boot("test-" + UUID.randomUUID());
    }

    /** Starts the game on the given preferences file (a restart when it exists) up to the main menu. */
    public static GameHarness boot(String prefsName) {
        // Reusing an existing name reads what an earlier run flushed, which is how tests simulate
        // a restart.
        GameHarness h = new GameHarness(prefsName);
        h.game.create();
        h.game.resize(440, 740);
        h.renderUntil(MainMenuScreen.class, 2000);
        return h;
    }

    private static GL20 mockGl() {
        GL20 gl = mock(GL20.class);
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, 1);
            return null;
        }).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(inv -> {
            ((IntBuffer) inv.getArgument(2)).put(0, (int) inv.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0);
            return null;
        }).when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        // Nonzero handles, because 0 would read as a failed creation.
        when(gl.glGenTexture()).thenReturn(1);
        when(gl.glGenBuffer()).thenReturn(1);
        when(gl.glGenFramebuffer()).thenReturn(1);
        when(gl.glGenRenderbuffer()).thenReturn(1);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        return gl;
    }

    public Sound sound(String path) {
        // Null for a path that was never loaded.
        return sounds.get(path);
    }

    public Music music(String path) {
        return musics.get(path);
    }

    public Screen screen() {
        return game.getScreen();
    }

    public void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.render();
        }
    }

    /** Renders until the current screen is of the given class; fails after max frames. */
    @SuppressWarnings("unchecked")
    public <T extends Screen> T renderUntil(Class<T> type, int max) {
        for (int i = 0; i < max; i++) {
            // Checked before rendering, so a screen that is already current returns at once
            // without a frame.
            if (type.isInstance(game.getScreen())) {
                return (T) game.getScreen();
            }
            game.render();
            // While assets load, a 1 ms pause gives the loading work time to progress, so max
            // bounds frames rather than the wall time spent loading.
            if (!game.assets.isFinished()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new AssertionError("expected " + type.getSimpleName() + " but is " + game.getScreen());
    }

    /** Lets a running fade end and the new screen lay itself out. */
    public Screen settle() {
        // At most 200 frames of fading; the screen is returned even if a fade is still running
        // after them.
        for (int i = 0; i < 200 && game.getScreen() instanceof ScreenFader; i++) {
            game.render();
        }
        frames(2);
        return game.getScreen();
    }

    public InputProcessor processor() {
        return processor;
    }

    /** The stage that takes the input now. */
    public Stage stage() {
        // With a multiplexer the first Stage in its order is taken; otherwise the processor itself
        // must be a Stage, or this cast fails.
        if (processor instanceof InputMultiplexer) {
            for (InputProcessor p : ((InputMultiplexer) processor).getProcessors()) {
                if (p instanceof Stage) return (Stage) p;
            }
        }
        return (Stage) processor;
    }

    public static List<Actor> actors(Stage stage) {
        List<Actor> all = new ArrayList<>();
        collect(stage.getRoot(), all);
        return all;
    }

    private static void collect(Actor actor, List<Actor> all) {
        // Pre-order, parents before their children and children in their order, so lists built
        // from it follow the stage tree.
        all.add(actor);
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                collect(child, all);
            }
        }
    }

    public static String region(Drawable drawable) {
        // Only atlas regions carry a name; any other drawable, or null, gives null and so matches
        // no name.
        if (drawable instanceof TextureRegionDrawable
                && ((TextureRegionDrawable) drawable).getRegion() instanceof AtlasRegion) {
            return ((AtlasRegion) ((TextureRegionDrawable) drawable).getRegion()).name;
        }
        return null;
    }

    /** The buttons of the current stage showing the region (as their image or their up art). */
    public List<ImageButton> buttons(String name) {
        List<ImageButton> found = new ArrayList<>();
        for (Actor a : actors(stage())) {
            if (a instanceof ImageButton) {
                ImageButton.ImageButtonStyle style = ((ImageButton) a).getStyle();
                // Either the button's icon image or its up background may carry the region.
                if (name.equals(region(style.imageUp)) || name.equals(region(style.up))) {
                    found.add((ImageButton) a);
                }
            }
        }
        return found;
    }

    public ImageButton button(String name) {
        List<ImageButton> found = buttons(name);
        if (found.isEmpty()) throw new AssertionError("no button " + name);
        return found.get(0);
    }

    /** Whether an image of the region is shown (it and its parents visible) on the current stage. */
    public boolean showsImage(String name) {
        for (Actor a : actors(stage())) {
            if (a instanceof Image && name.equals(region(((Image) a).getDrawable())) && shown(a)) {
                return true;
            }
        }
        return false;
    }

    public static boolean shown(Actor a) {
        // Every ancestor must be visible, and the actor must still be attached to a stage.
        for (Actor p = a; p != null; p = p.getParent()) {
            if (!p.isVisible()) return false;
        }
        return a.getStage() != null;
    }

    /** A press and release at the actor's centre, through its listeners. */
    public void click(Actor actor) {
        fire(actor, InputEvent.Type.touchDown);
        fire(actor, InputEvent.Type.touchUp);
    }

    public void click(String buttonRegion) {
        click(button(buttonRegion));
    }

    private static void fire(Actor actor, InputEvent.Type type) {
        // Listeners such as ClickListener test the centre in stage coordinates, so the touchUp
        // counts as a release over the actor.
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStage(actor.getStage());
        event.setStageX(p.x);
        event.setStageY(p.y);
        event.setPointer(0);
        event.setButton(0);
        // Fired directly on the actor, skipping the stage's hit test, so an actor covered by
        // another one still receives the event.
        actor.fire(event);
    }

    /** Removes the preferences file this harness wrote. */
    public void deletePrefs() {
        // The file sits under the user's home; a missing file is ignored because delete's result
        // is not checked.
        new File(System.getProperty("user.home"), ".prefs/" + prefsName).delete();
    }
}
