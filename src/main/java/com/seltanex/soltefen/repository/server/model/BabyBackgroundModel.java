/*
 * Parcelable holder for a baby background image's original and raw strings, with a readable
 * toString for logs. Write and read order must match.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BabyBackgroundModel implements Parcelable {
    public String original;
    public String raw;

    /**
     * The sole constructor reads original and then raw, mirroring writeToParcel. Either may come
     * back null.
     */
    public BabyBackgroundModel(Parcel in) {
        original = in.readString();
        raw = in.readString();
    }

    public static final Creator<BabyBackgroundModel> CREATOR = new Creator<BabyBackgroundModel>() {
        @Override
        public BabyBackgroundModel createFromParcel(Parcel in) {
            return new BabyBackgroundModel(in);
        }

        @Override
        public BabyBackgroundModel[] newArray(int size) {
            return new BabyBackgroundModel[size];
        }
    };

    /**
     * Quotes each value, so a null appears as 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "BabyBackgroundModel{" +
                "original='" + original + '\'' +
                ", raw='" + raw + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(raw);
    }
}
