/*
 * Holds one ordered product variant with its price and vip price, quantity and cart reference, and
 * can be passed between Android components through Parcelable. getPrice chooses which price
 * applies. The parcel methods write and read all thirteen fields in one shared order.
 */
package com.seltanex.soltefen.server.model;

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
    public int quantity;
    public long shopping_cart_id;


    public float getPrice() {
        // Example: price 10.0, vip_price 8.5 and vip_user true give 8.5; with vip_user false the
        // same item gives 10.0. vip_price is returned for a vip user even when it is zero.
        return vip_user ? vip_price : price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches the Parcel constructor field for field. A change to one side must be
        // mirrored in the other, or later fields are read from the wrong positions.
        dest.writeLong(this.variant_id);
        dest.writeString(this.variant_name);
        dest.writeFloat(this.price);
        dest.writeFloat(this.vip_price);
        // Each boolean is written as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte(this.vip_user ? (byte) 1 : (byte) 0);
        dest.writeString(this.currency);
        dest.writeByte(this.active ? (byte) 1 : (byte) 0);
        dest.writeString(this.cover_url);
        dest.writeString(this.description);
        dest.writeString(this.customizable_type);
        dest.writeLong(this.customizable_id);
        dest.writeInt(this.quantity);
        dest.writeLong(this.shopping_cart_id);
    }

    public OrderGoods() {
    }

    protected OrderGoods(Parcel in) {
        this.variant_id = in.readLong();
        this.variant_name = in.readString();
        this.price = in.readFloat();
        this.vip_price = in.readFloat();
        this.vip_user = in.readByte() != 0;
        this.currency = in.readString();
        this.active = in.readByte() != 0;
        this.cover_url = in.readString();
        this.description = in.readString();
        this.customizable_type = in.readString();
        this.customizable_id = in.readLong();
        this.quantity = in.readInt();
        this.shopping_cart_id = in.readLong();
    }

    /**
     * Used by the framework to rebuild goods, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<OrderGoods> CREATOR = new Parcelable.Creator<OrderGoods>() {
        @Override
        public OrderGoods createFromParcel(Parcel source) {
            return new OrderGoods(source);
        }

        @Override
        public OrderGoods[] newArray(int size) {
            return new OrderGoods[size];
        }
    };
}
