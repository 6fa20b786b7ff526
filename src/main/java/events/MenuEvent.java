package events;

/**
 * Asks the future-letter reading screen to show its options menu.
 */
public class MenuEvent {
}
