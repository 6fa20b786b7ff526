package event;

/**
 * Posted when the user skipped choosing faces on the AI scan result screen.
 */
public class AISkipChooseEvent {
}
