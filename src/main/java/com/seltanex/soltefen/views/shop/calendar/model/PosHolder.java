/*
 * A Parcelable triple of floats, x, y and zoom, written and read in that fixed order.
 */
package com.seltanex.soltefen.views.shop.calendar.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PosHolder implements Parcelable {

    public float x;
    public float y;
    public float zoom;

    public PosHolder() {
    }

    public PosHolder(float x, float y, float zoom) {
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /**
     * Reads must follow writeToParcel's order. Since all three fields are floats, reordering
     * either side would swap values without any error.
     */
    private PosHolder(Parcel in) {
        x = in.readFloat();
        y = in.readFloat();
        zoom = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(x);
        dest.writeFloat(y);
        dest.writeFloat(zoom);
    }

    public static final Creator<PosHolder> CREATOR = new Creator<PosHolder>() {

        @Override
        public PosHolder[] newArray(int size) {
            return new PosHolder[size];
        }

        @Override
        public PosHolder createFromParcel(Parcel in) {
            return new PosHolder(in);
        }
    };
}
