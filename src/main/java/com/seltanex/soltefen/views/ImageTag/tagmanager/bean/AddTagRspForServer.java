/*
 * Holds the response to an add-tag request: a list of entries, each pairing a moment id with a tag
 * record id and a TagEntity.
 */
package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.List;

public class AddTagRspForServer extends BaseObject {
    public List<AddTagRspForServerBean> tagging_records;

    public static class AddTagRspForServerBean extends BaseObject{
        public String moment_id;
        public String tag_record_id;
        public TagEntity tag;
    }
}
