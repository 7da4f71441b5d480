package model;

/**
 * User data of the ball's fixture. The ball body is created before every other body, so in a
 * contact with a player the ball is fixture A, which is the order ContactSoundListener expects.
 */
public class BallEntity extends GameEntity {
}
