/*
 * Carries a tag to add to the moment with the given id, and stores an empty tag_field_info list as
 * null.
 */
package com.seltanex.soltefen.views.bravavan.albumdetail.event;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

public class AddTagForEventsEvent {
    public String momentId;
    public TagEntity bean;
    public AddTagForEventsEvent(String momentId, TagEntity baseBean) {
        this.momentId = momentId;
        // baseBean must be non-null; the caller's object itself is changed, not a copy.
        if(baseBean.tag_field_info == null || baseBean.tag_field_info.size() == 0)
            baseBean.tag_field_info = null;
        this.bean = baseBean;
    }
}
