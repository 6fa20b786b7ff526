package com.seltanex.soltefen.views.bravavan.albumsocial.data;

/**
 * Posted when an AI caption control was tapped: whether it is an album's caption (not a
 * moment's), the album or moment id, the action, and the caption text or id it concerns.
 */
public class CaptionAIClickEvent {
    private final boolean events;
    private final String id;
    private final ClickEvent acton;
    private final String content;

    public CaptionAIClickEvent(boolean events, String id, ClickEvent acton, String content) {
        this.events = events;
        this.id = id;
        this.acton = acton;
        this.content = content;
    }

    public boolean isEvents() {
        return events;
    }

    public String getId() {
        return id;
    }

    public ClickEvent getActon() {
        return acton;
    }

    public String getContent() {
        return content;
    }
}
