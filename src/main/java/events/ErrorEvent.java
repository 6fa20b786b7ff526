package events;

/**
 * Event signalling an error to the login screen; carries no data.
 */
public class ErrorEvent {
}
