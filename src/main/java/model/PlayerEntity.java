/*
 * A single flag latches touches between physics steps: any number of contacts before the next
 * consumeBallContact() read as one touch, and a read with no new contact since returns false.
 */
package model;

/**
 * User data of a player's fixture. The contact listener calls onBallContact() while the world is
 * stepping, when bodies must not be changed, so the touch is only recorded here. The match reads
 * and clears it with consumeBallContact() after the step and then kicks the ball.
 */
public class PlayerEntity extends GameEntity {

    private boolean touchedBall;

    /**
     * Records that this player touched the ball. Called from inside world.step.
     */
    public void onBallContact() {
        touchedBall = true;
    }

    /**
     * Returns true when the ball was touched since the last call, and clears the record.
     */
    public boolean consumeBallContact() {
        boolean touched = touchedBall;
        // Clearing here is what makes each touch reported once.
        touchedBall = false;
        return touched;
    }
}
