package com.seltanex.soltefen.views.pig2019.map.event;

/**
 * Posted with the text of the place list shown on the map (a debug log of the nearby places).
 */
public class PoiListRefreshEvent {
    public String log;

    public PoiListRefreshEvent(String log) {
        this.log = log;
    }
}
