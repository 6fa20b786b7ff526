/*
 * Holds tags, tagging records and themes returned together, plus a next flag and a since string;
 * init() prepares every tagging record.
 */
package com.seltanex.soltefen.views.milestone.bean;

import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

public class TagsForServer extends BaseObject{
    public List<TagEntity> tags;
    public List<TagDetailEntity> tagging_record;
    public List<TagTheme> themes;
    public boolean next;
    public String since;

    public void init() {
        // A null or empty tagging_record leaves nothing to prepare.
        if(tagging_record != null && tagging_record.size() > 0) {
            for(TagDetailEntity t: tagging_record)
                t.init();
        }
    }
}
