package events;

/**
 * Carries the path of a photo picked or taken in the media screen to the caller waiting for it.
 */
public class PhotoPathEvent {

    public final String path;

    public PhotoPathEvent(String path) {
        this.path = path;
    }
}
