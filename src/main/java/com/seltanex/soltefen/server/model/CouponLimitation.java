/*
 * Holds a coupon limitation's description text. It can travel either as a Parcelable, through the
 * one-string Parcel format below, or through Java serialization.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * It is also Serializable, so a Coupon or another holder can keep it through Java serialization as
 * well as through a Parcel.
 */
public class CouponLimitation implements Parcelable, java.io.Serializable {
    public String description;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
    }

    public CouponLimitation() {
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null description stays null.
     */
    protected CouponLimitation(Parcel in) {
        this.description = in.readString();
    }

    public static final Parcelable.Creator<CouponLimitation> CREATOR = new Parcelable.Creator<CouponLimitation>() {
        @Override
        public CouponLimitation createFromParcel(Parcel source) {
            return new CouponLimitation(source);
        }

        @Override
        public CouponLimitation[] newArray(int size) {
            return new CouponLimitation[size];
        }
    };
}
