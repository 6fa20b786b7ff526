/*
 * Carries the shown big-photo item that a delete refers to, held in a public field.
 */
package com.seltanex.soltefen.views.ImageTag.milestone.event;

import com.seltanex.soltefen.views.common.BigPhoto.model.IBigPhotoShower;

public class DeleteBigShowMomentEvent {
    public IBigPhotoShower data;

    public DeleteBigShowMomentEvent(IBigPhotoShower data) {
        this.data = data;
    }
}
