/*
 * Wraps a fence outline as an ordered list of map coordinates.
 */
package com.seltanex.soltefen.views.im.views.fence.beans;

import com.seltanex.soltefen.views.im.map.THLatLng;

import java.util.List;

public class FenceShapeServerBean {
    public List<THLatLng> points;

    public FenceShapeServerBean(List<THLatLng> points) {
        this.points = points;
    }
}
