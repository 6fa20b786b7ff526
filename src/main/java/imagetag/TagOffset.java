package imagetag;

/**
 * Posted from the upload header when the album item at {@link #offset} should be updated (the
 * variant that also moves to it).
 */
public class TagOffset {

    public final int offset;

    public TagOffset(int offset) {
        this.offset = offset;
    }
}
