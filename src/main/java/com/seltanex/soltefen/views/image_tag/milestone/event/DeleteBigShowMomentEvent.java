/*
 * Wraps one MediaItem2 in a public field, set by the constructor without checks.
 */
package com.seltanex.soltefen.views.image_tag.milestone.event;

import app.media5.MediaItem2;

public class DeleteBigShowMomentEvent {
    public MediaItem2 data;
    public DeleteBigShowMomentEvent(MediaItem2 data){
        this.data = data;
    }
}
