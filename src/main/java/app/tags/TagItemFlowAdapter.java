/*
 * Feeds a list of TagEntity objects to a FlowLayout. For each entry it builds a new TagItem view
 * and fills it from that entity.
 */
package app.tags;

import android.view.View;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagView.TagItem;

import java.util.List;

public class TagItemFlowAdapter extends TagFlowAdapter {

    public TagItemFlowAdapter(List<TagEntity> tagEntities) {
        super(tagEntities);
    }

    @Override
    public View getView(FlowLayout parent, int index, Object object) {
        // The item object is cast to TagEntity, so the list passed to the constructor must hold
        // only TagEntity items.
        return createTagItem(parent, index, ((TagEntity) object));
    }

    public View createTagItem(FlowLayout parent, int index, TagEntity tagEntity) {
        TagItem tagItem = new TagItem(parent.getContext());
        tagItem.setValue(tagEntity);
        return tagItem;
    }
}
