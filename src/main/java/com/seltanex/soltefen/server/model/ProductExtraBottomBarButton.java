/*
 * Holds a title and a url string, moves them through an Android Parcel, and uses CREATOR to
 * rebuild instances.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraBottomBarButton implements Parcelable {

    public String title;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.url);
    }

    public ProductExtraBottomBarButton() {
    }

    /**
     * Both fields are strings, so swapping this read order against writeToParcel would not fail;
     * it would exchange title and url instead. Null strings come back as null.
     */
    protected ProductExtraBottomBarButton(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<ProductExtraBottomBarButton> CREATOR = new Parcelable.Creator<ProductExtraBottomBarButton>() {
        @Override
        public ProductExtraBottomBarButton createFromParcel(Parcel source) {
            return new ProductExtraBottomBarButton(source);
        }

        @Override
        public ProductExtraBottomBarButton[] newArray(int size) {
            return new ProductExtraBottomBarButton[size];
        }
    };
}
