package tagpair;

/**
 * Posted when tags were paired with moments, so tag screens reload.
 */
public class TagPairEvent {
}
