/*
 * A pair of avatar image URLs, original and rounded, that can be parcelled.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 宝宝头像地址
 */
public class BabyAvatarModel implements Parcelable {
    /**
     * 原始头像地址
     */
    public String original;
    /**
     * 圆角头像地址
     */
    public String rounded;

    /**
     * Only a Parcel-based constructor is declared here; original is read before rounded, which
     * matches the order in writeToParcel.
     */
    protected BabyAvatarModel(Parcel in) {
        original = in.readString();
        rounded = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(original);
        dest.writeString(rounded);
    }

    @Override
    public int describeContents() {
        return 0;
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
}
