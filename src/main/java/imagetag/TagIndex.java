package imagetag;

/**
 * Posted from the upload header when the album item at {@link #position} should be refreshed.
 */
public class TagIndex {

    public final int position;

    public TagIndex(int position) {
        this.position = position;
    }
}
