/*
 * Exercises the match through full screen flows and directly: private fields of GameSetupScreen
 * are read and written by reflection, the ball is moved by hand to trigger goals, and a separate
 * Box2D world tests the contact listener alone.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;

import app.cup.GameSetupScreen;
import app.cup.MainMenuScreen;
import app.cup.TournamentScreen2;
import app.physics.ContactSoundListener;
import model.BallEntity;
import model.GameEntity;
import model.PlayerEntity;
import model.Standing;

/** Job 6: the Box2D match, its kick sound, goals, shoot-out and the result handed back. */
public class MatchTest {
    private static final String KICK = "audio/37159__sampleuser__soccer-knee-02.wav";
    private GameHarness h;

    @After
    public void tearDown() {
        h.deletePrefs();
    }

    /**
     * Reads a private field by name; a missing field becomes an AssertionError, so a renamed field
     * fails the test.
     */
    private static Object get(GameSetupScreen m, String name) {
        try {
            Field f = GameSetupScreen.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(m);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void set(GameSetupScreen m, String name, Object value) throws Exception {
        Field f = GameSetupScreen.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(m, value);
    }

    /** Puts the ball at the pitch centre's x and the given y (pixels) and runs one step. */
    private static void ballTo(GameSetupScreen m, float y) {
        ((Body) get(m, "ball")).setTransform(220 / 50f, y / 50f, 0);
        // One render at 1/60 s steps the world so that the goal check sees the moved ball; pixels
        // are divided by 50, so 720 px lies at 14.4 and 220 px at 4.4.
        m.render(1 / 60f);
    }

    private GameSetupScreen play() {
        h.click("la3ibText");
        return h.renderUntil(GameSetupScreen.class, 100);
    }

    @Test
    public void friendlyBuiltFromTheChoicesIsPlayedToTheEndAndReturnsToTheMainMenu() {
        h = GameHarness.boot();
        h.click("onePlayerText");
        h.settle();
        h.click(h.buttons("arrow").get(0));
        GameSetupScreen m = play();
        assertSame(h.game.atlas.findRegion("mal3ab2"), get(m, "pitch"));
        assertTrue((float) get(m, "timeLeft") > 89);

        // 5500 frames at 1/60 s are about 91.7 s of game time, enough for a match starting above
        // 89 s plus the fade that follows.
        h.renderUntil(MainMenuScreen.class, 5500);
        assertEquals(0f, (float) get(m, "timeLeft"), 0f);
        // Kick sounds need at least one touch during play.
        verify(h.sound("audio/referee-whistle.wav"), times(2)).play();
        verify(h.sound(KICK), atLeastOnce()).play();
    }

    private static Body circle(World world, float x, GameEntity entity) {
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.position.set(x, 0);
        Body body = world.createBody(def);
        CircleShape shape = new CircleShape();
        shape.setRadius(0.25f);
        // Radius 0.25 each: centres 0.4 apart overlap by 0.1, so a contact begins on the first
        // step.
        body.createFixture(shape, 1).setUserData(entity);
        shape.dispose();
        return body;
    }

    @Test
    public void playerTouchingTheBallPlaysTheKickUnlessSoundIsOff() {
        h = GameHarness.boot();
        // Zero gravity keeps the bodies in place; the ball is created first.
        World world = new World(new Vector2(), true);
        world.setContactListener(new ContactSoundListener(h.game.assets));
        circle(world, 0, new BallEntity());
        PlayerEntity first = new PlayerEntity(), second = new PlayerEntity();
        circle(world, 0.4f, first);
        world.step(1 / 60f, 6, 2);
        Sound kick = h.sound(KICK);
        verify(kick).play();
        assertTrue(first.consumeBallContact());

        // Not flushed: the listener has to read the preference live for the second touch to stay
        // silent.
        h.game.prefs.putBoolean("sound.enabled", false);
        // At -0.4 it touches only the ball; the two players are 0.8 apart.
        circle(world, -0.4f, second);
        world.step(1 / 60f, 6, 2);
        assertTrue(second.consumeBallContact());
        // A lasting touch is reported once.
        assertFalse(first.consumeBallContact());
        verify(kick).play();
        world.dispose();
    }

    @Test
    public void aGoalCountsForTheAttackingSideWithCheerAndVibrationOnlyWhenEnabled() {
        h = GameHarness.boot();
        // A fresh screen starts both counters at zero; 720 px scores for player 1 and 20 px for
        // player 2.
        GameSetupScreen m = new GameSetupScreen(h.game);
        ballTo(m, 720);
        assertEquals(1, get(m, "player1Goals"));
        assertEquals(0, get(m, "player2Goals"));
        ballTo(m, 20);
        assertEquals(1, get(m, "player2Goals"));
        verify(h.music("audio/cheer.mp3"), times(2)).play();
        verify(h.input, times(2)).vibrate(300);

        h.game.prefs.putBoolean("vibration.enabled", false);
        m = new GameSetupScreen(h.game);
        ballTo(m, 720);
        assertEquals(1, get(m, "player1Goals"));
        verify(h.music("audio/cheer.mp3"), times(3)).play();
        verify(h.input, times(2)).vibrate(300);
    }

    @Test
    public void penaltiesAreAShootOutThatEndsOnceDecided() {
        h = GameHarness.boot();
        h.click("penaltiesText");
        h.settle();
        // Seeded after the setup settles and before the match starts, so the shoot-out's random
        // draws repeat on every run.
        MathUtils.random.setSeed(7);
        GameSetupScreen m = play();
        h.renderUntil(MainMenuScreen.class, 20000);

        int[] kicks = (int[]) get(m, "kicks");
        int g1 = (int) get(m, "player1Goals"), g2 = (int) get(m, "player2Goals");
        assertNotEquals(g1, g2);
        // The side behind could not catch up with the kicks it had left.
        assertTrue(Math.abs(g1 - g2) > Math.max(0, 5 - kicks[g1 < g2 ? 0 : 1]));
        // With this seed the human shooter, never touching, misses and the computer scores, so
        // the shoot-out stops before five kicks each.
        assertTrue(kicks[0] < 5 && kicks[1] < 5);
        verify(h.sound("audio/referee-whistle.wav"), times(2)).play();
    }

    @Test
    public void tournamentMatchStoresTheScoreAndTheTournamentAppliesIt() throws Exception {
        h = GameHarness.boot();
        // Main menu to tournament, then new tournament and start without choosing a team, then
        // next opens the first match.
        for (String b : new String[] {"tournamentText", "badaText", "badaText", "taliText"}) {
            h.click(b);
            h.settle();
        }
        assertTrue(h.screen() instanceof TournamentScreen2);
        GameSetupScreen m = play();
        ballTo(m, 720);
        ballTo(m, 720);
        ballTo(m, 20);
        set(m, "timeLeft", 0.01f);
        h.renderUntil(TournamentScreen2.class, 100);
        assertEquals(2, h.game.prefs.getInt("scorePlayer1"));
        assertEquals(1, h.game.prefs.getInt("scorePlayer2"));

        // Next applies the stored score: a 2-1 win adds 3 points, 2 goals for and 1 against to the
        // player's row.
        h.click("taliText");
        Standing row = null;
        for (Standing s : h.game.prefs.loadRow("teamsLeague")) {
            if (s.a.equals(h.game.prefs.getString("team1NameTour"))) row = s;
        }
        assertEquals(3, row.c);
        assertEquals(2, row.d);
        assertEquals(1, row.e);
    }
}
