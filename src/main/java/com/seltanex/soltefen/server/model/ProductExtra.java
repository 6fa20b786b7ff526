/*
 * Groups a ProductExtraTopBar and a ProductExtraBottomBar and passes both through an Android
 * Parcel, with each nested object writing and reading its own fields.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtra implements Parcelable {

    public ProductExtraTopBar topbar;
    public ProductExtraBottomBar bottombar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested objects are written with flags 0 instead of the incoming flags. A null bar is
        // recorded as null and read back as null.
        dest.writeParcelable(this.topbar, 0);
        dest.writeParcelable(this.bottombar, 0);
    }

    public ProductExtra() {
    }

    protected ProductExtra(Parcel in) {
        this.topbar = in.readParcelable(ProductExtraTopBar.class.getClassLoader());
        this.bottombar = in.readParcelable(ProductExtraBottomBar.class.getClassLoader());
    }

    public static final Parcelable.Creator<ProductExtra> CREATOR = new Parcelable.Creator<ProductExtra>() {
        @Override
        public ProductExtra createFromParcel(Parcel source) {
            return new ProductExtra(source);
        }

        @Override
        public ProductExtra[] newArray(int size) {
            return new ProductExtra[size];
        }
    };
}
