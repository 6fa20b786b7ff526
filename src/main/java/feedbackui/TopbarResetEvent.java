package feedbackui;

/**
 * Posted when the rating screen closes, so the timeline restores its top bar.
 */
public class TopbarResetEvent {
}
