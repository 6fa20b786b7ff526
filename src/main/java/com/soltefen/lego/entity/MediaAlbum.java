/*
 * Holds one media bucket's album data, built from arguments, a cursor row or a Parcel, with
 * factories for an all-buckets selector and a single-bucket filter. Only the count and the lazily
 * built cover URI change after construction. On Android Q and later getCoverPath derives a
 * MediaStore content URI from a positive id and caches it; otherwise it returns the stored path.
 * getDisplayName swaps in string resources for the all-buckets album and for blank names.
 */
package com.soltefen.lego.entity;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltefen.lego.R;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

public class MediaAlbum implements Parcelable {
    /** 所有 Bucket 的固定虚拟 ID */
    public static final String ALBUM_ID_ALL = "-1";
    /** 系统相册的固定虚拟 ID */
    public static final String ALBUM_SYSTEM = "-2";
    /** 全部相册的名称 */
    public static final String ALBUM_NAME_ALL = "All";
    /**
     * MediaStore row id for the cover; only values above zero are turned into a URI, and the
     * factories pass -1.
     */
    private final long mId;
    private final String mBucketId;
    private final String mCoverPath;
    /**
     * Filled lazily by getCoverPath and never written to the Parcel, so an unparceled copy
     * rebuilds it on its first call.
     */
    private Uri mCoverUri;
    private final String mDisplayName;
    private final String mMimeType;
    private long mCount;

    /**
     * Takes bucket id before cover path, the reverse of the constructor, and swaps them back when
     * delegating.
     */
    public static MediaAlbum valueOf(long id, String bucketId, String coverPath, String displayName, String mimeType, long count) {
        return new MediaAlbum(id, coverPath, bucketId, displayName, mimeType, count);
    }

    public MediaAlbum(long id, String coverPath, String bucketId, String displayName, String mimeType, long count) {
        this.mId = id;
        this.mBucketId = bucketId;
        this.mCoverPath = coverPath;
        this.mDisplayName = displayName;
        this.mMimeType = mimeType;
        this.mCount = count;
    }

    public static MediaAlbum allOf() {
        // With id -1 and an empty path, getCoverPath returns an empty string on every Android
        // version; the count starts at zero.
        return new MediaAlbum(-1, "", ALBUM_ID_ALL, "", "", 0);
    }

    /**
     * 按 Bucket id 构造相册筛选条件。
     */
    public static MediaAlbum onlyOf(String bucketId) {
        return new MediaAlbum(-1, "", bucketId, "", "", 0);
    }

    public void addCaptureCount() {
        this.mCount++;
    }

    public static MediaAlbum valueOf(Cursor cursor) {
        // Reads columns by position: 0 id, 1 cover path, 2 bucket id, 3 display name, 4 MIME type,
        // 5 count, so the query projection must list them in that order.
        return new MediaAlbum(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getInt(5));
    }

    public String getBucketId() {
        return mBucketId;
    }

    public long getCount() {
        return mCount;
    }

    public String getCoverPath() {
        // Runs only while no URI is cached; below Android Q nothing is built and the raw path is
        // returned.
        if ((mCoverUri == null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)) {
            if (mId > 0) {
                // 1. 按 MimeType 选择对应的媒体集合
                Uri contentUri;
                // Image and video albums use their own collections and anything else the generic
                // files collection, so an image album with id 42 yields the images external URI
                // with /42 appended.
                if (this.isImage()) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (this.isVideo()) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL);
                }

                // 2. 按 ID 组装 content URI
                mCoverUri = ContentUris.withAppendedId(contentUri, mId);

                if ((mCoverUri == null) && !TextUtils.isEmpty(mCoverPath) && mCoverPath.startsWith("content://")) {
                    mCoverUri = Uri.parse(mCoverPath);
                }
            } else {
                // 3. 无有效 ID 时直接使用传入的 content URI
                if (!TextUtils.isEmpty(mCoverPath) && mCoverPath.startsWith("content://")) {
                    mCoverUri = Uri.parse(mCoverPath);
                }
            }
        }
        if (mCoverUri != null) {
            return mCoverUri.toString();
        }
        return mCoverPath;
    }

    public String getDisplayName(Context context) {
        // The all-buckets check comes first, so that album shows the generic label even when a
        // display name was given.
        if (isAll()) {
            return context.getResources().getString(R.string.all_folders);
        }
        // 文件夹名为空
        if (TextUtils.isEmpty(mDisplayName)) {
            return context.getResources().getString(R.string.label_empty_folder_name);
        }
        // 文件夹名不为空
        return mDisplayName;
    }

    public long getId() {
        return mId;
    }

    public String getMimeType() {
        return this.mMimeType;
    }

    public boolean isAll() {
        return ALBUM_ID_ALL.equals(mBucketId);
    }

    public boolean isEmpty() {
        return mCount == 0;
    }

    public boolean isGif() {
        return MimeType.isGif(mMimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(this.mMimeType);
    }

    /**
     * 判断是否为系统相册。
     */
    public boolean isSystem() {
        return ALBUM_SYSTEM.equals(mBucketId);
    }

    public boolean isVideo() {
        return MimeType.isVideo(this.mMimeType);
    }

    public void setCount(long mCount) {
        this.mCount = mCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the reads in the Parcel constructor exactly, or values land in
        // the wrong fields.
        dest.writeLong(mId);
        dest.writeString(mBucketId);
        dest.writeString(mCoverPath);
        dest.writeString(mDisplayName);
        dest.writeString(mMimeType);
        dest.writeLong(mCount);
    }

    public static final Creator<MediaAlbum> CREATOR = new Creator<MediaAlbum>() {
        @Override
        public MediaAlbum createFromParcel(Parcel source) {
            return new MediaAlbum(source);
        }

        @Override
        public MediaAlbum[] newArray(int size) {
            return new MediaAlbum[size];
        }
    };

    public MediaAlbum(Parcel in) {
        this.mId = in.readLong();
        this.mBucketId = in.readString();
        this.mCoverPath = in.readString();
        this.mDisplayName = in.readString();
        this.mMimeType = in.readString();
        this.mCount = in.readLong();
    }
}
