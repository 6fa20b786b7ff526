package memberevents;

/**
 * Posted when the current member's profile (name, avatar, relation) changed, so the timeline top
 * bar binds the member again.
 */
public class EventReactionIndex {
}
