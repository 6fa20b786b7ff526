/*
 * Holds one selectable product variant (id, value, picture, price, name, description) and moves it
 * through a Parcel; ProductVersionVariant nests it as a typed list element.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductColorVariant implements Parcelable {

    public String description;
    public int id;
    public String name;
    public String picture;
    public String price;
    public String value;

    /**
     * The only constructor takes a Parcel. Its read order (id, value, picture, price, name,
     * description) mirrors writeToParcel rather than the field declarations.
     */
    public ProductColorVariant(Parcel in) {
        id = in.readInt();
        value = in.readString();
        picture = in.readString();
        price = in.readString();
        name = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value);
        dest.writeString(picture);
        dest.writeString(price);
        dest.writeString(name);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductColorVariant> CREATOR = new Creator<ProductColorVariant>() {
        @Override
        public ProductColorVariant createFromParcel(Parcel in) {
            return new ProductColorVariant(in);
        }

        @Override
        public ProductColorVariant[] newArray(int size) {
            return new ProductColorVariant[size];
        }
    };

}
