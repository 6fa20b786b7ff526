/*
 * Carries one image or video item in Parcelable form so it can move between Android components.
 * getPicture picks the path or URL to display, using isVideo and isShortVideo to choose which
 * fallbacks apply, and ImageLoader2 or Global to build remote URLs. writeToParcel and the Parcel
 * constructor pass the fields in one fixed order that both must keep.
 */
package com.seltanex.soltefen.views.diary.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seltanex.soltefen.app.Global;

import app.imageloader.ImageLoader2;

public class BigCircleImage implements Parcelable {
    public String service;
    public String picture;
    public String originPath;

    public int imageFilterIndex;

    public int picture_width;
    public int picture_height;
    public long takenAt;

    public boolean isLocal;

    public String youtube_id;
    public String qq_url;
    public String originlink;

    public boolean isLocalShortVideo;
	public long duration;
    public String video;
    public String video_path;
    public String video_local_path;

    /**
     * Local paths win over remote URLs: originPath for a local short video, then picture when
     * isLocal is set, then a URL built from service and picture. For a video whose built URL comes
     * back empty, a snapshot of video_path is used instead, and an empty video_path is returned
     * unchanged.
     */
    public String getPicture(int desiredSize){
        if(!isVideo()){
            if(isLocalShortVideo) {
                return originPath;
            }else if(!TextUtils.isEmpty(picture) && isLocal) {
                return picture;
            } else {
                return ImageLoader2.buildImageUrl(service, picture, desiredSize);
            }
        }else{
            if (isLocalShortVideo)
                return originPath;
            else if (!TextUtils.isEmpty(picture) && isLocal)
                return picture;
            else if (!TextUtils.isEmpty(picture)) {
                String url = ImageLoader2.buildImageUrl(service, picture, desiredSize);
                if (!TextUtils.isEmpty(url))
                    return url;
            }

            String videoPicture = video_path;
            if (!TextUtils.isEmpty(videoPicture)) {
                // A size wider than the stored picture is replaced by 0 before the snapshot URL is
                // built. For example, desiredSize 800 with picture_width 640 passes 0, while 320
                // is passed as is.
                if (desiredSize > picture_width) {
                    desiredSize = 0;
				}
                return Global.buildVideoSnapshotUrl(service, videoPicture, desiredSize);
            }
            return videoPicture;
        }

    }

    /**
     * A local short video counts even without a video_path; video and video_local_path are not
     * consulted here.
     */
    public boolean isShortVideo(){
        return isLocalShortVideo || !TextUtils.isEmpty(video_path);
    }

    public boolean isVideo(){
        return !TextUtils.isEmpty(youtube_id) || !TextUtils.isEmpty(qq_url) || isShortVideo();
    }

    public BigCircleImage(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.service);
        dest.writeString(this.picture);
        dest.writeString(this.originPath);
        dest.writeInt(this.imageFilterIndex);
        dest.writeInt(this.picture_width);
        dest.writeInt(this.picture_height);
        dest.writeLong(this.takenAt);
        // Booleans travel as one byte, 1 or 0, and any non-zero byte is read back as true.
        dest.writeByte(this.isLocal ? (byte) 1 : (byte) 0);
        dest.writeString(this.youtube_id);
        dest.writeString(this.qq_url);
        dest.writeString(this.originlink);
        dest.writeByte(this.isLocalShortVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeString(this.video);
        dest.writeString(this.video_path);
        dest.writeString(this.video_local_path);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving or adding a field on one
     * side only shifts every later value into the wrong field.
     */
    public BigCircleImage(Parcel in) {
        this.service = in.readString();
        this.picture = in.readString();
        this.originPath = in.readString();
        this.imageFilterIndex = in.readInt();
        this.picture_width = in.readInt();
        this.picture_height = in.readInt();
        this.takenAt = in.readLong();
        this.isLocal = in.readByte() != 0;
        this.youtube_id = in.readString();
        this.qq_url = in.readString();
        this.originlink = in.readString();
        this.isLocalShortVideo = in.readByte() != 0;
        this.duration = in.readLong();
        this.video = in.readString();
        this.video_path = in.readString();
        this.video_local_path = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR, which the platform uses to rebuild instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BigCircleImage> CREATOR = new Parcelable.Creator<BigCircleImage>() {
        @Override
        public BigCircleImage createFromParcel(Parcel source) {
            return new BigCircleImage(source);
        }

        @Override
        public BigCircleImage[] newArray(int size) {
            return new BigCircleImage[size];
        }
    };
}
