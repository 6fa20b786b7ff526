/*
 * Holds the top bar text with displayable and touchable flags, flattened into a Parcel as content,
 * touchable, displayable.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtraTopBar implements Parcelable {
    public String content;
    public boolean displayable;
    public boolean touchable;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // touchable is written before displayable, the reverse of the declaration order. The
        // constructor reads them in this same order, so reordering only one side would exchange
        // the two flags.
        dest.writeByte(this.touchable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.displayable ? (byte) 1 : (byte) 0);
    }

    public ProductExtraTopBar() {
    }

    public ProductExtraTopBar(Parcel in) {
        this.content = in.readString();
        this.touchable = in.readByte() != 0;
        this.displayable = in.readByte() != 0;
    }

    public static final Creator<ProductExtraTopBar> CREATOR = new Creator<ProductExtraTopBar>() {
        @Override
        public ProductExtraTopBar createFromParcel(Parcel source) {
            return new ProductExtraTopBar(source);
        }

        @Override
        public ProductExtraTopBar[] newArray(int size) {
            return new ProductExtraTopBar[size];
        }
    };
}
