/*
 * Carries a baby id and a count, and can be placed in Android bundles and intents through
 * Parcelable.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NMomentMistakesCount implements Parcelable {
    public long baby_id;
    public int count;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.baby_id);
        dest.writeInt(this.count);
    }

    public NMomentMistakesCount() {
    }

    protected NMomentMistakesCount(Parcel in) {
        this.baby_id = in.readLong();
        this.count = in.readInt();
    }

    /**
     * Required by Parcelable; the framework uses it to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<NMomentMistakesCount> CREATOR = new Parcelable.Creator<NMomentMistakesCount>() {
        @Override
        public NMomentMistakesCount createFromParcel(Parcel source) {
            return new NMomentMistakesCount(source);
        }

        @Override
        public NMomentMistakesCount[] newArray(int size) {
            return new NMomentMistakesCount[size];
        }
    };
}
