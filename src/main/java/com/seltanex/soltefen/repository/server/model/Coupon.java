/*
 * Parcelable coupon record with amount limits, a validity window and a state string. Its display
 * description comes from the optional limitation, falling back to a localized generic text. Its
 * fields are written and read in one fixed order so an instance can cross a Parcel boundary.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.SolteFenApplication;

import java.util.Date;

public class Coupon implements Parcelable {
    public long id;
    public String currency;
    public float max_discount;
    public float min_consumption;
    public Date valid_from;
    public Date valid_to;
    public String state;
    public CouponLimitation limitation;

    public String getDescription() {
        // With no limitation the text comes from the application's string resources; otherwise
        // limitation.description is returned as it is, even when it is null.
        if (limitation == null)
            return SolteFenApplication.getInstance2().getString(R.string.general_coupon);

        return limitation.description;
    }
    public boolean isValid() {
        // The match is exact and case-sensitive, so a null state or "VALID" gives false.
        return "valid".equals(state);
    }

    public Coupon() {
    }

    public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel p) {
            return new Coupon(p);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(id);
        p.writeString(currency);
        p.writeFloat(max_discount);
        p.writeFloat(min_consumption);
        // A null date is written as -1, and the Parcel constructor maps -1 back to null. Reads
        // must follow this exact write order.
        p.writeLong(null != valid_from ? valid_from.getTime() : -1);
        p.writeLong(null != valid_to ? valid_to.getTime() : -1);
        p.writeString(state);
        p.writeParcelable(limitation, flags);
    }

    public Coupon(Parcel p) {
        id = p.readLong();
        currency = p.readString();
        max_discount = p.readFloat();
        min_consumption = p.readFloat();
        long tmp = p.readLong();
        valid_from = tmp == -1 ? null : new Date(tmp);
        tmp = p.readLong();
        valid_to = tmp == -1 ? null : new Date(tmp);
        state = p.readString();
        limitation = p.readParcelable(CouponLimitation.class.getClassLoader());
    }
}
