package upload;

/**
 * Event posted after the album cache was updated by the upload token manager; the timeline reloads.
 */
public class AlbumCacheEvent {
}
