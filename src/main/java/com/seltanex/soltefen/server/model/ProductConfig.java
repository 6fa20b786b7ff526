/*
 * Holds an int variant id, three strings and two flags, written to and rebuilt from an Android
 * Parcel in the same field order.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductConfig implements Parcelable {

    public int variant_id;
    public String maker;
    public String default_variant;
    public boolean virtual;
    public String detail_url;
    public boolean custom_buy;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.variant_id);
        dest.writeString(this.maker);
        dest.writeString(this.default_variant);
        // Each boolean is written as one byte: 1 for true, 0 for false.
        dest.writeByte(this.virtual ? (byte) 1 : (byte) 0);
        dest.writeString(this.detail_url);
        dest.writeByte(this.custom_buy ? (byte) 1 : (byte) 0);
    }

    public ProductConfig() {
    }

    /**
     * This constructor is protected rather than private, so a subclass can chain to it and read
     * its own extra fields after these.
     */
    protected ProductConfig(Parcel in) {
        this.variant_id = in.readInt();
        this.maker = in.readString();
        this.default_variant = in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.virtual = in.readByte() != 0;
        this.detail_url = in.readString();
        this.custom_buy = in.readByte() != 0;
    }

    public static final Creator<ProductConfig> CREATOR = new Creator<ProductConfig>() {
        @Override
        public ProductConfig createFromParcel(Parcel source) {
            return new ProductConfig(source);
        }

        @Override
        public ProductConfig[] newArray(int size) {
            return new ProductConfig[size];
        }
    };
}
