package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

/**
 * Asks to create a new tag with a name while tagging a moment: the moment's id, the tag name and
 * the moment's taken time.
 */
public class CreateTagEvent {
    public String momentId;
    public String name;
    public long taken;

    public CreateTagEvent(String momentId, String name, long taken) {
        this.momentId = momentId;
        this.name = name;
        this.taken = taken;
    }
}
