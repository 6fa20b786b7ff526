/*
 * Carries one growth event as public fields and flattens it into a Parcel so it can pass between
 * Android components. writeToParcel writes the ids, time, day count, strings and finally the
 * nested icon, and the Parcel constructor reads them back in exactly that order. A new field must
 * be added at the same position in both places, or every later value is read from the wrong
 * offset.
 */
package com.seltanex.soltefen.server;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.server.model.BasicModel;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

/**
 * 成长事件的Model
 */
public class GrowthEventModel extends BasicModel implements Parcelable{
	public long id;
    public long baby_id;
    public long event_id;
    public long taken_at_gmt;//成长事件发生时间
    public int total_days;//相隔的天数
    public String caption;
    public String content;
    public String privacy;
    public long user_id;
    public String relation;
    public MilestoneTypeBean icon;

	public GrowthEventModel(){

	}
	/**
	 * Reading icon with MilestoneTypeBean's class loader lets the nested Parcelable be rebuilt; a
	 * null icon written by writeParcelable reads back as null.
	 */
	protected GrowthEventModel(Parcel in) {
		id = in.readLong();
		baby_id = in.readLong();
		event_id = in.readLong();
		taken_at_gmt = in.readLong();
		total_days = in.readInt();
		caption = in.readString();
		content = in.readString();
		privacy = in.readString();
		user_id = in.readLong();
		relation = in.readString();
		icon = in.readParcelable(MilestoneTypeBean.class.getClassLoader());
	}

	public static final Creator<GrowthEventModel> CREATOR = new Creator<GrowthEventModel>() {
		@Override
		public GrowthEventModel createFromParcel(Parcel in) {
			return new GrowthEventModel(in);
		}

		@Override
		public GrowthEventModel[] newArray(int size) {
			return new GrowthEventModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeLong(baby_id);
		dest.writeLong(event_id);
		dest.writeLong(taken_at_gmt);
		dest.writeInt(total_days);
		dest.writeString(caption);
		dest.writeString(content);
		dest.writeString(privacy);
		dest.writeLong(user_id);
		dest.writeString(relation);
		dest.writeParcelable(icon,flags);
	}
}
