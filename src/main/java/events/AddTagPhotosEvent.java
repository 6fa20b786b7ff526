package events;

/**
 * Posted from an empty tag detail page when the user taps "add photos": names the tag and the member it belongs to.
 */
public class AddTagPhotosEvent {

    public final String tagName;
    public final long memberId;

    public AddTagPhotosEvent(String tagName, long memberId) {
        this.tagName = tagName;
        this.memberId = memberId;
    }
}
