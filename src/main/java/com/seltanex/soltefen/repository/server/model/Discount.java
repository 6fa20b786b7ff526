/*
 * Parcelable discount entry with a category, identifier, description, amount and creation time,
 * passed through a Parcel field by field in one fixed order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Discount implements Parcelable {
    public long id;
    public String category;
    public String identifier;
    public String description;
    public float amount;
    public Date created_at;

    public Discount() {
    }

    public static final Creator<Discount> CREATOR = new Creator<Discount>() {
        @Override
        public Discount createFromParcel(Parcel p) {
            return new Discount(p);
        }

        @Override
        public Discount[] newArray(int size) {
            return new Discount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(id);
        p.writeString(category);
        p.writeString(identifier);
        p.writeString(description);
        p.writeFloat(amount);
        // A null created_at is written as -1, and the Parcel constructor turns -1 back into null.
        p.writeLong(null != created_at ? created_at.getTime() : -1);
    }

    /**
     * Reads in write order: id, the three strings, amount, then the time. Any mismatch would shift
     * every later field.
     */
    public Discount(Parcel p) {
        id = p.readLong();
        category = p.readString();
        identifier = p.readString();
        description = p.readString();
        amount = p.readFloat();
        long tmp = p.readLong();
        created_at = tmp == -1 ? null : new Date(tmp);
    }
}
