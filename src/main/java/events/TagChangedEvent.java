package events;

/**
 * Posted when a tag's records changed, so tag record lists rebind their rows.
 */
public class TagChangedEvent {
}
