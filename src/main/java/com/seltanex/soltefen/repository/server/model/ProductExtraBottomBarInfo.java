/*
 * Holds a bottom-bar info line (a show flag, a url and a title), written to a Parcel as title,
 * url, then the flag.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraBottomBarInfo implements Parcelable {
    public boolean show;
    public String url;
    public String title;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        // show goes out as a single byte, and the constructor reads it last, treating any non-zero
        // byte as true. It must stay after the two strings on both sides.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public ProductExtraBottomBarInfo() {
    }

    public ProductExtraBottomBarInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        this.show = in.readByte() != 0;
    }

    public static final Creator<ProductExtraBottomBarInfo> CREATOR = new Creator<ProductExtraBottomBarInfo>() {
        @Override
        public ProductExtraBottomBarInfo createFromParcel(Parcel source) {
            return new ProductExtraBottomBarInfo(source);
        }

        @Override
        public ProductExtraBottomBarInfo[] newArray(int size) {
            return new ProductExtraBottomBarInfo[size];
        }
    };
}
