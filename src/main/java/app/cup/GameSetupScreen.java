/*
 * Runs one football match or penalty shoot-out on a Box2D world and draws it every frame. render
 * advances the world in fixed steps; each step first sets player velocities from touches or the
 * computer, then steps the world, copies body positions into pixel vectors, and finally applies
 * kicks, goals and the clock or shoot-out rules. Player contacts with the ball are recorded on the
 * PlayerEntity user data and read back after the step through consumeBallContact. Drawing reads
 * only the copied positions and the score fields, never the world.
 */
package app.cup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Align;

import app.game.GameScreen;
import app.game.SaveStore;
import app.physics.ContactSoundListener;

import model.BallEntity;
import model.GameEntity;
import model.PlayerEntity;

/**
 * The football match: a top-down Box2D pitch with one player per side and a ball. Player 1 defends
 * the bottom goal and follows touches in the bottom half; player 2 defends the top goal and is
 * either the computer or a second human using the top half. A player that touches the ball kicks
 * it toward the other goal. The choices saved by MatchSetupScreen and the main menu (stadium, ball,
 * net, time of day, match length, level, opponent, penalties, mode) are read in the constructor.
 * With "playPenalties" set, a penalty shoot-out is played instead of a timed match. At the end the
 * screen returns to the main menu, or stores the score and returns to the tournament.
 */
public class GameSetupScreen implements Screen {

    // Box2D works in metres: 50 pixels of the 440x740 view are one metre.
    private static final float PPM = 50f;
    private static final float VIEW_W = 440, VIEW_H = 740;
    /**
     * CENTER_X is 220 and HALF_Y is 370; the half line splits the touch zones of the two human
     * players and tells the computer when to chase.
     */
    private static final float CENTER_X = VIEW_W / 2, HALF_Y = VIEW_H / 2;
    // Goal lines, and the posts of both goals. Each goal is a pocket behind its line.
    private static final float BOTTOM_LINE = 40, TOP_LINE = 700;
    /**
     * The goal mouth is 160 px wide, centred on x = 220.
     */
    private static final float GOAL_LEFT = 140, GOAL_RIGHT = 300;
    /**
     * Radii are in pixels; createCircle divides them by PPM when the fixtures are made.
     */
    private static final float BALL_RADIUS = 10, PLAYER_RADIUS = 22;
    // Speeds in pixels per second.
    private static final float HUMAN_SPEED = 420, KEEPER_SPEED = 160, CPU_RUN_SPEED = 260;
    private static final float KICK_SPEED = 600, SHOT_SPEED = 760;
    /**
     * One world step is 1/60 s; a frame is capped at 0.25 s, so at most 15 steps run per frame.
     */
    private static final float STEP = 1 / 60f, MAX_FRAME = 0.25f;
    /**
     * Pointer indices 0 to 4 are polled for touches.
     */
    private static final int MAX_POINTERS = 5;
    // Shoot-out: spot distance from the goal line, seconds per kick, computer run-up delay, pause
    // after each kick, and the speed (metres per second) under which a shot is no longer going in.
    private static final float PENALTY_DISTANCE = 120, KICK_TIME_LIMIT = 6, CPU_SHOT_DELAY = 1;
    /**
     * MIN_SHOT_SPEED is in metres per second, so 0.5 m/s is 25 px/s.
     */
    private static final float RESULT_PAUSE = 1.2f, MIN_SHOT_SPEED = 0.5f;

    private final GameScreen game;
    /**
     * These flags are read once from the save store in the constructor and stay fixed for the
     * whole match.
     */
    private final boolean penalties, computer, tour, soundOn, vibrationOn;
    /**
     * Top running speed of the computer player, in pixels per second, chosen by level.
     */
    private final float cpuSpeed;

    private final TextureRegion pitch, ballRegion;
    private final TextureRegion[] playerRegions = new TextureRegion[2];
    private final Texture net;
    private final Color pitchTint;
    private final Sound whistle;
    private final Music cheer;

    /**
     * Set to null by disposeWorld; render checks it so no step runs on a disposed world.
     */
    private World world;
    Body ball;
    private final Body[] players = new Body[2];
    /**
     * Each entity is the user data of its player's fixture and holds the ball-contact flag that
     * consumeBallContact reads and clears.
     */
    private final PlayerEntity[] entities = {new PlayerEntity(), new PlayerEntity()};

