/*
 * Shows a cluster of moments as one Mapbox symbol at the cluster center. init registers a
 * placeholder avatar under a key built from the center coordinates, creates the symbol from stored
 * options, then hands center and moments to the superclass. setMarkerIcon swaps the image under
 * that key, and setVisible recreates the symbol from the stored options when it is missing from
 * the manager.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.models.MapMoment;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

import java.util.List;

class MapboxMomentCluster extends THMomentCluster {

    private Symbol symbol;
    private SymbolManager symbolManager;
    private SymbolOptions symbolOptions;

    private Style style;
    private String key;

    void init(SymbolManager symbolManager, Style style, THLatLng center, List<MapMoment> moments) {
        this.symbolManager = symbolManager;
        this.style = style;

        // Center (30.5, 120.1) gives key "30.5,120.1"; two clusters at the same center share one
        // style image.
        key = center.lat + "," + center.lng;
        style.addImage(key, MarkerHelper.bitmapZeroAvatar);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("moments_cover", key);
        symbolOptions = new SymbolOptions().withLatLng(center.toMapbox())
                .withIconImage(key).withData(jsonObject);

        addSymbol();
        init(center, moments);
    }

    private void addSymbol() {
        symbol = symbolManager.create(symbolOptions);
    }

    @Override
    public void setMarkerIcon(Bitmap bitmap) {
        // Registers the new bitmap under the existing key, then updates the symbol so the map
        // redraws it.
        style.addImage(key, bitmap);
        symbol.setIconImage(key);
        symbolManager.update(symbol);
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            // Checks the manager first, so repeated show calls do not create duplicate symbols.
            if (!symbolManager.getAnnotations().containsValue(symbol))
                addSymbol();
        } else {
            remove();
        }
    }

    @Override
    public void remove() {
        symbolManager.delete(symbol);
    }
}
