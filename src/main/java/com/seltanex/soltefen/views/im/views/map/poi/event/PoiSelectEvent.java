package com.seltanex.soltefen.views.im.views.map.poi.event;

import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;

/**
 * Posted when a place was picked in the place search: the place.
 */
public class PoiSelectEvent {
    public THPoi poi;

    public PoiSelectEvent(THPoi poi) {
        this.poi = poi;
    }
}
