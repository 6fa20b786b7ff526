package events;

/**
 * Posted after the family member list changed (e.g. a pending invitation was cancelled).
 */
public class MemberChangedEvent {
}
