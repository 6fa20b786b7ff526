package feedbackui;

/**
 * Posted when a letter is being saved, so the letter screen shows its loading state.
 */
public class FeedbackEvent {
}
