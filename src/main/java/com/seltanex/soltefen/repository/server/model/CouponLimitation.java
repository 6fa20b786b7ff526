/*
 * Parcelable wrapper around one description string, used as a coupon's optional limitation. It
 * writes and reads only that string, so it can travel inside a parent Parcel.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponLimitation implements Parcelable {
    public String description;

    public CouponLimitation() {
    }

    public static final Creator<CouponLimitation> CREATOR = new Creator<CouponLimitation>() {
        @Override
        public CouponLimitation createFromParcel(Parcel p) {
            return new CouponLimitation(p);
        }

        @Override
        public CouponLimitation[] newArray(int size) {
            return new CouponLimitation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        // A null description survives the round trip, since a Parcel string may be null.
        p.writeString(description);
    }

    public CouponLimitation(Parcel p) {
        description = p.readString();
    }
}
