package com.seltanex.soltefen.views.ImageTag.tagmanager.event;

import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

/**
 * Posted when a tag was picked for a moment in the tag search: the moment's id, the tag, where
 * the picking started (source), and when given, the moment's taken time.
 */
public class SendSelectedTagEvent {
    public long taken;
    public String momentId;
    public TagEntity bean;
    public String source;
    public int from;

    public SendSelectedTagEvent(String momentId, TagEntity bean, String source) {
        this.momentId = momentId;
        this.bean = bean;
        this.source = source;
    }

    /** Where the tag was picked: 1 from the family tree. */
    public SendSelectedTagEvent(String momentId, TagEntity bean, String source, int from) {
        this(momentId, bean, source);
        this.from = from;
    }

    public SendSelectedTagEvent(long taken, String momentId, TagEntity bean, String source) {
        this(momentId, bean, source);
        this.taken = taken;
    }
}
