/*
 * Carries a float x, y and zoom for an image and moves them through a Parcel as three floats in
 * that order.
 */
package com.seltanex.soltefen.models.calendar;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存放图片的位置和尺寸信息
 */
public class PosHolder implements Parcelable {
    public float x;
    public float y;
    public float zoom;

    /**
     * The no-argument constructor leaves all three values at 0.
     */
    public PosHolder(){}

    public PosHolder(float x, float y, float zoom){
        this.x = x;
        this.y = y;
        this.zoom = zoom;
    }

    /**
     * Mirrors writeToParcel: x, then y, then zoom; both sides must change together.
     */
    private PosHolder(Parcel source){
        x = source.readFloat();
        y = source.readFloat();
        zoom = source.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(x);
        parcel.writeFloat(y);
        parcel.writeFloat(zoom);
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays on the receiving side.
     */
    public static final Creator<PosHolder> CREATOR = new Creator<PosHolder>() {
        @Override
        public PosHolder createFromParcel(Parcel source) {
            return new PosHolder(source);
        }

        @Override
        public PosHolder[] newArray(int size) {
            return new PosHolder[size];
        }
    };
}
