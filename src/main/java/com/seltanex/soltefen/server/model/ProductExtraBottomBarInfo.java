/*
 * Holds a title, a url and a show flag, passed through an Android Parcel in one fixed order.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraBottomBarInfo implements Parcelable {

    public String title;
    public String url;
    public boolean show;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
        // The flag is stored as one byte, 1 for true and 0 for false, after the two strings.
        dest.writeByte(this.show ? (byte) 1 : (byte) 0);
    }

    public ProductExtraBottomBarInfo() {
    }

    protected ProductExtraBottomBarInfo(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
        // Any nonzero byte reads as true. This read must stay third to match the write.
        this.show = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ProductExtraBottomBarInfo> CREATOR = new Parcelable.Creator<ProductExtraBottomBarInfo>() {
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
