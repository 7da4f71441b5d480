package app.physics;

import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;

import app.game.GameScreen;

import com.badlogic.gdx.physics.box2d.ContactListener;

import model.BallEntity;
import model.GameEntity;
import model.PlayerEntity;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.assets.AssetManager;

import com.badlogic.gdx.audio.Sound;

// ===================== ContactSoundListener =====================
// Listens for Box2D contact events and plays the kick sound when a game entity
// fixture touches the ball fixture.

public class ContactSoundListener implements ContactListener {

    private GameScreen game;

    // Reference to the shared kick sound effect
    private Sound kickSound;

    /**
     * Construct only after the kick sound has finished loading, since it is fetched once here. The
     * running listener must be a GameScreen or the cast fails.
     */
    public ContactSoundListener(AssetManager assets) {

        game = (GameScreen) Gdx.app.getApplicationListener();

        kickSound = assets.get("audio/37159__sampleuser__soccer-knee-02.wav", Sound.class);
    }

    // ===================== Fixture Identification Helpers =====================
    private boolean isPlayerBall(Fixture a, Fixture b) {
        // Order-sensitive: the ball must be fixture A and the entity fixture B; the reversed pair
        // returns false.
        return b.getUserData() instanceof GameEntity && a.getUserData() instanceof BallEntity;
    }

    /**
     * Called by Box2D when two fixtures first touch. Only the order with the ball
     * as fixture A and the entity as fixture B is handled.
     */
    @Override
    public void beginContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        // Ignore contacts where a fixture or its user data is missing
        if (fixtureA == null || fixtureB == null) return;
        if (fixtureA.getUserData() == null || fixtureB.getUserData() == null) return;

        if (isPlayerBall(fixtureA, fixtureB)) {

            GameEntity entity = (GameEntity)fixtureB.getUserData();
            // Any GameEntity touching the ball plays the sound, but only a PlayerEntity is
            // notified.
            if (entity instanceof PlayerEntity) {
                ((PlayerEntity)entity).onBallContact();
            }
            // Read on every contact with a default of true, so a sound toggle applies at once and
            // a missing key means sound on.
            if (game.prefs.getBoolean("sound.enabled", true)) {
                kickSound.play();
            }
        }
    }

    @Override
    public void endContact(Contact contact) {
        Fixture fixtureA = contact.getFixtureA();
        Fixture fixtureB = contact.getFixtureB();

        // Ignore contacts where a fixture or its user data is missing
        if (fixtureA == null || fixtureB == null) return;
        if (fixtureA.getUserData() == null || fixtureB.getUserData() == null) return;

    }

    @Override
    public void preSolve(Contact contact, Manifold manifold) {
    }

    @Override
    public void postSolve(Contact contact, ContactImpulse impulse) {
    }
}
