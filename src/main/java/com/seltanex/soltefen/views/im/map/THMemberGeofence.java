package com.seltanex.soltefen.views.im.map;

import android.graphics.Bitmap;

import java.util.List;

public abstract class THMemberGeofence extends THMapSymbol {
    protected List<THLatLng> points;

    /** The server fence this one draws, handed to the fence click listener; null for the demo fence. */
    public com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean fence;

    /**
     * Returns the stored list itself; changes through it affect this geofence.
     */
    public List<THLatLng> getPoints() {
        return points;
    }

    public abstract boolean contains(THLatLng latLng);

    public abstract void setTextures(Bitmap normalTexture, Bitmap alertTexture);

    /** The dashed-line texture a fence starts with, before setTextures: red, the default fence colour. */
    protected Bitmap getTextureDot() {
        return com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean.redDot;
    }

    /** The shadow-line texture a fence starts with, before setTextures (red). */
    protected Bitmap getTextureShadow() {
        return com.seltanex.soltefen.views.im.views.fence.beans.FenceServerBean.redShadow;
    }

    /** Colours the area inside the fence. */
    public abstract void setFillColor(int color);

    /** Fades the shadow line: alpha 0 hides it, 1 shows it at full width. */
    public abstract void setShadowAnim(float alpha);
}
