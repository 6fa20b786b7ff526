package com.seltanex.soltefen.views.im.views.map.poi.model;

/**
 * One row of the place search: the place, and whether it is the one chosen before.
 */
public class PoiSelectVM {
    public THPoi poi;
    public boolean selected;
    public int viewType;
}
