package events;

/**
 * Sticky event posted when the user leaves the letter upload result screen for home, so the letter
 * screens left behind close.
 */
public class CloseLetterEvent {
}
