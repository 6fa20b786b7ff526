/*
 * One tracking record with two timestamps, a location and a text, passed through a Parcel as two
 * longs around two strings.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TrackingDetail implements Parcelable {
//    - ftime: ?物流记录时间
//     - time: 服务器记录时间
//     - location: 地点
//     - context: 内容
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
        // A null date is written as -1 and read back as null; any other value is epoch
        // milliseconds.
        dest.writeLong(this.time != null ? this.time.getTime() : -1);
        dest.writeString(this.location);
        dest.writeString(this.context);
        dest.writeLong(this.ftime != null ? this.ftime.getTime() : -1);
    }

    public TrackingDetail() {
    }

    /**
     * Reads time, location, context and ftime in exactly the order writeToParcel wrote them.
     * Reordering either side breaks every field after the change.
     */
    protected TrackingDetail(Parcel in) {
        long tmpTime = in.readLong();
        this.time = tmpTime == -1 ? null : new Date(tmpTime);
        this.location = in.readString();
        this.context = in.readString();
        long tmpFtime = in.readLong();
        this.ftime = tmpFtime == -1 ? null : new Date(tmpFtime);
    }

    public static final Creator<TrackingDetail> CREATOR = new Creator<TrackingDetail>() {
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
