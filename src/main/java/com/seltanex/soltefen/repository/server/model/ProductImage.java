/*
 * Describes an image by a src string and an integer width and height, and sends them through a
 * Parcel in that order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductImage implements Parcelable {
    public String src;
    public int width;
    public int height;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.src);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
    }

    public ProductImage() {
    }

    /**
     * Rebuilds the image by reading src, width and height in write order. A default-constructed
     * image has a null src and both sizes at 0.
     */
    public ProductImage(Parcel in) {
        this.src = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
    }

    public static final Creator<ProductImage> CREATOR = new Creator<ProductImage>() {
        @Override
        public ProductImage createFromParcel(Parcel source) {
            return new ProductImage(source);
        }

        @Override
        public ProductImage[] newArray(int size) {
            return new ProductImage[size];
        }
    };
}
