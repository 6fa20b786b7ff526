/*
 * A discount coupon with amounts, a validity window, a state string and an optional limitation,
 * carried through a Parcel. isValid and getDescription read the state and limitation fields. The
 * Parcel code stores each Date as its epoch milliseconds, and uses -1 to mean null.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;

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

    /**
     * Compares from the constant side, so a null state returns false instead of throwing; only the
     * exact lowercase "valid" counts.
     */
    public boolean isValid() {
        return "valid".equals(state);
    }

    /**
     * With no limitation, it returns the localized no-limit text from the application instance, so
     * that instance must exist. Otherwise it returns limitation.description, which may itself be
     * null.
     */
    public String getDescription() {
        if(limitation == null) {
            return SolteFenApplication.getInstance().getString(R.string.coupons_no_limit);
        } else {
            return limitation.description;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.currency);
        dest.writeFloat(this.max_discount);
        dest.writeFloat(this.min_consumption);
        // A null Date is written as -1 and any other as getTime(). So a Date exactly -1 ms from
        // the epoch also reads back as null.
        dest.writeLong(valid_from != null ? valid_from.getTime() : -1);
        dest.writeLong(valid_to != null ? valid_to.getTime() : -1);
        dest.writeString(this.state);
        dest.writeParcelable(this.limitation, flags);
    }

    public Coupon() {
    }

    protected Coupon(Parcel in) {
        this.id = in.readLong();
        this.currency = in.readString();
        this.max_discount = in.readFloat();
        this.min_consumption = in.readFloat();
        long tmpValid_from = in.readLong();
        // Turns the -1 marker back into null; any other value, such as 0, becomes new Date(value).
        this.valid_from = tmpValid_from == -1 ? null : new Date(tmpValid_from);
        long tmpValid_to = in.readLong();
        this.valid_to = tmpValid_to == -1 ? null : new Date(tmpValid_to);
        this.state = in.readString();
        // Reads the nested limitation written by writeParcelable; it is null when none was
        // written.
        this.limitation = in.readParcelable(CouponLimitation.class.getClassLoader());
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
