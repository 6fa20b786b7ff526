package addphoto;

/**
 * Asks the tag detail screen to add photos to the tag {@link #tagId} of baby {@link #babyId}.
 */
public class AddPhotoEvent {

    public final String tagId;
    public final long babyId;

    public AddPhotoEvent(String tagId, long babyId) {
        this.tagId = tagId;
        this.babyId = babyId;
    }
}
