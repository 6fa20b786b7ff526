package imagetag;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.soltefen.lego.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * What the add-tag screen works on, handed over as a sticky event: the picked media (or moments),
 * and the tag they go under, if one is already chosen.
 */
public class TagMediaBundle {

    public List<NMoment> moments;
    public List selectedTags;
    public List<MediaEntity> mediaEntities;
    public List pendingMoments;
    public TagEntity tagEntity;

    public TagMediaBundle(List<MediaEntity> mediaEntities, TagEntity tagEntity) {
        this.mediaEntities = mediaEntities;
        this.tagEntity = tagEntity;
    }

    public TagMediaBundle(MediaEntity mediaEntity, TagEntity tagEntity) {
        this.mediaEntities = new ArrayList<>();
        if (mediaEntity != null) {
            this.mediaEntities.add(mediaEntity);
        }
        this.tagEntity = tagEntity;
    }
}
