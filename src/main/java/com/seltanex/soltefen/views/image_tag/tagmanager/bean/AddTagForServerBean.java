package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.List;

/**
 * Carries one moment's tagging request: the moment id, its taken-at time, the tag records to
 * attach and a type string, all set by the constructor.
 */
public class AddTagForServerBean extends BaseObject {
    public String moment_id;
    public long taken_at_gmt;
    public List<TagEntity> tagging_record;
    public String type;

    public AddTagForServerBean(String moment_id, long taken_at_gmt, List<TagEntity> tagging_record, String type) {
        this.moment_id = moment_id;
        this.taken_at_gmt = taken_at_gmt;
        this.tagging_record = tagging_record;
        this.type = type;
    }
}
