package app.moment4;

/**
 * EventBus event posted after moments were changed from the album social screen; the timeline reloads them.
 */
public class MomentRefreshEvent {
}
