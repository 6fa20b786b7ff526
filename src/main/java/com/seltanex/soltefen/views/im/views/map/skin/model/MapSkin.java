package com.seltanex.soltefen.views.im.views.map.skin.model;

/**
 * A look of the family map: its id, the Mapbox style id, name and preview picture.
 */
public class MapSkin {
    public String id;
    public String mapboxId;
    public String name;
    public String thumbnailUrl;
}
