package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import java.util.List;

public abstract class THMemberGeofence extends THMapSymbol {
    protected List<THLatLng> points;

    /**
     * Returns the stored list itself; changes through it affect this geofence.
     */
    public List<THLatLng> getPoints() {
        return points;
    }

    public abstract boolean contains(THLatLng latLng);

    public abstract void setTextures(Bitmap normalTexture, Bitmap alertTexture);
}
