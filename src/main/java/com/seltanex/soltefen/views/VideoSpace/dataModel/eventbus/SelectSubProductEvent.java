/*
 * Event object that carries one selected VideoSkuBaseModel, set once in the constructor, to
 * whoever receives it.
 */
package com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus;

import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;

public class SelectSubProductEvent {
    public VideoSkuBaseModel model;

    public SelectSubProductEvent(VideoSkuBaseModel model) {
        this.model = model;
    }
}
