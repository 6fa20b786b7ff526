package com.seltanex.soltefen.views.ImageTag.tagDetails.events;

/**
 * Posted after moments were put into a tag, so its detail screen reloads: the tag's id and the
 * baby's id.
 */
public class TagDetailInsertTagsEvent {
    public String tagId;
    public long babyId;

    public TagDetailInsertTagsEvent(String tagId, long babyId) {
        this.tagId = tagId;
        this.babyId = babyId;
    }
}
