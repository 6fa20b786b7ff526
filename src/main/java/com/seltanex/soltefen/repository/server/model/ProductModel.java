/*
 * Parcelable entry holding a model string, a default-selection flag and a list of variants, which
 * are read back in the order they were written.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductModel implements Parcelable {

    public String model;
    public boolean defaultSelect;
    public List<ProductVersionVariant> customItems;

    public ProductModel(Parcel in) {
        model = in.readString();
        // The flag is sent as a single byte, and any nonzero byte reads back as true.
        defaultSelect = in.readByte() != 0;
        // Items are rebuilt through ProductVersionVariant.CREATOR; a null list written by
        // writeTypedList reads back as null.
        customItems = in.createTypedArrayList(ProductVersionVariant.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(model);
        dest.writeByte((byte) (defaultSelect ? 1 : 0));
        dest.writeTypedList(customItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductModel> CREATOR = new Creator<ProductModel>() {
        @Override
        public ProductModel createFromParcel(Parcel in) {
            return new ProductModel(in);
        }

        @Override
        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
}
