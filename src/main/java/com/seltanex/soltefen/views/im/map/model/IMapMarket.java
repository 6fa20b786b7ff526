/*
 * Read access to an item placed on the map: its position and id.
 */
package com.seltanex.soltefen.views.im.map.model;

import com.seltanex.soltefen.views.im.map.THLatLng;

public interface IMapMarket {
    THLatLng getLatLng();
    String getId();
    double getLat();
    double getLng();
}
