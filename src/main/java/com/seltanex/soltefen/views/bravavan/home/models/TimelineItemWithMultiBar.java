/*
 * Timeline row of content type 4 whose data is the given BravaVanMultifunctionBarModel.
 */
package com.seltanex.soltefen.views.bravavan.home.models;

public class TimelineItemWithMultiBar extends TimelineItemBaseModel<BravaVanMultifunctionBarModel> {
    public TimelineItemWithMultiBar(BravaVanMultifunctionBarModel data) {
        super();
        setContentType(4);
        setData(data);
    }

}
