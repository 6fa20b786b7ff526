package events;

/**
 * Posted when the local photo list was reloaded from scratch, so dependent views reset.
 */
public class ListResetEvent {
}
