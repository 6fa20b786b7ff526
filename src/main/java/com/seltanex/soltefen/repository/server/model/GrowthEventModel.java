/*
 * Carries one growth event record and lets Android pass it between components as a Parcel.
 * writeToParcel writes the fields, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.seltanex.soltefen.repository.server.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.seltanex.soltefen.base.BaseObject;
import com.seltanex.soltefen.views.milestone.bean.MilestoneTypeBean;

public class GrowthEventModel extends BaseObject implements Parcelable {

	public long id;
	public long baby_id;
	public long user_id;
	public long taken_at_gmt;

	public long event_id;
	public String caption;

	public String content;
	public String privacy;
	public MilestoneTypeBean icon;
	public String relation;
	public int total_days;
	/**
	 * The reads must follow writeToParcel exactly (id, baby_id, event_id, taken_at_gmt,
	 * total_days, caption, content, privacy, user_id, relation, icon), not the declaration order,
	 * because a Parcel carries no field names. A new field has to go into the same position in
	 * both methods.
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

	public GrowthEventModel(){}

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
		dest.writeParcelable(icon, flags);
	}

	@Override
	public int describeContents() {
		return 0;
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
}