    // Positions in pixels, copied after every step. Drawing only uses these, so the screen can
    // still be drawn (by the fade) after the world was disposed.
    private final Vector2 ballPos = new Vector2();
    private final Vector2[] playerPos = {new Vector2(), new Vector2()};
    private float ballAngle;
    /**
     * Scratch vectors shared by the helpers; touchBetween returns the shared touch vector, so its
     * value holds only until the next call.
     */
    private final Vector2 touch = new Vector2(), target = new Vector2(), aim = new Vector2();

    /**
     * Unused simulation time carried over from earlier frames, always kept below STEP.
     */
    private float accumulator;
    /**
     * False until the first simulated step, which plays the starting whistle.
     */
    private boolean kickedOff;
    int player1Goals, player2Goals;
    /**
     * Seconds of play left; stays at 0 in a shoot-out, where the clock is neither run nor drawn.
     */
    float timeLeft;
    /**
     * Once true, render runs no more steps, and finish does nothing on a second call.
     */
    boolean finished;

    // Shoot-out state. Side 0 is player 1, side 1 is player 2.
    final int[] kicks = new int[2];
    /**
     * Index of the side now shooting; it starts at 0, so player 1 takes the first kick.
     */
    private int shooter;
    /**
     * Set by the first kick of an attempt, so later touches in the same attempt do not kick again.
     */
    private boolean shot;
    /**
     * kickTime counts seconds since setUpKick, resultPause counts down the pause after a kick, and
     * cpuCornerX is the x a computer shooter aims at.
     */
    private float kickTime, resultPause, cpuCornerX;

    public GameSetupScreen(GameScreen game) {
        this.game = game;
        SaveStore prefs = game.prefs;

        penalties = prefs.getBoolean("playPenalties", false);
        // Any value other than "player2", including the empty string of a missing key, makes
        // player 2 the computer.
        computer = !"player2".equals(prefs.getString("component"));
        tour = "Tour".equals(prefs.getString("playMode"));
        soundOn = prefs.getBoolean("sound.enabled", true);
        vibrationOn = prefs.getBoolean("vibration.enabled", true);

        // A name missing from prefs (never chosen in MatchSetupScreen) falls back to the first one.
        switch (prefOr(prefs, "nameLevel", "sahel")) {
            case "sa3b": cpuSpeed = 320; break;
            case "motawassit": cpuSpeed = 240; break;
            default: cpuSpeed = 170; break;
        }
        switch (prefOr(prefs, "nameMatchTime", "s90")) {
            case "s150": timeLeft = 150; break;
            case "s120": timeLeft = 120; break;
            default: timeLeft = 90; break;
        }
        // A shoot-out has no clock: afterMatchStep never runs and draw skips the time.
        if (penalties) timeLeft = 0;
        switch (prefOr(prefs, "nameTime", "nahar")) {
            case "lail": pitchTint = new Color(0.55f, 0.6f, 0.9f, 1f); break;
            case "ba3dazawal": pitchTint = new Color(1f, 0.85f, 0.65f, 1f); break;
            default: pitchTint = new Color(Color.WHITE); break;
        }

        // Stadium and ball are atlas regions, while the net is a separate texture loaded from
        // images/.
        pitch = game.atlas.findRegion(prefOr(prefs, "nameStadium", "mal3ab1"));
        ballRegion = game.atlas.findRegion(prefOr(prefs, "nameBall", "ball1"));
        playerRegions[0] = game.atlas.findRegion("circleButton1");
        playerRegions[1] = game.atlas.findRegion("circleButton2");
        net = game.assets.get("images/" + prefOr(prefs, "nameNet", "net1") + ".png", Texture.class);
        whistle = game.assets.get("audio/referee-whistle.wav", Sound.class);
        cheer = game.assets.get("audio/cheer.mp3", Music.class);

        world = new World(new Vector2(0, 0), true);
        world.setContactListener(new ContactSoundListener(game.assets));
        // The ball must be the first body: Box2D then always makes it fixture A of a contact with a
        // player, which is the only order ContactSoundListener handles.
        ball = createCircle(BALL_RADIUS, 1f, 0.7f, 0.8f, new BallEntity());
        // Bullet mode gives the fast ball continuous collision, so a hard kick does not tunnel
        // through a player or wall in one step.
        ball.setBullet(true);
        createWalls();
        for (int side = 0; side < 2; side++) {
            // Players are four times as dense as the ball and strongly damped, so the ball bounces
            // off them and they stop soon after steering ends.
            players[side] = createCircle(PLAYER_RADIUS, 4f, 0.2f, 4f, entities[side]);
            players[side].setFixedRotation(true);
        }

        // Both setUpKick and kickOff place the bodies and copy their positions, so the first draw
        // already shows the starting spots.
        if (penalties) setUpKick();
        else kickOff();
    }

