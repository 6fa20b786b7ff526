package feed.album;

/**
 * EventBus event posted after an album feed was changed from a notification; feed screens reload.
 */
public class AlbumFeedRefreshEvent {
}
