/*
 * Packs an image path, a rotation, a 4-float rect and a 9-float matrix into a Parcel, and rebuilds
 * them through CREATOR.
 */
package com.seltanex.soltefen.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class PageHolder implements Parcelable {
    public String imagePath;
    public float rotation;
    public float[] rect = new float[4];
    public float[] matrix = new float[9];

    public PageHolder() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reading constructor: string, float, rect, then matrix.
        dest.writeString(this.imagePath);
        dest.writeFloat(this.rotation);
        dest.writeFloatArray(this.rect);
        dest.writeFloatArray(this.matrix);
    }

    private PageHolder(Parcel in) {
        this.imagePath = in.readString();
        this.rotation = in.readFloat();
        // readFloatArray fills the arrays allocated at field init, so the arrays written must
        // still have lengths 4 and 9.
        in.readFloatArray(this.rect);
        in.readFloatArray(this.matrix);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays.
     */
    public static final Creator<PageHolder> CREATOR = new Creator<PageHolder>() {
        @Override
        public PageHolder createFromParcel(Parcel source) {
            return new PageHolder(source);
        }

        @Override
        public PageHolder[] newArray(int size) {
            return new PageHolder[size];
        }
    };
}
