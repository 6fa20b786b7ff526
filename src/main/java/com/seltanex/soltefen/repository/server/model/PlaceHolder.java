/*
 * Carries an id with a float width, height and x, y position, written to and read from a Parcel in
 * that order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceHolder implements Parcelable {
    public String id;
    public float w;
    public float h;
    public float x;
    public float y;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeFloat(this.w);
        dest.writeFloat(this.h);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
    }

    /**
     * The no-argument constructor leaves id null and all four floats at 0.
     */
    public PlaceHolder() {
    }

    /**
     * Reads w, h, x, y in the write order. The floats carry no tags, so swapping two lines on one
     * side would silently swap their values.
     */
    private PlaceHolder(Parcel in) {
        this.id = in.readString();
        this.w = in.readFloat();
        this.h = in.readFloat();
        this.x = in.readFloat();
        this.y = in.readFloat();
    }

    public static final Parcelable.Creator<PlaceHolder> CREATOR = new Parcelable.Creator<PlaceHolder>() {
        @Override
        public PlaceHolder createFromParcel(Parcel source) {
            return new PlaceHolder(source);
        }

        @Override
        public PlaceHolder[] newArray(int size) {
            return new PlaceHolder[size];
        }
    };
}
