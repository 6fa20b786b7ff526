package com.seltanex.soltefen.views.ImageTag.tagmanager.bean;

/**
 * Body of a batch change of the tag of tagged moments: the baby, the ids of the tagging records,
 * and the tag they get.
 */
public class ModifyTagForServer {
    public long babyId;
    public String tagging_record_ids;
    public TagEntity tag;

    public ModifyTagForServer(long babyId, String taggingRecordIds, TagEntity tag) {
        this.babyId = babyId;
        this.tagging_record_ids = taggingRecordIds;
        this.tag = tag;
    }
}
