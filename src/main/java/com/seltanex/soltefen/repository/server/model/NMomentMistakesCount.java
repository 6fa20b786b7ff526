/*
 * Parcelable pair of a count and a baby id.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NMomentMistakesCount implements Parcelable {
    public int count;
    public long baby_id;

    public NMomentMistakesCount() {
    }

    public static final Creator<NMomentMistakesCount> CREATOR = new Creator<NMomentMistakesCount>() {
        @Override
        public NMomentMistakesCount createFromParcel(Parcel in) {
            return new NMomentMistakesCount(in);
        }

        @Override
        public NMomentMistakesCount[] newArray(int size) {
            return new NMomentMistakesCount[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // baby_id goes first and count second, the reverse of the order the fields are declared
        // in. The Parcel constructor must read them in this same order, or the long and the int
        // are misread.
        dest.writeLong(baby_id);
        dest.writeInt(count);
    }

    public NMomentMistakesCount(Parcel in) {
        this.baby_id = in.readLong();
        this.count = in.readInt();
    }

}
