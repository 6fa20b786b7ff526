package app.listholder;

/**
 * Event that asks the letter setting screens to close once the letter settings are done.
 */
public class ActivityCloseEvent {
}
