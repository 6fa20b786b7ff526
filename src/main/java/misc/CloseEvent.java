package misc;

/**
 * Posted on the EventBus to close the login screen (LoginActivity finishes on it).
 */
public class CloseEvent {
}
