/*
 * Carries a variant id, a link, customization details and share data, and can be passed through a
 * Parcel.
 */
package com.seltanex.soltefen.server.model;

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
        // The two nested objects use different mechanisms: CustomizeInfo is written as a
        // Parcelable and ShareInfo through Java serialization, so ShareInfo must be Serializable.
        dest.writeParcelable(this.customize_info, 0);
        dest.writeSerializable(this.share);
    }

    public ShopOrderInfo() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. The cast on readSerializable assumes
     * the stored object is a ShareInfo.
     */
    private ShopOrderInfo(Parcel in) {
        this.variant_id = in.readLong();
        this.url = in.readString();
        this.customize_info = in.readParcelable(CustomizeInfo.class.getClassLoader());
        this.share = (ShareInfo) in.readSerializable();
    }

    public static final Creator<ShopOrderInfo> CREATOR = new Creator<ShopOrderInfo>() {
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
