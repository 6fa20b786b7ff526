package feed.album;

/**
 * EventBus event posted after an album feed changed; the feed screen reloads its data.
 */
public class FeedUpdateEvent {
}