    /**
     * Treats both null and the empty string as missing, so any key never written falls back to the
     * given default.
     */
    private static String prefOr(SaveStore prefs, String key, String fallback) {
        String value = prefs.getString(key);
        return value == null || value.isEmpty() ? fallback : value;
    }

    // ===================== World building =====================

    private Body createCircle(float radius, float density, float restitution, float damping,
                              GameEntity userData) {
        // The body is created at the world origin; place moves it to its real spot before the
        // first step.
        BodyDef def = new BodyDef();
        def.type = BodyDef.BodyType.DynamicBody;
        def.linearDamping = damping;
        def.angularDamping = damping;
        Body body = world.createBody(def);
        CircleShape shape = new CircleShape();
        // Box2D works in metres, so a 22 px player radius becomes 0.44 m.
        shape.setRadius(radius / PPM);
        FixtureDef fixture = new FixtureDef();
        fixture.shape = shape;
        fixture.density = density;
        fixture.restitution = restitution;
        fixture.friction = 0.2f;
        // The entity is set on the fixture, not on the body, so the contact listener finds it
        // through the fixture.
        body.createFixture(fixture).setUserData(userData);
        // Box2D copies the shape into the fixture, so the native shape can be freed right away.
        shape.dispose();
        return body;
    }

    /**
     * One closed chain around the pitch: side walls on the view edges, end walls on the goal lines,
     * and a pocket behind each goal mouth. The walls carry no user data, so the contact listener
     * ignores them.
     */
    private void createWalls() {
        // The path starts at the left end of the bottom goal line, runs down around the bottom
        // pocket (y 0 to 40) and along the bottom line to the right wall, then up to the top line,
        // around the top pocket (y 700 to 740) and left to x = 0.
        float[] points = {
                0, BOTTOM_LINE, GOAL_LEFT, BOTTOM_LINE, GOAL_LEFT, 0, GOAL_RIGHT, 0,
                GOAL_RIGHT, BOTTOM_LINE, VIEW_W, BOTTOM_LINE, VIEW_W, TOP_LINE, GOAL_RIGHT, TOP_LINE,
                GOAL_RIGHT, VIEW_H, GOAL_LEFT, VIEW_H, GOAL_LEFT, TOP_LINE, 0, TOP_LINE};
        for (int i = 0; i < points.length; i++) {
            points[i] /= PPM;
        }
        Body walls = world.createBody(new BodyDef());
        ChainShape chain = new ChainShape();
        // createLoop joins the last point back to the first, and that closing segment is the left
        // side wall.
        chain.createLoop(points);
        // The walls are a static body with density 0, and their restitution of 0.5 makes the ball
        // lose half its speed on each bounce.
        walls.createFixture(chain, 0).setRestitution(0.5f);
        chain.dispose();
    }

    // ===================== Screen =====================

    @Override
    public void show() {
        // Touches are polled in render, so no input processor is needed.
        Gdx.input.setInputProcessor(null);
    }

    @Override
    public void render(float delta) {
        // Fixed steps keep the simulation the same at any frame rate; a long frame is clamped so
        // the game does not jump after a pause.
        accumulator += Math.min(delta, MAX_FRAME);
        // With a 0.05 s frame, three 1/60 s steps run and about 0.0000 s is carried over; a 1 s
        // stall is clamped to 0.25 s, which gives 15 steps.
        while (accumulator >= STEP) {
            accumulator -= STEP;
            // The loop goes on even after the match is over, so the accumulator still drains and
            // does not grow across frames.
            if (finished || world == null) continue;
            step();
        }
        // Drawing runs every frame, also after the finish, so the fade still shows the final
        // positions and score.
        draw();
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
        // setScreen calls hide when the match is left; the world is not needed after that.
        disposeWorld();
    }

