package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

import com.seltanex.soltefen.base.BaseObject;

import java.util.List;

/**
 * Holds the server's reply to adding tags, with one entry per created record that pairs a moment
 * id with the new record id and its tag.
 */
public class AddTagRspForServer extends BaseObject {
    public List<AddTagRspForServerBean> tagging_records;

    public static class AddTagRspForServerBean extends BaseObject {
        public String moment_id;
        public String tag_record_id;
        public TagEntity tag;
    }
}
