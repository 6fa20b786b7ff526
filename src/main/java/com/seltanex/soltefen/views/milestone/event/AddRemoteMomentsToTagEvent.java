package com.seltanex.soltefen.views.milestone.event;

import com.seltanex.soltefen.models.NMoment;

import java.util.List;

/**
 * Posted after moments already on the server were added to a tag: the moments added.
 */
public class AddRemoteMomentsToTagEvent {
    public List<NMoment> moments;

    public AddRemoteMomentsToTagEvent(List<NMoment> moments) {
        this.moments = moments;
    }
}
