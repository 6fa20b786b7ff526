/*
 * Bundles a product's variant id, flags, prices, currency and a list of ProductModel entries and
 * passes them through a Parcel. writeToParcel and the Parcel constructor list the twelve fields in
 * one shared order. ProductModel's own CREATOR is needed for the nested list to round-trip.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductConfig implements Parcelable {
    public int variant_id;
    public String maker;
    public String default_variant;
    public boolean virtual;
    public boolean custom_buy;
    public String detail_url;
    public List<ProductModel> modelList;
    public boolean allowAddToShoppingCart;
    public String prefer_price;
    public float vip_price;
    public float normal_price;
    public String currency;


    public ProductConfig(Parcel in) {
        variant_id = in.readInt();
        maker = in.readString();
        default_variant = in.readString();
        // Each boolean is stored as a byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        virtual = in.readByte() != 0;
        custom_buy = in.readByte() != 0;
        detail_url = in.readString();
        // writeTypedList writes a length and then each element without class names, so the list is
        // rebuilt directly through ProductModel.CREATOR. A null list is written as length -1 and
        // comes back as null.
        modelList = in.createTypedArrayList(ProductModel.CREATOR);
        allowAddToShoppingCart = in.readByte() != 0;
        prefer_price = in.readString();
        vip_price = in.readFloat();
        normal_price = in.readFloat();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(variant_id);
        dest.writeString(maker);
        dest.writeString(default_variant);
        dest.writeByte((byte) (virtual ? 1 : 0));
        dest.writeByte((byte) (custom_buy ? 1 : 0));
        dest.writeString(detail_url);
        dest.writeTypedList(modelList);
        dest.writeByte((byte) (allowAddToShoppingCart ? 1 : 0));
        dest.writeString(prefer_price);
        dest.writeFloat(vip_price);
        dest.writeFloat(normal_price);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductConfig> CREATOR = new Creator<ProductConfig>() {
        @Override
        public ProductConfig createFromParcel(Parcel in) {
            return new ProductConfig(in);
        }

        @Override
        public ProductConfig[] newArray(int size) {
            return new ProductConfig[size];
        }
    };
}
