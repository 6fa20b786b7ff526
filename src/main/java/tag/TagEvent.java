package tag;

/**
 * Posted when a tag was created or changed, so the tag editing screen closes.
 */
public class TagEvent {
}
