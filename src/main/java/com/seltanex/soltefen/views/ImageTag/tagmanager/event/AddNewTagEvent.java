package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.List;

/**
 * Posted after tags were added to moments, so tag lists reload. When the tags were added to
 * one album, it carries the album's event id and the tags.
 */
public class AddNewTagEvent {
    public String eventId;
    public List<TagEntity> tags;

    public AddNewTagEvent() {
    }

    public AddNewTagEvent(String eventId, List<TagEntity> tags) {
        this.eventId = eventId;
        this.tags = tags;
    }
}
