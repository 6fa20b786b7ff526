package imagetag;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * Posted when moments were chosen for a tag: the tag and the moments to upload under it.
 */
public class TagGroup {

    public final TagEntity tag;
    public final List<NMoment> sources;

    public TagGroup(TagEntity tag, List<NMoment> sources) {
        this.tag = tag;
        this.sources = sources;
    }

    public TagGroup(List<NMoment> sources, TagEntity tag) {
        this(tag, sources);
    }
}
