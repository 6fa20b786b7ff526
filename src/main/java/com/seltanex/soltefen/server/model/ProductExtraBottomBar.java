/*
 * Pairs a ProductExtraBottomBarInfo with a ProductExtraBottomBarButton and carries both through an
 * Android Parcel, handing each one to its own CREATOR.
 */
package com.seltanex.soltefen.server.model;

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
        // Both children are written with flags 0. Info must be written before button, because the
        // constructor reads them in that order.
        dest.writeParcelable(this.info, 0);
        dest.writeParcelable(this.button, 0);
    }

    public ProductExtraBottomBar() {
    }

    protected ProductExtraBottomBar(Parcel in) {
        // Each read passes that child's class loader so the class name stored by writeParcelable
        // can be resolved. A null child stays null.
        this.info = in.readParcelable(ProductExtraBottomBarInfo.class.getClassLoader());
        this.button = in.readParcelable(ProductExtraBottomBarButton.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductExtraBottomBar> CREATOR = new Parcelable.Creator<ProductExtraBottomBar>() {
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
