/*
 * Groups a name with its list of ProductColorVariant entries. The list is parcelled as a typed
 * list, so each element is written by ProductColorVariant itself.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductVersionVariant implements Parcelable {
    public String name;
    public List<ProductColorVariant> variants;

    public ProductVersionVariant(Parcel in) {
        name = in.readString();
        // createTypedArrayList calls ProductColorVariant.CREATOR for each element. A list written
        // as null comes back null, and an empty one comes back as an empty list.
        variants = in.createTypedArrayList(ProductColorVariant.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(variants);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductVersionVariant> CREATOR = new Creator<ProductVersionVariant>() {
        @Override
        public ProductVersionVariant createFromParcel(Parcel in) {
            return new ProductVersionVariant(in);
        }

        @Override
        public ProductVersionVariant[] newArray(int size) {
            return new ProductVersionVariant[size];
        }
    };
}
