package app.misc;

/**
 * Event that asks the loading screen to finish, once the next screen has been opened.
 */
public class FinishLoadingEvent {
}
