package com.seltanex.soltefen.Parcel.Model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Carries a list of ids (as strings) in an Intent extra, e.g. the pictures already picked when
 * the local photo grid is opened.
 */
public class LongListParcel implements Parcelable {

    private final ArrayList<String> list;

    public LongListParcel(ArrayList<String> list) {
        this.list = list != null ? list : new ArrayList<>();
    }

    protected LongListParcel(Parcel in) {
        list = in.createStringArrayList();
    }

    public ArrayList<String> getArrayList() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LongListParcel> CREATOR = new Creator<LongListParcel>() {
        @Override
        public LongListParcel createFromParcel(Parcel in) {
            return new LongListParcel(in);
        }

        @Override
        public LongListParcel[] newArray(int size) {
            return new LongListParcel[size];
        }
    };
}
