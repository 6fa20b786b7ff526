/*
 * Order details handed between Android components as a Parcelable: a variant id, a URL,
 * customization data and share data. Share data is written with Java serialization instead of as a
 * Parcelable, and the private Parcel constructor reads fields back in the order writeToParcel
 * writes them.
 */
package com.seltanex.soltefen.repository.server.model;

import com.raldevio.shop.beans.ShareInfo;
import android.os.Parcel;
import android.os.Parcelable;

public class ShopOrderInfo implements Parcelable {
    public long variant_id;
    public String url;

    public CustomizeInfo customize_info;
    public ShareInfo share;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.variant_id);
        dest.writeString(this.url);
        // Flags 0 is used here regardless of the flags passed in; a null customize_info
        // round-trips as null.
        dest.writeParcelable(this.customize_info, 0);
        dest.writeSerializable(this.share);
    }

    public ShopOrderInfo() {
    }

    /**
     * Private, so parcels are rebuilt only through CREATOR.
     */
    private ShopOrderInfo(Parcel in) {
        this.variant_id = in.readLong();
        this.url = in.readString();
        this.customize_info = in.readParcelable(CustomizeInfo.class.getClassLoader());
        this.share = (ShareInfo) in.readSerializable();
    }

    public static final Parcelable.Creator<ShopOrderInfo> CREATOR = new Parcelable.Creator<ShopOrderInfo>() {
        @Override
        public ShopOrderInfo createFromParcel(Parcel source) {
            return new ShopOrderInfo(source);
        }

        @Override
        public ShopOrderInfo[] newArray(int size) {
            return new ShopOrderInfo[size];
        }
    };
}
