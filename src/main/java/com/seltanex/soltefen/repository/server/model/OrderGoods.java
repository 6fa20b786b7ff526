/*
 * One purchasable variant line of an order, passed between Android components as a Parcel. Both
 * Parcel methods handle the fields in the same order, with each boolean as one byte, so any field
 * change has to be made in both. getPrice() reports the unit price that applies to this user.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderGoods implements Parcelable {
    public long variant_id;
    public String variant_name;
    public float price;
    public float vip_price;
    public boolean vip_user;
    public String currency;
    public boolean active;
    public String cover_url;
    public String description;
    public String customizable_type;
    public long customizable_id;
    public String work_name;
    public int quantity;
    public long shopping_cart_id;

    public OrderGoods() {
    }

    /**
     * Reads fields in writeToParcel's order; a mismatch would misread every later field.
     */
    public OrderGoods(Parcel in) {
        variant_id = in.readLong();
        variant_name = in.readString();
        price = in.readFloat();
        vip_price = in.readFloat();
        vip_user = in.readByte() != 0;
        currency = in.readString();
        active = in.readByte() != 0;
        cover_url = in.readString();
        description = in.readString();
        customizable_type = in.readString();
        customizable_id = in.readLong();
        work_name = in.readString();
        quantity = in.readInt();
        shopping_cart_id = in.readLong();
    }

    public static final Creator<OrderGoods> CREATOR = new Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel in) {
            return new OrderGoods(in);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };

    /**
     * Returns vip_price when vip_user is true, else price; for price 10.0, vip_price 8.0 and a VIP
     * user it gives 8.0. quantity is not applied.
     */
    public float getPrice(){
        return vip_user? vip_price : price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(variant_id);
        dest.writeString(variant_name);
        dest.writeFloat(price);
        dest.writeFloat(vip_price);
        dest.writeByte((byte) (vip_user ? 1 : 0));
        dest.writeString(currency);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(cover_url);
        dest.writeString(description);
        dest.writeString(customizable_type);
        dest.writeLong(customizable_id);
        dest.writeString(work_name);
        dest.writeInt(quantity);
        dest.writeLong(shopping_cart_id);
    }
}
