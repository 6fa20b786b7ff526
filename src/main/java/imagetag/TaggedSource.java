package imagetag;

import com.seltanex.soltefen.views.image_tag.upload.bean.ImageSourceWithTag;

/**
 * Posted after an image source of the tag upload flow was edited (e.g. rotated); carries the
 * source and its index in the list (-1 when unknown), so the views showing it reload.
 */
public class TaggedSource {

    public final int index;
    public final ImageSourceWithTag source;

    public TaggedSource(int index, ImageSourceWithTag source) {
        this.index = index;
        this.source = source;
    }

    public TaggedSource(ImageSourceWithTag source) {
        this(-1, source);
    }
}
