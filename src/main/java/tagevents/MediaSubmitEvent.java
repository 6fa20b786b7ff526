package tagevents;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * Posted by the local photo picker when media were chosen for a tag: the screen that asked for
 * them (its tag string), the tag and the moments made from the chosen media.
 */
public class MediaSubmitEvent {

    public final String source;
    public final TagEntity tagEntity;
    public final List<NMoment> moments;

    public MediaSubmitEvent(String source, TagEntity tagEntity, List<NMoment> moments) {
        this.source = source;
        this.tagEntity = tagEntity;
        this.moments = moments;
    }
}
