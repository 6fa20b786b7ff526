/*
 * A growth event or milestone record for a baby, carried through a Parcel. The Parcel constructor
 * and writeToParcel handle the same eleven fields in one order: ids, time, day count, text fields,
 * user, relation, then the icon. CREATOR rebuilds instances from that order.
 */
package com.seltanex.soltefen.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

public class GrowthEventModel extends BasicModel implements Parcelable {
    public long id;
    public long baby_id;
    public long event_id;
    public long taken_at_gmt;
    public int total_days;
    public String caption;
    public String content;
    public String privacy;
    public long user_id;
    public String relation;
    public MilestoneTypeBean icon;

    public GrowthEventModel() {
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. For example, total_days is read
     * with readInt between two longs, and making it a long would misalign every later field.
     */
    protected GrowthEventModel(Parcel in) {
        this.id = in.readLong();
        this.baby_id = in.readLong();
        this.event_id = in.readLong();
        this.taken_at_gmt = in.readLong();
        this.total_days = in.readInt();
        this.caption = in.readString();
        this.content = in.readString();
        this.privacy = in.readString();
        this.user_id = in.readLong();
        this.relation = in.readString();
        // The icon is nested last and needs MilestoneTypeBean to be Parcelable. A null icon
        // written by writeParcelable comes back as null.
        this.icon = in.readParcelable(MilestoneTypeBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.baby_id);
        dest.writeLong(this.event_id);
        dest.writeLong(this.taken_at_gmt);
        dest.writeInt(this.total_days);
        dest.writeString(this.caption);
        dest.writeString(this.content);
        dest.writeString(this.privacy);
        dest.writeLong(this.user_id);
        dest.writeString(this.relation);
        // Passes the caller's flags on to the nested icon, unlike writes in some sibling models
        // that always pass 0.
        dest.writeParcelable(this.icon, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform looks up this static field when it rebuilds a GrowthEventModel from a Parcel,
     * so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<GrowthEventModel> CREATOR = new Parcelable.Creator<GrowthEventModel>() {
        @Override
        public GrowthEventModel createFromParcel(Parcel source) {
            return new GrowthEventModel(source);
        }

        @Override
        public GrowthEventModel[] newArray(int size) {
            return new GrowthEventModel[size];
        }
    };
}
