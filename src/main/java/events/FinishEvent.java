package events;

/**
 * Sticky event asking the next screen that resumes (and consumes it) to finish.
 */
public class FinishEvent {
}
