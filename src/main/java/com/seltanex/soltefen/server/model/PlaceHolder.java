/*
 * Holds an id plus four floats (w, h, x, y), copies them through an Android Parcel, and uses
 * CREATOR to rebuild instances.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PlaceHolder implements Parcelable{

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
        dest.writeString(id);
        dest.writeFloat(w);
        dest.writeFloat(h);
        dest.writeFloat(x);
        dest.writeFloat(y);
    }

    /**
     * The four floats share one type. If this read order and writeToParcel's order drift apart,
     * nothing fails; the values are silently swapped instead, for example w and h exchanged.
     */
    private PlaceHolder(Parcel in) {
        id = in.readString();
        w = in.readFloat();
        h = in.readFloat();
        x = in.readFloat();
        y = in.readFloat();
    }

    public PlaceHolder() { }

    public static final Parcelable.Creator<PlaceHolder> CREATOR =
            new Parcelable.Creator<PlaceHolder>() {
                @Override
                public PlaceHolder createFromParcel(Parcel in) {
                    return new PlaceHolder(in);
                }

                @Override
                public PlaceHolder[] newArray(int size) {
                    return new PlaceHolder[size];
                }
            };
}
