package textmodel;

/**
 * Posted when the comment dialog was dismissed, so the screen under it restores its state.
 */
public class EmptyHolder {
}
