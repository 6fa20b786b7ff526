package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The template a print work (album, calendar) is made from, sent as {"id": ...}; -1 when none
 * was chosen.
 */
public class WorkTemplateId implements Parcelable {
    public int id = -1;

    public WorkTemplateId() {
    }

    private WorkTemplateId(Parcel in) {
        id = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
    }

    public static final Creator<WorkTemplateId> CREATOR = new Creator<WorkTemplateId>() {
        @Override
        public WorkTemplateId createFromParcel(Parcel in) {
            return new WorkTemplateId(in);
        }

        @Override
        public WorkTemplateId[] newArray(int size) {
            return new WorkTemplateId[size];
        }
    };
}
