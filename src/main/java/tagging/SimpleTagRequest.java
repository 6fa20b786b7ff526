package tagging;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * Uploads the photos of a daily-shoot tag for one baby.
 */
public class SimpleTagRequest extends TagRequest {

    public SimpleTagRequest(List<NMoment> moments, TagEntity tag, long babyId, String source) {
        super(moments, tag, babyId, source);
    }
}
