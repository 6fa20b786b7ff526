/*
 * An Android Parcelable value for one media folder (bucket). It holds a row id used for the cover,
 * the bucket id, the cover path, the display name, the MIME type and an item count. Instances come
 * from a cursor in a fixed column order, or from factories that set sentinel bucket ids for the
 * "all" folder and for single-bucket filters. getCoverPath builds and caches a content URI when
 * the device is in Android Q storage mode. That cached URI is not parceled and is rebuilt after
 * unparceling.
 */
package com.seltanex.soltefen.views.upload.GaldaRex.model;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DeviceUtils;

public class Album implements Parcelable {
    /**
     * The sentinels "-1" and "-2" are matched against the bucket id, not against mId.
     */
    public static final String ALBUM_ID_ALL = String.valueOf(-1);
    public static final String ALBUM_NAME_ALL = "All";
    public static final String ALBUM_SYSTEM = String.valueOf(-2);

    private final long mId;
    private final String mBucketId;
    private final String mCoverPath;
    private Uri mCoverUri;
    private final String mDisplayName;
    private final String mMimeType;
    private long mCount;

    /**
     * Takes coverPath before bucketId, while valueOf(long, ...) takes bucketId before coverPath,
     * so the argument order must match the method being called.
     */
    public Album(long id, String coverPath, String bucketId, String displayName, String mimeType, long count) {
        mId = id;
        mBucketId = bucketId;
        mCoverPath = coverPath;
        mDisplayName = displayName;
        mMimeType = mimeType;
        mCount = count;
    }

    /**
     * Reads columns by position (0 id, 1 cover path, 2 bucket id, 3 name, 4 MIME, 5 count). The
     * cursor must already be on a row, with its projection in that order.
     */
    public static Album valueOf(Cursor cursor) {
        return new Album(
                cursor.getLong(0),
                cursor.getString(1),
                cursor.getString(2),
                cursor.getString(3),
                cursor.getString(4),
                cursor.getLong(5));
    }

    public static Album valueOf(long id, String bucketId, String coverPath, String displayName, String mimeType, long count) {
        return new Album(
                id,
                coverPath,
                bucketId,
                displayName,
                mimeType,
                count
        );
    }

    /**
     * Marks the all-folders album through its bucket id. mId is -1 and the MIME type is empty, so
     * it is neither an image nor a video.
     */
    public static Album allOf() {
        return new Album(-1, "", ALBUM_ID_ALL, "", "", 0);
    }

    /**
     * A placeholder album that carries only a bucket id, with a count of zero.
     */
    public static Album onlyOf(String bucketId) {
        return new Album(-1, "", bucketId, "", "", 0);
    }

    public long getId() {
        return mId;
    }

    public String getBucketId() {
        return mBucketId;
    }

    /**
     * In Q storage mode, appends mId to the table that matches the MIME type. For example, an
     * image with id 42 becomes the external Images URI ending in "/42", and unknown types use the
     * Files table. The URI is cached, so later calls skip this work; outside Q mode the stored
     * file path is returned.
     */
    public String getCoverPath() {
        if(mCoverUri == null && DeviceUtils.isAndroidQStorageMode()) {
            Uri contentUri;
            if (isImage()) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if (isVideo()) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Files.getContentUri("external");
            }
            mCoverUri = ContentUris.withAppendedId(contentUri, mId);
        }

        if(mCoverUri != null)
            return mCoverUri.toString();
        return mCoverPath;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public boolean isImage() {
        return MimeType.isImage(mMimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mMimeType);
    }

    public boolean isVideo() {
        return MimeType.isVideo(mMimeType);
    }

    public void setCount(long count) {
        mCount = count;
    }

    public long getCount() {
        return mCount;
    }

    /**
     * Adds one to the count, so a folder showing 5 items shows 6.
     */
    public void addCaptureCount() {
        mCount++;
    }

    /**
     * The all-folders album always shows its localized label. A null or empty name shows a
     * placeholder label.
     */
    public String getDisplayName() {
        if (isAll()) return Global.getString(R.string.all_folders);
        return TextUtils.isEmpty(mDisplayName) ? Global.getString(R.string.label_empty_folder_name) : mDisplayName;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mBucketId);
    }

    public boolean isSystem(){
        return ALBUM_SYSTEM.equals(mBucketId);
    }
    /**
     * True only when the count is exactly zero.
     */
    public boolean isEmpty() {
        return mCount == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Album(Parcel). mCoverUri is not written, so
        // getCoverPath rebuilds it when needed.
        dest.writeLong(this.mId);
        dest.writeString(this.mBucketId);
        dest.writeString(this.mCoverPath);
        dest.writeString(this.mDisplayName);
        dest.writeString(this.mMimeType);
        dest.writeLong(this.mCount);
    }

    protected Album(Parcel in) {
        this.mId = in.readLong();
        this.mBucketId = in.readString();
        this.mCoverPath = in.readString();
        this.mDisplayName = in.readString();
        this.mMimeType = in.readString();
        this.mCount = in.readLong();
    }

    /**
     * The Android Parcelable mechanism uses this creator to rebuild Album instances and arrays.
     */
    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel source) {
            return new Album(source);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };
}
