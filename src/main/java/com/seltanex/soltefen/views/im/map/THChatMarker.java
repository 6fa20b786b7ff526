package com.seltanex.soltefen.views.im.map;

import com.seltanex.soltefen.views.im.map.model.ChatLocation;

/**
 * Map symbol for a ChatLocation; subclasses supply the actual marker.
 */
public abstract class THChatMarker extends THMapSymbol {
    protected ChatLocation chatLocation;

    /** Places the marker at the chat location's position. */
    public void init(ChatLocation location) {
        this.chatLocation = location;
        this.center = location.offset;
    }

    /** Sets the marker's image, e.g. the rendered chat bubble. */
    protected abstract void setMarkerIcon(android.graphics.Bitmap bitmap);
}
