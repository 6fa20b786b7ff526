/*
 * Holds a bottom-bar button's title and url, written to and read from a Parcel in that order. The
 * no-argument constructor leaves both null.
 */
package com.seltanex.soltefen.repository.server.model;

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
     * Reads title, then url. writeString and readString preserve nulls, so a missing url comes
     * back as null rather than an empty string.
     */
    public ProductExtraBottomBarButton(Parcel in) {
        this.title = in.readString();
        this.url = in.readString();
    }

    public static final Creator<ProductExtraBottomBarButton> CREATOR = new Creator<ProductExtraBottomBarButton>() {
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
