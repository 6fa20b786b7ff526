package com.seltanex.soltefen.views.im.map;

import com.seltanex.soltefen.views.im.map.model.ChatLocation;

/**
 * Map symbol for a ChatLocation; subclasses supply the actual marker.
 */
public abstract class THChatMarker extends THMapSymbol {
    protected ChatLocation chatLocation;
}