    @Override
    public void dispose() {
        // The world may already be gone from hide; disposeWorld then does nothing.
        disposeWorld();
    }

    private void disposeWorld() {
        // The null check lets both hide and dispose call this; a second call does nothing.
        if (world != null) {
            world.dispose();
            world = null;
        }
    }

    // ===================== Simulation =====================

    private void step() {
        // The whistle sounds at the first simulated step, not in the constructor, so it plays only
        // once the match actually runs.
        if (!kickedOff) {
            kickedOff = true;
            playWhistle();
        }
        // Steering only sets velocities; world.step then moves the bodies and records contacts.
        if (penalties) steerShootOut();
        else steerMatch();
        world.step(STEP, 6, 2);
        // The after-step rules below must see the positions this step produced.
        readPositions();
        // Kicks are applied here, after the step: bodies cannot be changed inside the contact
        // callback.
        if (penalties) afterShootOutStep();
        else afterMatchStep();
    }

    private void steerMatch() {
        // Player 1 follows a touch in the bottom half and stands still when there is none.
        steer(0, touchBetween(0, HALF_Y), HUMAN_SPEED);
        if (!computer) {
            steer(1, touchBetween(HALF_Y, VIEW_H), HUMAN_SPEED);
        } else if (ballPos.y >= HALF_Y) {
            // The computer chases the ball only while it is in the top half.
            steer(1, ballPos, cpuSpeed);
        } else {
            // The ball is in the other half: go back in front of the goal and wait.
            steer(1, target.set(MathUtils.clamp(ballPos.x, GOAL_LEFT, GOAL_RIGHT), TOP_LINE - 60), cpuSpeed);
        }
    }

    private void afterMatchStep() {
        for (int side = 0; side < 2; side++) {
            // consumeBallContact returns the flag and clears it, so each recorded contact gives
            // exactly one kick.
            if (entities[side].consumeBallContact()) {
                // The x is picked between 150 and 290, so the whole ball fits between the posts.
                float x = MathUtils.random(GOAL_LEFT + BALL_RADIUS, GOAL_RIGHT - BALL_RADIUS);
                // goalLineY(1 - side) is the opponent's goal line: player 1 (side 0) kicks toward
                // y = 700.
                kick(x, goalLineY(1 - side), KICK_SPEED);
            }
        }
        // A goal counts once the ball centre passes a goal line between the posts; crossing the
        // bottom line scores for player 2 (side 1).
        if (inGoalMouth(ballPos.x)) {
            if (ballPos.y < BOTTOM_LINE) {
                scored(1);
            } else if (ballPos.y > TOP_LINE) {
                scored(0);
            }
        }
        // The clock runs in simulation steps, so it counts played time and not wall time.
        timeLeft -= STEP;
        if (timeLeft <= 0) {
            timeLeft = 0;
            finish();
        }
    }

    private void scored(int side) {
        addGoal(side);
        celebrate();
        // After a goal the play restarts from the centre spot while the clock keeps running.
        kickOff();
    }

    private void kickOff() {
        // The players start 120 px from the ball, player 1 below it and player 2 above it.
        place(ball, CENTER_X, HALF_Y);
        place(players[0], CENTER_X, HALF_Y - 120);
        place(players[1], CENTER_X, HALF_Y + 120);
        // A contact recorded before the reset would otherwise kick the ball straight away at the
        // restart.
        clearContacts();
        // steer measures from playerPos, so without this copy the next step would aim from the old
        // positions.
        readPositions();
    }

    // ===================== Penalty shoot-out =====================

