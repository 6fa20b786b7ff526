package com.seltanex.soltefen.views.im.views.map.skin.model;

import java.util.List;

/**
 * The server's list of map looks.
 */
public class MapSkinsServerModel {
    public List<MapSkin> list;
}
