/*
 * One tracking event: two timestamps plus a location and a text. It is parcelable, with each Date
 * stored as epoch milliseconds and -1 standing for null.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TrackingDetail implements Parcelable {
    public Date time;
    public String location;
    public String context;
    public Date ftime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // time and ftime are written in the same position relative to the strings as the
        // constructor reads them: time, location, context, ftime.
        dest.writeLong(this.time != null ? this.time.getTime() : -1);
        dest.writeString(this.location);
        dest.writeString(this.context);
        dest.writeLong(this.ftime != null ? this.ftime.getTime() : -1);
    }

    public TrackingDetail() {
    }

    /**
     * A stored -1 turns back into a null Date, so a null time survives the round trip.
     */
    public TrackingDetail(Parcel in) {
        long tmpTime = in.readLong();
        this.time = tmpTime == -1 ? null : new Date(tmpTime);
        this.location = in.readString();
        this.context = in.readString();
        long tmpFtime = in.readLong();
        this.ftime = tmpFtime == -1 ? null : new Date(tmpFtime);
    }

    public static final Parcelable.Creator<TrackingDetail> CREATOR = new Parcelable.Creator<TrackingDetail>() {
        @Override
        public TrackingDetail createFromParcel(Parcel source) {
            return new TrackingDetail(source);
        }

        @Override
        public TrackingDetail[] newArray(int size) {
            return new TrackingDetail[size];
        }
    };
}
