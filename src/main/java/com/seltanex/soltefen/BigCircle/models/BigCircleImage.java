package com.seltanex.soltefen.BigCircle.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.Photo;

/**
 * Photo or video item. It is parceled field by field, so the Parcel constructor must read in
 * exactly the order writeToParcel writes.
 */
public class BigCircleImage implements Parcelable{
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
    public boolean isLocalShortVideo;//本地短视频。
    public long duration;
    //短视频
    public String video;
    public String video_path;
    public String video_local_path;

    /**
     * Checks run in order. A local short video returns originPath and ignores size. A local item
     * with a picture returns it unchanged. Everything else is resolved from service, picture and
     * size.
     */
    public String getPicture(int size) {
        if(isLocalShortVideo) {
            return originPath;
        }
        if(!TextUtils.isEmpty(picture) && isLocal) {
            return picture;
        }
        else {
            return ImageLoaderHelper.getPictureWithService(service, picture, size);
        }
    }

    /**
     * Counts as a video with a youtube_id, a qq_url or a short video.
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(youtube_id) || !TextUtils.isEmpty(qq_url) || isShortVideo();
    }

    public boolean isShortVideo() {
        // A short video is either flagged local or has a non-empty video_path.
        return isLocalShortVideo || !TextUtils.isEmpty(video_path);
    }

    public BigCircleImage() {
    }

    /**
     * A local picture file; it is uploaded before publishing.
     */
    public BigCircleImage(String path) {
        this.picture = path;
        this.originPath = path;
        this.isLocal = true;
    }

    /**
     * A picked photo. One without a service is a local file and keeps its path as originPath; one
     * with a service is already on the server.
     */
    public BigCircleImage(Photo photo) {
        this.service = photo.service;
        this.picture = photo.picture;
        this.picture_width = photo.picture_width;
        this.picture_height = photo.picture_height;
        this.takenAt = photo.taken_at_gmt;
        this.duration = photo.duration;
        this.isLocal = TextUtils.isEmpty(photo.service);
        if (this.isLocal) {
            this.originPath = photo.picture;
        }
    }

    /**
     * A video that is already online: YouTube, qq or an uploaded short video.
     */
    public boolean isRemoteVideo() {
        return isVideo() && !isLocalShortVideo;
    }

    /**
     * The link sent with a post for an external video: the link the user entered, else the qq url,
     * else a YouTube watch url. Short videos have no link; they go up as images.
     */
    public String getVideoUrl() {
        if (!TextUtils.isEmpty(originlink))
            return originlink;
        if (!TextUtils.isEmpty(qq_url))
            return qq_url;
        if (!TextUtils.isEmpty(youtube_id))
            return "https://www.youtube.com/watch?v=" + youtube_id;
        return null;
    }

    /**
     * Whether there is something to publish. A local short video needs a cover (picture or
     * originPath) and a video (uploaded or local file); any other item needs a picture or must be a
     * remote video.
     */
    public boolean checkValid() {
        if (isLocalShortVideo) {
            return (!TextUtils.isEmpty(picture) || !TextUtils.isEmpty(originPath))
                    && (!TextUtils.isEmpty(video) || !TextUtils.isEmpty(video_local_path));
        }
        return !TextUtils.isEmpty(picture) || isRemoteVideo();
    }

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
        // Booleans travel as one byte, 1 or 0. Reading treats any nonzero byte as true.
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

    protected BigCircleImage(Parcel in) {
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

    public static final Creator<BigCircleImage> CREATOR = new Creator<BigCircleImage>() {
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
