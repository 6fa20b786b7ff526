package com.seltanex.soltefen.views.im.views.map.skin.event;

import com.seltanex.soltefen.views.im.views.map.skin.model.MapSkin;

/**
 * Posted when a map skin was chosen.
 */
public class MapSkinSelectEvent {
    public MapSkin mapSkin;

    public MapSkinSelectEvent(MapSkin mapSkin) {
        this.mapSkin = mapSkin;
    }
}
