/*
 * Pairs an info block and a button for a product's bottom bar and writes both into a Parcel as
 * nested Parcelables, info first.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraBottomBar implements Parcelable {
    public ProductExtraBottomBarInfo info;
    public ProductExtraBottomBarButton button;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.info, 0);
        dest.writeParcelable(this.button, 0);
    }

    public ProductExtraBottomBar() {
    }

    public ProductExtraBottomBar(Parcel in) {
        // Each class loader lets readParcelable resolve the nested class named in the stream. The
        // reads follow the write order, info then button, and a field written as null returns as
        // null.
        this.info = in.readParcelable(ProductExtraBottomBarInfo.class.getClassLoader());
        this.button = in.readParcelable(ProductExtraBottomBarButton.class.getClassLoader());
    }

    public static final Creator<ProductExtraBottomBar> CREATOR = new Creator<ProductExtraBottomBar>() {
        @Override
        public ProductExtraBottomBar createFromParcel(Parcel source) {
            return new ProductExtraBottomBar(source);
        }

        @Override
        public ProductExtraBottomBar[] newArray(int size) {
            return new ProductExtraBottomBar[size];
        }
    };
}
