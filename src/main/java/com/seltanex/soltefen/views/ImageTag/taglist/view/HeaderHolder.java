/*
 * Wraps a list row whose item view is a NewMilestoneListHeader and passes bound data on to it.
 */
package com.seltanex.soltefen.views.ImageTag.taglist.view;

import android.view.View;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;
import com.seltanex.soltefen.views.babycircle.mainpage.adapter.BaseHolder;

import java.util.List;

public class HeaderHolder extends BaseHolder{
    public HeaderHolder(View itemView) {
        super(itemView);
    }

    /**
     * Casts itemView, so the holder must be built around a NewMilestoneListHeader.
     */
    public void bindData(long babyId, List<TagEntity> lables) {
        ((NewMilestoneListHeader) itemView).setTopTag(babyId, lables);
    }
}
