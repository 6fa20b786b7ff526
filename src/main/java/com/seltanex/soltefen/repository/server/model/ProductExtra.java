/*
 * Groups a top bar and a bottom bar description, shaped like the JSON sample above, and nests both
 * in a Parcel in that order. Each bar is its own Parcelable, and the bottom bar in turn nests an
 * info block and a button.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *

 "topbar": {
     "touchable": true,
     "displayable": false,
     "content": "顺丰包邮 品质保证 打造精工品"
 },
 "bottombar": {
    "button": {
     "title": "水晶头像立方BJ"
    },
     "info": {
        "show": true,
        "title": "一个会“呼吸”的晶体 >"
    }
  }
 */
public class ProductExtra implements Parcelable {

    public ProductExtraTopBar topbar;
    public ProductExtraBottomBar bottombar;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each bar is preceded by its class name so readParcelable can find its CREATOR. A null
        // bar reads back as null.
        dest.writeParcelable(this.topbar, 0);
        dest.writeParcelable(this.bottombar, 0);
    }

    public ProductExtra() {
    }

    public ProductExtra(Parcel in) {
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
