/*
 * Holds one MediaEntity in a public field, set by the constructor, as an event payload.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.event;

import com.soltefen.lego.entity.MediaEntity;

public class AlbumFirstMediaEvent {
    public MediaEntity entity;

    public AlbumFirstMediaEvent(MediaEntity entity) {
        this.entity = entity;
    }
}
