package com.seltanex.soltefen.views.ImageTag.tagmanager.adapter;

import android.view.View;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.ImageTag.tagmanager.view.tagView.TagItem;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.FlowLayout;
import com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView.TagFlowAdapter;

import java.util.List;

/**
 * Shows each {@link TagEntity} of a tag flow as a plain {@link TagItem} label. Taps are left to the
 * flow's tag click listener.
 */
public class SimpleTagAdapter extends TagFlowAdapter {

    public SimpleTagAdapter(List<TagEntity> tags) {
        super(tags);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object item) {
        TagItem tagItem = new TagItem(parent.getContext());
        tagItem.setValue((TagEntity) item);
        return tagItem;
    }
}
