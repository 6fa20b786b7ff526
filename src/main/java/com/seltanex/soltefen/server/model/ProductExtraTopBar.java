/*
 * Holds a content string and two flags, copies them through an Android Parcel, and uses CREATOR to
 * rebuild instances.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraTopBar implements Parcelable {

    public String content;
    public boolean touchable;
    public boolean displayable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // Each flag takes its own byte, 1 or 0, with touchable first and displayable second.
        dest.writeByte(this.touchable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.displayable ? (byte) 1 : (byte) 0);
    }

    public ProductExtraTopBar() {
    }

    protected ProductExtraTopBar(Parcel in) {
        this.content = in.readString();
        // Nonzero means true. Both flags are bytes, so reading them in the other order would
        // quietly swap touchable and displayable rather than fail.
        this.touchable = in.readByte() != 0;
        this.displayable = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductExtraTopBar> CREATOR = new Parcelable.Creator<ProductExtraTopBar>() {
        @Override
        public ProductExtraTopBar createFromParcel(Parcel source) {
            return new ProductExtraTopBar(source);
        }

        @Override
        public ProductExtraTopBar[] newArray(int size) {
            return new ProductExtraTopBar[size];
        }
    };
}
