package app.misc;

/**
 * Event posted after a login finished successfully, so the login screens close.
 */
public class LoginFinishedEvent {
}