    /**
     * Puts the ball on the spot in front of the keeper's goal, the shooter behind it and the keeper
     * on the goal line, and picks the corner a computer shooter aims at (sometimes off the post).
     */
    private void setUpKick() {
        int keeper = 1 - shooter;
        float sign = attackSign(shooter);
        // For shooter 0 the keeper's line is y = 700 and sign is +1, so the ball goes on y = 580
        // and the shooter on y = 520; for shooter 1 the spot is at y = 160 and the shooter at y =
        // 220.
        float spotY = goalLineY(keeper) - sign * PENALTY_DISTANCE;
        place(ball, CENTER_X, spotY);
        place(players[shooter], CENTER_X, spotY - sign * 60);
        place(players[keeper], CENTER_X, goalLineY(keeper));
        // The aim lands at x 145 to 175 or 265 to 295, inside the 140 to 300 mouth but close to a
        // post.
        cpuCornerX = CENTER_X + (MathUtils.randomBoolean() ? 1 : -1) * MathUtils.random(45f, 75f);
        // Clearing kickTime, shot and the contacts starts each attempt fresh.
        kickTime = 0;
        shot = false;
        clearContacts();
        readPositions();
    }

    /**
     * Touch steers one player at a time: the shooter when it is human, otherwise the human keeper.
     * A keeper not steered by touch is the computer's: it follows the ball along its line.
     */
    private void steerShootOut() {
        int keeper = 1 - shooter;
        // During the pause after a kick both players stand still.
        if (resultPause > 0) {
            steer(shooter, null, 0);
            steer(keeper, null, 0);
        } else if (isHuman(shooter)) {
            steer(shooter, touchBetween(0, VIEW_H), HUMAN_SPEED);
            // A computer keeper tracks the ball's x on its goal line at the slower keeper speed.
            steer(keeper, target.set(keeperX(ballPos.x), goalLineY(keeper)), KEEPER_SPEED);
        } else {
            // A computer shooter stands still for the first second, then runs at the ball.
            steer(shooter, kickTime > CPU_SHOT_DELAY ? ballPos : null, CPU_RUN_SPEED);
            Vector2 t = touchBetween(0, VIEW_H);
            // A human keeper moves only sideways along its line, to the x of any touch, and stands
            // still without one.
            steer(keeper, t == null ? null : target.set(keeperX(t.x), goalLineY(keeper)), HUMAN_SPEED);
        }
    }

    private void afterShootOutStep() {
        int keeper = 1 - shooter;
        // The keeper's touch only deflects the ball; whether it still goes in is decided below.
        entities[keeper].consumeBallContact();
        if (resultPause > 0) {
            // Contacts made while the result is shown are thrown away, so they cannot become a
            // shot in the next attempt.
            entities[shooter].consumeBallContact();
            resultPause -= STEP;
            if (resultPause <= 0) {
                // The decision is made only after the pause, so the result of the last kick is
                // seen first.
                if (shootOutDecided()) {
                    finish();
                } else {
                    // Shooter and keeper swap every attempt, so the sides always kick in turn.
                    shooter = keeper;
                    setUpKick();
                }
            }
            return;
        }
        kickTime += STEP;
        // Only the first shooter contact in an attempt becomes a shot.
        if (entities[shooter].consumeBallContact() && !shot) {
            shot = true;
            if (isHuman(shooter)) {
                // A human aims with the run-up: the ball leaves along the line from player to ball.
                kickAlong(ballPos.x - playerPos[shooter].x, ballPos.y - playerPos[shooter].y, SHOT_SPEED);
            } else {
                // The computer shooter kicks at its chosen corner on the keeper's goal line.
                kick(cpuCornerX, goalLineY(keeper), SHOT_SPEED);
            }
        }
        float sign = attackSign(shooter);
        // For shooter 0, ball y above 700 gives a positive product; for shooter 1 the sign is -1,
        // so ball y below 40 does.
        if ((ballPos.y - goalLineY(keeper)) * sign > 0 && inGoalMouth(ballPos.x)) {
            endKick(true);
        } else if (shot && ball.getLinearVelocity().y * sign < MIN_SHOT_SPEED) {
            // Saved, off a post or wall, or too slow: the ball no longer goes toward the goal.
            endKick(false);
        } else if (kickTime > KICK_TIME_LIMIT) {
            endKick(false);
        }
    }

