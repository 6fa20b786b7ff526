/*
 * Keeps a member's two Mapbox symbols, the arrow and the avatar, in the parent's arrow and avatar
 * fields. Alongside each symbol it keeps the SymbolOptions it was created from, and every change
 * updates both. A symbol deleted by hideMarker can then be recreated by showMarker with its latest
 * position, rotation, sort key and icon. Each setter changes the live symbol and its options, then
 * calls updateSource so the layer redraws.
 */
package com.seltanex.soltefen.views.im.map;

import android.content.Context;
import android.graphics.Bitmap;

import com.seltanex.soltefen.models.IMember;
import com.mapbox.mapboxsdk.maps.Style;
import com.mapbox.mapboxsdk.plugins.annotation.Symbol;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolManager;
import com.mapbox.mapboxsdk.plugins.annotation.SymbolOptions;

class MapBoxMemberMarker extends THMemberMarker<Symbol> {

    private Style style;
    private SymbolManager symbolManager;
    private String key;

    private SymbolOptions arrowOptions;
    private SymbolOptions avatarOptions;

    /**
     * The manager and the options are stored before the parent init because addSymbol needs
     * symbolManager, and the parent receives the two freshly created symbols.
     */
    void init(Context context, SymbolManager symbolManager, Style style, IMember iMember, SymbolOptions arrowOptions, SymbolOptions avatarOptions, int sortKey) {
        this.symbolManager = symbolManager;
        this.style = style;
        this.key = iMember.getIMAccount();

        this.arrowOptions = arrowOptions;
        this.avatarOptions = avatarOptions;

        init(context, iMember, addSymbol(arrowOptions), addSymbol(avatarOptions), sortKey);
    }

    private Symbol addSymbol(SymbolOptions symbolOptions) {
        return symbolManager.create(symbolOptions);
    }

    /**
     * Compares by identity with the current arrow; any other symbol, including an arrow reference
     * left over from before showMarker replaced it, gets the avatar options.
     */
    private SymbolOptions getOption(Symbol symbol) {
        return symbol == arrow ? arrowOptions : avatarOptions;
    }

    @Override
    public void moveMarker(Symbol symbol, THLatLng position) {
        symbol.setLatLng(position.toMapbox());

        getOption(symbol).withLatLng(position.toMapbox());
        // Setting a value on the symbol only changes the annotation object; updateSource redraws
        // the layer.
        symbolManager.updateSource();
    }

    @Override
    public void rotateMarker(Symbol symbol, float angle) {
        symbol.setIconRotate(angle);

        getOption(symbol).withIconRotate(angle);
        symbolManager.updateSource();
    }

    @Override
    public void showMarker(Symbol symbol) {
        // Creates the symbol again only when it is no longer in the manager. It replaces the arrow
        // or avatar field with the new Symbol, so references held before this call no longer
        // match.
        if(!symbolManager.getAnnotations().containsValue(symbol)) {
            SymbolOptions options = getOption(symbol);
            if(options == arrowOptions) {
                arrow = addSymbol(options);
            } else if(options == avatarOptions) {
                avatar = addSymbol(options);
            }
        }
    }

    @Override
    public void hideMarker(Symbol symbol) {
        // Hiding deletes the symbol from the manager; showMarker later rebuilds it from the stored
        // options.
        removeMarker(symbol);
    }

    @Override
    public void removeMarker(Symbol symbol) {
        symbolManager.delete(symbol);
    }

    @Override
    public void setMarkerZIndex(Symbol symbol, float zIndex) {
        symbol.setSymbolSortKey(zIndex);

        getOption(symbol).withSymbolSortKey(zIndex);
        symbolManager.updateSource();
    }

    @Override
    public void setMarkerIcon(Symbol symbol, Bitmap bitmap) {
        // The image goes under the member key, which only the avatar uses (the arrow has its own
        // key, see MapBoxMemberMapView.createMarker).
        style.addImage(key, bitmap);
        symbol.setIconImage(key);

        getOption(symbol).withIconImage(key);
        symbolManager.updateSource();
    }
}
