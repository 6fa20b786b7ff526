/*
 * Gson model of a point of interest with its position, address, name, type, id and city.
 */
package com.seltanex.soltefen.views.im.views.map.poi.model;

import com.google.gson.annotations.SerializedName;
import com.seltanex.soltefen.views.im.map.THLatLng;

public class THPoi {
    /**
     * Gson fills latLng from a JSON key named latLng, location or lnglat.
     */
    @SerializedName(alternate = {"location", "lnglat"}, value = "latLng")
    public THLatLng latLng;
    public String address;
    public String name;
    public String type;
    public String id;
    public String city;
}