    private void endKick(boolean goal) {
        // The kick is counted before the pause, and shootOutDecided reads this count once the
        // pause ends.
        kicks[shooter]++;
        if (goal) {
            addGoal(shooter);
            celebrate();
        }
        // The pause lasts 1.2 s, which is about 72 steps.
        resultPause = RESULT_PAUSE;
    }

    /**
     * Five kicks each, stopping as soon as one side cannot catch up; after that one kick each
     * until a round ends with the sides apart.
     */
    private boolean shootOutDecided() {
        // The other side's remaining kicks are 5 minus its kicks taken: at kicks 5 and 4 with
        // goals 3 to 4, player 2 has 4 > 3 + 0 and wins.
        if (kicks[0] < 5 || kicks[1] < 5) {
            return player1Goals > player2Goals + 5 - kicks[1]
                    || player2Goals > player1Goals + 5 - kicks[0];
        }
        // In sudden death a result needs equal kicks, so a shooter who scores first still waits
        // for the reply.
        return kicks[0] == kicks[1] && player1Goals != player2Goals;
    }

    // ===================== Helpers =====================

    private boolean isHuman(int side) {
        // Side 0 is always human; side 1 is human only in two-player mode.
        return side == 0 || !computer;
    }

    /** Goal line of the goal that the side defends. */
    private static float goalLineY(int side) {
        return side == 0 ? BOTTOM_LINE : TOP_LINE;
    }

    /** +1 when the side attacks upward (player 1), -1 when it attacks downward. */
    private static float attackSign(int side) {
        return side == 0 ? 1 : -1;
    }

    /** Keeps a keeper standing on its goal line clear of the posts. */
    private static float keeperX(float x) {
        // The keeper's x stays between 162 and 278, so its body never overlaps a post.
        return MathUtils.clamp(x, GOAL_LEFT + PLAYER_RADIUS, GOAL_RIGHT - PLAYER_RADIUS);
    }

    private static boolean inGoalMouth(float x) {
        // Both bounds are strict, so a ball centred exactly on a post line is not in the mouth.
        return x > GOAL_LEFT && x < GOAL_RIGHT;
    }

    private void addGoal(int side) {
        if (side == 0) player1Goals++;
        else player2Goals++;
    }

    private void celebrate() {
        if (soundOn) cheer.play();
        if (vibrationOn) Gdx.input.vibrate(300);
    }

    private void playWhistle() {
        if (soundOn) whistle.play();
    }

    private void place(Body body, float x, float y) {
        // Positions turn from pixels into metres, and the angle is reset to 0.
        body.setTransform(x / PPM, y / PPM, 0);
        body.setLinearVelocity(0, 0);
        body.setAngularVelocity(0);
    }

    private void clearContacts() {
        // Reading the flags just throws them away.
        entities[0].consumeBallContact();
        entities[1].consumeBallContact();
    }

    private void readPositions() {
        // Positions go back to pixels, and the angle is turned from radians into degrees for the
        // batch.
        ballPos.set(ball.getPosition()).scl(PPM);
        ballAngle = ball.getAngle() * MathUtils.radiansToDegrees;
        for (int side = 0; side < 2; side++) {
            playerPos[side].set(players[side].getPosition()).scl(PPM);
        }
    }

    /** First touch whose view position lies between minY and maxY, or null. */
    private Vector2 touchBetween(float minY, float maxY) {
        // Pointers are checked in index order and the first touch inside the band wins.
        for (int i = 0; i < MAX_POINTERS; i++) {
            if (!Gdx.input.isTouched(i)) continue;
            // Screen coordinates are unprojected into the 440x740 view, where y grows upward.
            game.viewport.unproject(touch.set(Gdx.input.getX(i), Gdx.input.getY(i)));
            if (touch.y >= minY && touch.y < maxY) return touch;
        }
        return null;
    }

    /** Moves the side's player toward the target (pixels), or stops it when the target is null. */
    private void steer(int side, Vector2 to, float speed) {
        if (to == null) {
            // Without a target the player stops at once instead of coasting.
            players[side].setLinearVelocity(0, 0);
            return;
        }
        // A target 20 px away gives min(420, 200) = 200 px/s, which the scaling turns into 4 m/s
        // along aim.
        aim.set(to).sub(playerPos[side]);
        float distance = aim.len();
        // Slow down over the last pixels so the player settles on the target instead of shaking.
        float velocity = Math.min(speed, distance * 10f);
        // Inside 1 px the player stops, so a rounding error cannot make it jitter around the
        // target.
        if (distance < 1f) aim.setZero();
        else aim.scl(velocity / distance / PPM);
        players[side].setLinearVelocity(aim);
    }

