/*
 * Parcelable holder for three baby avatar image strings: original, rounded and cartoon. The Parcel
 * constructor and writeToParcel must use the same field order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class BabyAvatarModel implements Parcelable {
    public String original;
    public String rounded;
    public String cartoon_avatar;

    /**
     * This is the only constructor in the class, and it reads the strings in the same order
     * writeToParcel writes them. Any of them may be null.
     */
    public BabyAvatarModel(Parcel in) {
        original = in.readString();
        rounded = in.readString();
        cartoon_avatar = in.readString();
    }

    public static final Creator<BabyAvatarModel> CREATOR = new Creator<BabyAvatarModel>() {
        @Override
        public BabyAvatarModel createFromParcel(Parcel in) {
            return new BabyAvatarModel(in);
        }

        @Override
        public BabyAvatarModel[] newArray(int size) {
            return new BabyAvatarModel[size];
        }
    };

    /**
     * Renders each field quoted, so a null field shows as 'null'.
     */
    @NonNull
    @Override
    public String toString() {
        return "BabyAvatarModel{" +
                "original='" + original + '\'' +
                ", rounded='" + rounded + '\'' +
                ", cartoon_avatar='" + cartoon_avatar + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(rounded);
        dest.writeString(cartoon_avatar);
    }
}
