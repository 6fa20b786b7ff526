/*
 * Carries product data across an Android Parcel. The Parcel constructor must read the fields in
 * exactly the order that writeToParcel writes them: scalars first, then the four nested
 * Parcelables, then the two flags. If that order changes on one side only, every later field is
 * read wrong.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Product implements Parcelable {

    public long id;
    public String name;

    public String description;
    public ProductImage image;

    public ProductConfig config;

    public Useable useable;

    public ProductExtra extra;

    public boolean customizable;//是否定制
    /**
     * Starts as true for objects made with the no-argument constructor; the Parcel constructor
     * overwrites it.
     */
    public boolean valid = true;

    public Product() {

    }

    public Product(Parcel in) {
        id = in.readLong();
        name = in.readString();
        description = in.readString();
        // Each nested object is read with its own class's loader; a null written by
        // writeParcelable reads back as null, so these fields can be null.
        image = in.readParcelable(ProductImage.class.getClassLoader());
        config = in.readParcelable(ProductConfig.class.getClassLoader());
        useable = in.readParcelable(Useable.class.getClassLoader());
        extra = in.readParcelable(ProductExtra.class.getClassLoader());
        // Booleans travel as ints, 1 for true and 0 for false, so any value other than 1 reads
        // back as false.
        customizable = in.readInt() == 1;
        valid = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeParcelable(image, 0);
        dest.writeParcelable(config, 0);
        dest.writeParcelable(useable, 0);
        dest.writeParcelable(extra, 0);
        dest.writeInt(customizable?1:0);
        dest.writeInt(valid?1:0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild a Product or an array of them from a Parcel.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
