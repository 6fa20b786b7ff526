package app.moment4;

/**
 * EventBus event posted after the user changed the sort order of the album.
 */
public class SortChangedEvent {
}
