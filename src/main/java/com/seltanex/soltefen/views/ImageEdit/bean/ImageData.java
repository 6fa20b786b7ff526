package com.seltanex.soltefen.views.ImageEdit.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The moment being edited, passed through the image editor screens ("IMAGE_DATA" extra): its
 * baby, event, parent and moment ids, taken time, privacy and relation so the edited picture can
 * be saved as a new moment next to it, the picture URLs to load, and the ids of the stickers,
 * frames and filters ("fodders") used, comma separated.
 */
public class ImageData implements Parcelable {
    public long baby_id;
    public String event_id;
    public String parentId;
    public String momentId;
    /** Seconds since the epoch, as in NMoment. */
    public long taken_at_gmt;
    public String privacy;
    public String relation;
    public String thumbUrl;
    public String middleUrl;
    public String fodder_ids;

    public ImageData() {
    }

    protected ImageData(Parcel in) {
        baby_id = in.readLong();
        event_id = in.readString();
        parentId = in.readString();
        momentId = in.readString();
        taken_at_gmt = in.readLong();
        privacy = in.readString();
        relation = in.readString();
        thumbUrl = in.readString();
        middleUrl = in.readString();
        fodder_ids = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(baby_id);
        dest.writeString(event_id);
        dest.writeString(parentId);
        dest.writeString(momentId);
        dest.writeLong(taken_at_gmt);
        dest.writeString(privacy);
        dest.writeString(relation);
        dest.writeString(thumbUrl);
        dest.writeString(middleUrl);
        dest.writeString(fodder_ids);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageData> CREATOR = new Creator<ImageData>() {
        @Override
        public ImageData createFromParcel(Parcel in) {
            return new ImageData(in);
        }

        @Override
        public ImageData[] newArray(int size) {
            return new ImageData[size];
        }
    };
}
