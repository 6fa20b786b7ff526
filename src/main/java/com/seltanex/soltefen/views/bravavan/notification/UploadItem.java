/*
 * Holds one upload: its moments, event id, baby id and caption. It also keeps a set of tags
 * gathered from the moments passed to addTags. Duplicate tags are merged by TagEntity's equals and
 * hashCode. getTags returns a new list each call, in HashSet order rather than insertion order.
 */
package com.seltanex.soltefen.views.bravavan.notification;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.TagEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UploadItem {
    public List<NMoment> moments;
    public long baby_id;
    public String eventId;
    private Set<TagEntity> tags = new HashSet<>();
    public String event_caption;

    public UploadItem(String eventId, long babyId, List<NMoment> moments, String description){
        this.eventId = eventId;
        baby_id = babyId;
        // The list is stored as given, not copied, so later changes by the caller show here.
        this.moments = moments;
        event_caption = description;
    }

    public List<TagEntity> getTags(){
        return new ArrayList<>(tags);
    }

    public void addTags(NMoment moment){
        // Moments with null or empty tags add nothing; the moment itself must not be null.
        if(moment.getTags() != null && moment.tags.size() > 0)
            tags.addAll(moment.tags);
    }
}
