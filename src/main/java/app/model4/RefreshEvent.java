package app.model4;

/**
 * Event that asks the timeline album to reload, posted from the album navigation bar.
 */
public class RefreshEvent {
}
