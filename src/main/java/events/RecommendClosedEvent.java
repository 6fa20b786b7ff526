package events;

/**
 * Posted when the family recommendation card was closed (its list ran out).
 */
public class RecommendClosedEvent {
}
