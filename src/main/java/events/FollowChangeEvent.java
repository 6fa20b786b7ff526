package events;

/**
 * Posted after a member was followed or unfollowed, so follow lists reload.
 */
public class FollowChangeEvent {
}
