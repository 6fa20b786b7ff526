/*
 * Draws a market as a Mapbox symbol whose icon image is keyed by the market id. init must run
 * first to supply the manager and style, then setData stores the market, registers its icon and
 * creates a symbol with its bottom edge on the location. Showing and hiding are ignored, and
 * remove deletes the symbol.
 */
package com.seltanex.soltefen.views.im.map;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.views.market.model.MapMarket;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

public class MapboxPoiMarket extends THPoiMarket {

    private Symbol symbol;
    private SymbolManager symbolManager;
    private SymbolOptions symbolOptions;

    private Style style;

    void init(SymbolManager symbolManager, Style style) {
        this.symbolManager = symbolManager;
        this.style = style;
    }

    @Override
    public void setData(MapMarket mapMarket) {
        super.setData(mapMarket);

        // The market id names both the style image and the data tag, so markets with the same id
        // share one image.
        String key = mapMarket.id;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("market", key);
        style.addImage(key, MarkerHelper.getMarkerRes(mapMarket.getMarkerRes()));
        symbolOptions = new SymbolOptions().withLatLng(mapMarket.latLng.toMapbox())
                .withIconImage(key).withIconAnchor("bottom").withData(jsonObject);//TODO:这里是底部对准点哎，注意设计
        // Each setData call creates a new symbol and replaces the reference, so remove() deletes
        // only the latest one.
        symbol = symbolManager.create(symbolOptions);
    }

    @Override
    public void remove() {
        symbolManager.delete(symbol);
    }

    @Override
    public void setVisible(boolean visible) {
    }

}
