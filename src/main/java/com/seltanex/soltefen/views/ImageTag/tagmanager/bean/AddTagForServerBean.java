/*
 * Holds one moment in an add-tag request: its id, its capture time in GMT, the tag records to
 * attach and a type string. AddTagForServer may remove it or overwrite its records' privacy
 * fields.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.List;

public class AddTagForServerBean extends BaseObject {
    public String moment_id;
    public long taken_at_gmt;
    public List<TagEntity> tagging_record;
    /**
     * (从哪里添加 的Tag)
     */
    public String type;


    public AddTagForServerBean(String moment_id, long taken_at_gmt, List<TagEntity> tagging_record, String type) {
        this.moment_id = moment_id;
        this.taken_at_gmt = taken_at_gmt;
        this.tagging_record = tagging_record;
        this.type = type;
    }
}
