/*
 * Address of an order receiver that can pass between Android components as a Parcel. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them, with the primary
 * flag sent as one byte, so adding or moving a field means changing both methods the same way.
 * getFullAddress() builds a single string from the name fields.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderAddress implements Parcelable {
    public long id;
    public String country;
    public int province;
    public String province_name;
    public int city;
    public String city_name;
    public int district;
    public String district_name;
    public String address;
    public String receiver_name;
    public String phone;
    public boolean primary;

    public OrderAddress() {
    }

    /**
     * Used by CREATOR; reading any field out of writeToParcel's order would misread every field
     * after it.
     */
    public OrderAddress(Parcel in) {
        id = in.readLong();
        country = in.readString();
        province = in.readInt();
        province_name = in.readString();
        city = in.readInt();
        city_name = in.readString();
        district = in.readInt();
        district_name = in.readString();
        address = in.readString();
        receiver_name = in.readString();
        phone = in.readString();
        // 1 is written for true, and any nonzero byte reads back as true.
        primary = in.readByte() != 0;
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<OrderAddress> CREATOR = new Creator<OrderAddress>() {
        @Override
        public OrderAddress createFromParcel(Parcel in) {
            return new OrderAddress(in);
        }

        @Override
        public OrderAddress[] newArray(int size) {
            return new OrderAddress[size];
        }
    };

    /**
     * Parts are joined with no separator and country is left out. A null part is left out, for
     * example "CityDistrictStreet".
     */
    public String getFullAddress() {
        return (province_name == null ? "" : province_name) + (city_name == null ? "" : city_name)
                + (district_name == null ? "" : district_name) + (address == null ? "" : address);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(country);
        dest.writeInt(province);
        dest.writeString(province_name);
        dest.writeInt(city);
        dest.writeString(city_name);
        dest.writeInt(district);
        dest.writeString(district_name);
        dest.writeString(address);
        dest.writeString(receiver_name);
        dest.writeString(phone);
        dest.writeByte((byte) (primary ? 1 : 0));
    }
}