    private void kick(float toX, float toY, float speed) {
        // The direction runs from the ball's current position to the target point.
        kickAlong(toX - ballPos.x, toY - ballPos.y, speed);
    }

    /**
     * Impulse that leaves the ball moving along (dx, dy) at the given speed (pixels per second),
     * whatever speed the collision with the player gave it.
     */
    private void kickAlong(float dx, float dy, float speed) {
        // The impulse is mass times (wanted velocity minus current velocity), so the ball leaves
        // at exactly the wanted speed: 760 px/s becomes 15.2 m/s.
        aim.set(dx, dy).nor().scl(speed / PPM).sub(ball.getLinearVelocity()).scl(ball.getMass());
        ball.applyLinearImpulse(aim, ball.getWorldCenter(), true);
    }

    private void finish() {
        // This guard keeps the whistle, the score saving and the screen change to a single time.
        if (finished) return;
        finished = true;
        playWhistle();
        // In a tournament the score is written to the store for TournamentScreen2 to read; nothing
        // is flushed here.
        if (tour) {
            game.prefs.putInt("scorePlayer1", player1Goals);
            game.prefs.putInt("scorePlayer2", player2Goals);
            // The fade starts from this screen, which still draws itself from the copied
            // positions.
            game.setScreen(new ScreenFader(this, new TournamentScreen2(game)));
        } else {
            game.setScreen(new ScreenFader(this, new MainMenuScreen(game)));
        }
    }

    // ===================== Drawing =====================

    private void draw() {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        game.batch.setProjectionMatrix(game.camera.combined);
        game.batch.begin();
        // The time-of-day tint applies to the pitch only; the batch colour goes back to white so
        // everything else is drawn untinted.
        game.batch.setColor(pitchTint);
        game.batch.draw(pitch, 0, 0, VIEW_W, VIEW_H);
        game.batch.setColor(Color.WHITE);

        // The net image fills each goal pocket; the top one is flipped to face the pitch.
        game.batch.draw(net, GOAL_LEFT, 0, GOAL_RIGHT - GOAL_LEFT, BOTTOM_LINE);
        // The top net covers y 700 to 740 and is flipped vertically so it faces the pitch.
        game.batch.draw(net, GOAL_LEFT, TOP_LINE, GOAL_RIGHT - GOAL_LEFT, VIEW_H - TOP_LINE,
                0, 0, net.getWidth(), net.getHeight(), false, true);

        for (int side = 0; side < 2; side++) {
            // Each player image is centred on its body's position and sized to its radius.
            game.batch.draw(playerRegions[side], playerPos[side].x - PLAYER_RADIUS,
                    playerPos[side].y - PLAYER_RADIUS, 2 * PLAYER_RADIUS, 2 * PLAYER_RADIUS);
        }
        // The rotation origin is the ball's centre, so the ball spins in place with its body
        // angle.
        game.batch.draw(ballRegion, ballPos.x - BALL_RADIUS, ballPos.y - BALL_RADIUS,
                BALL_RADIUS, BALL_RADIUS, 2 * BALL_RADIUS, 2 * BALL_RADIUS, 1, 1, ballAngle);

        // The score is drawn at the top left as player 1 - player 2.
        game.highlightFont.draw(game.batch, player1Goals + " - " + player2Goals, 10, VIEW_H - 5);
        if (!penalties) {
            // ceil keeps the full second showing until it has passed: 89.3 s shows as 1:30, and 65
            // s as 1:05.
            int seconds = MathUtils.ceil(timeLeft);
            String clock = seconds / 60 + ":" + (seconds % 60 < 10 ? "0" : "") + seconds % 60;
            // The clock is right-aligned in a 120 px box that ends at x = 430.
            game.bodyFont.draw(game.batch, clock, VIEW_W - 130, VIEW_H - 5, 120, Align.right, false);
        }
        game.batch.end();
    }
}
