package textmodel;

/**
 * Posted when a moment of an event changed (e.g. was deleted or edited), so event screens reload.
 */
public class EventRefreshEvent {
}
