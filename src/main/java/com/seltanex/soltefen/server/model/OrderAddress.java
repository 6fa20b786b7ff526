/*
 * Holds a shipping address with numeric region codes and their names, and builds a one-line
 * address string. It can be passed between Android components through Parcelable. writeToParcel
 * and the Parcel constructor must list the fields in the same order and with the same types, and
 * that order is not the declaration order.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAddress implements Parcelable {
    public long id;
    public String receiver_name;
    public String phone;
    public String country;
    public int province;
    public String province_name;
    public int city;
    public String city_name;
    public int district;
    public String district_name;
    public String address;
    public boolean primary;

    /**
     * Joins the parts with no separator. For example, "A"+"B"+"C"+"D" gives "ABCD". A null part
     * is left out.
     */
    public String getFullAddress() {
        // Country, receiver and phone are not included. If all four parts are null, the result is
        // an empty string rather than null.
        String fullAddress = (province_name == null ? "" : province_name) + (city_name == null ? "" : city_name)
                + (district_name == null ? "" : district_name) + (address == null ? "" : address);
        return fullAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // receiver_name and phone are written after address, and the constructor reads them at the
        // same point. Moving them on one side alone would misread every later field.
        dest.writeLong(this.id);
        dest.writeString(this.country);
        dest.writeInt(this.province);
        dest.writeString(this.province_name);
        dest.writeInt(this.city);
        dest.writeString(this.city_name);
        dest.writeInt(this.district);
        dest.writeString(this.district_name);
        dest.writeString(this.address);
        dest.writeString(this.receiver_name);
        dest.writeString(this.phone);
        // Stored as a byte, 1 for true; any nonzero byte reads back as true.
        dest.writeByte(this.primary ? (byte) 1 : (byte) 0);
    }

    public OrderAddress() {
    }

    protected OrderAddress(Parcel in) {
        this.id = in.readLong();
        this.country = in.readString();
        this.province = in.readInt();
        this.province_name = in.readString();
        this.city = in.readInt();
        this.city_name = in.readString();
        this.district = in.readInt();
        this.district_name = in.readString();
        this.address = in.readString();
        this.receiver_name = in.readString();
        this.phone = in.readString();
        this.primary = in.readByte() != 0;
    }

    /**
     * Used by the framework to rebuild an address, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<OrderAddress> CREATOR = new Parcelable.Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel source) {
            return new OrderAddress(source);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };
}
