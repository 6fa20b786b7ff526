package com.seltanex.soltefen.views.image_tag.tagmanager.bean;

/**
 * Holds a tag change request: the baby, the tagging record ids joined in one string, and the tag's
 * new content.
 */
public class ModifyTagForServer {
    public long babyId;
    public String tagging_record_ids;
    public TagEntity tag;

    public ModifyTagForServer(long babyId, String taggingRecordIds, TagEntity tag) {
        this.babyId = babyId;
        tagging_record_ids = taggingRecordIds;
        this.tag = tag;
    }
}
