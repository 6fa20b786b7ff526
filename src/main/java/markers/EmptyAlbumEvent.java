package markers;

/**
 * Posted when the current baby's timeline turned out empty, so the timeline shows its empty state.
 */
public class EmptyAlbumEvent {
}
