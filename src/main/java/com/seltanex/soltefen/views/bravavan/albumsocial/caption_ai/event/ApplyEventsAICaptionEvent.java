package com.seltanex.soltefen.views.bravavan.albumsocial.caption_ai.event;

/**
 * Posted after an AI caption was applied to an album: the album's id and the caption.
 */
public class ApplyEventsAICaptionEvent {
    private final String id;
    private final String caption;

    public ApplyEventsAICaptionEvent(String id, String caption) {
        this.id = id;
        this.caption = caption;
    }

    public String getId() {
        return id;
    }

    public String getCaption() {
        return caption;
    }
}
