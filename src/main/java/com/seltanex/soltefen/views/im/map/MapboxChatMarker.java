/*
 * Draws one chat location as a single Mapbox symbol that starts with the placeholder avatar and
 * gets its image replaced through setMarkerIcon. The image key is built from the location's
 * coordinates. Hiding deletes the symbol and showing creates it again from the stored options.
 */
package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.seltanex.soltefen.views.im.helper.MarkerHelper;
import com.seltanex.soltefen.views.im.map.model.ChatLocation;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

class MapboxChatMarker extends THChatMarker {

    private Symbol symbol;
    private Style style;
    private SymbolManager symbolManager;
    private SymbolOptions symbolOptions;
    private String key;

    void init(SymbolManager symbolManager, Style style, ChatLocation chatLocation) {
        // center is read only after the parent init(chatLocation) has run.
        init(chatLocation);
        this.symbolManager = symbolManager;
        this.style = style;

        // For lat 1.5 and lng 2.25 the key is "1.5,2.25"; markers at the same coordinates share
        // the key and therefore the image.
        key = center.lat + "," + center.lng;
        style.addImage(key, MarkerHelper.bitmapZeroAvatar);

        JsonObject json = new JsonObject();
        // The data key is chat_marker, which the map view's symbol click handler does not
        // dispatch.
        json.addProperty("chat_marker", key);

        symbolOptions = new SymbolOptions()
                .withLatLng(center.toMapbox())
                .withIconImage(key)
                .withData(json);

        addSymbol();
    }

    private void addSymbol() {
        symbol = symbolManager.create(symbolOptions);
    }

    @Override
    protected void setMarkerIcon(Bitmap bitmap) {
        // Replaces the image under the same key, then update pushes the symbol change to the map.
        style.addImage(key, bitmap);

        symbol.setIconImage(key);
        symbolManager.update(symbol);
    }

    @Override
    public void setVisible(boolean visible) {
        if(visible) {
            // Created again only if the symbol is no longer in the manager; the options still name
            // the same key, so the image set most recently is shown.
            if(!symbolManager.getAnnotations().containsValue(symbol)) {
                addSymbol();
            }
        } else {
            remove();
        }
    }

    @Override
    public void remove() {
        symbolManager.delete(symbol);
    }
}
