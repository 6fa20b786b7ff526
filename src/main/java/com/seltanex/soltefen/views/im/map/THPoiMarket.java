/*
 * Base for market markers: holds the market data that subclasses draw on the map.
 */
package com.seltanex.soltefen.views.im.map;

import com.seltanex.soltefen.views.im.views.market.model.MapMarket;

public abstract class THPoiMarket extends THMapSymbol {

    /**
     * Same string the Mapbox subclass uses as its data property name.
     */
    static final String KEY = "market";
    protected MapMarket mapMarket;

    public void setData(MapMarket mapMarket) {
        this.mapMarket = mapMarket;
    }
}
