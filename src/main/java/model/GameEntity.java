package model;

/**
 * Base class for the user data of Box2D fixtures in a match. ContactSoundListener only reacts to
 * contacts whose fixtures carry a GameEntity, and uses the subclass to tell the ball from a
 * player.
 */
public class GameEntity {
}
