/*
 * Models one media item, or a placeholder row in a media list, with its file paths, size,
 * duration, dimensions, list positions, crop, compress and edit results, upload state and
 * location. The static valueOf, valueOfQ and valueNewOf factories read one cursor row into a
 * Builder, and the Builder's private constructor copies its fields into a new entity. On Android Q
 * and later, that constructor also caches a MediaStore content URI. Entities cross component
 * boundaries as Parcels, and the Parcel constructor must read fields in exactly the order
 * writeToParcel writes them. Location arrives through setLocation, which posts to a LiveData that
 * a one-shot observer from addLocationObserve consumes; release detaches that observer.
 */
package com.soltefen.lego.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.soltefen.lego.dao.LegoItemDao;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;

import app.media3.MediaInfo;

import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import com.seltanex.soltefen.helper.DensityUtils;

/**
 * Implements three roles: Parcelable for Parcel transfer, Serializable, and Comparable to give
 * lists an order by creation time and then by the tie-breakers in compareTo. equals and hashCode
 * use a separate, smaller set of fields.
 */
public class MediaEntity implements Serializable, Parcelable, Comparable<MediaEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Sentinel ids mark list rows that are not real media: a capture cell, a header, a footer and
     * an empty placeholder. They are negative, so they cannot equal any positive row id read by
     * the factories. getLocalUri builds a content URI only when id is greater than zero, so these
     * rows never get one.
     */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final long ITEM_ID_HEADER = -2;
    public static final long ITEM_ID_FOOTER = -3;
    public static final long ITEM_ID_EMPTY = -4;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    private long id;
    /**
     * Both positions start at -1 when an entity comes from a Parcel. Through the Builder, position
     * also defaults to -1, but readPosition takes realPosition, which stays 0 unless
     * realPosition(...) is called.
     */
    public int position = -1;
    public int readPosition = -1;
    public String momentId;

    private String mimeType;
    private String mediaName;
    private long createTime;
    private long modifiedTime;
    private long addTime;
    private long takenTime;
    private String formatDate;
    private String localPath;
    private String localThumbnailPath;
    private long duration;
    private boolean isChecked;
    private int headPosition;
    // 需要分组的list中的起始位置和终结位置
    private int[] groupMediaPosition = new int[2];
    /**
     * Copied through Parcels and the Builder, but nothing in this class reads it except its
     * getter.
     */
    private int number;

    private int width;
    private int height;
    private int orientation;
    private long size;
    private double latitude;
    private double longitude;
    public boolean isQueryLocation;
    private double pointX;
    private double pointY;

    private String uploadBabyId;
    /**
     * A boxed Boolean so that null can mean the upload state is unknown, which is distinct from
     * false. Both Parcel paths keep the null.
     */
    private Boolean isUploaded;
    private String onlinePath;
    private String onlineThumbnailPath;

    private boolean isError;
    private boolean isCompressed;
    private String compressPath;
    private String cutPath;
    private int cropOffsetX;
    private int cropOffsetY;
    private int cropWidth;
    private int cropHeight;
    private float cropAspectRatio;
    private boolean isCut;
    private String editPath;

    public String formatUrl;
    public boolean needFormat;
    public String service;
    public String formatAction;

    /**
     * Filled lazily by getLocalUri and reused after that. It is not written to a Parcel, so an
     * entity rebuilt from one computes it again on first use.
     */
    private Uri localUri;

    public String latLngPoiName;
    public String latLngProvinceName;
    public boolean isSameCluster;

    /**
     * 是否是动图
     */
    private Boolean isMotionPhoto;

    /**
     * Carries the coordinates posted by setLocation to the observer registered in
     * addLocationObserve. A field initializer creates it, so every construction path, the Parcel
     * one included, gets its own instance.
     */
    private MutableLiveData<Pair<Double, Double>> gpsLive = new MutableLiveData<>();

    /**
     * The single lambda currently registered on gpsLive, kept so it can be removed after its first
     * delivery or by release. It is null while nothing is registered.
     */
    private Observer<Pair<Double, Double>> locationObserver;

    private MediaEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Moving, adding or removing one
     * read without the matching write shifts every later value into the wrong field. Fields
     * outside this sequence, such as modifiedTime, addTime, takenTime, momentId, the format fields
     * and the place names, come back at their Java defaults. groupMediaPosition is replaced by the
     * array read here.
     */
    public MediaEntity(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        mediaName = in.readString();
        createTime = in.readLong();
        formatDate = in.readString();
        localPath = in.readString();
        localThumbnailPath = in.readString();
        duration = in.readLong();
        isChecked = in.readByte() != 0;
        position = in.readInt();
        readPosition = in.readInt();
        headPosition = in.readInt();
        groupMediaPosition = in.createIntArray();
        number = in.readInt();
        width = in.readInt();
        height = in.readInt();
        orientation = in.readInt();
        size = in.readLong();
        latitude = in.readDouble();
        longitude = in.readDouble();
        isQueryLocation = in.readByte() != 0;
        isUploaded = (Boolean) in.readValue(Boolean.class.getClassLoader());
        uploadBabyId = in.readString();
        onlinePath = in.readString();
        onlineThumbnailPath = in.readString();
        isError = in.readByte() != 0;
        isCompressed = in.readByte() != 0;
        compressPath = in.readString();
        cutPath = in.readString();
        cropOffsetX = in.readInt();
        cropOffsetY = in.readInt();
        cropWidth = in.readInt();
        cropHeight = in.readInt();
        cropAspectRatio = in.readFloat();
        isCut = in.readByte() != 0;
        editPath = in.readString();
        isMotionPhoto = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Android finds this public static field by name when it recreates a MediaEntity from a
     * Parcel. Each entity is read through the Parcel constructor.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * Moves only the end of the group range. For example, {3, 7} after addGroupMediaEnd(2) becomes
     * {3, 9}.
     */
    public void addGroupMediaEnd(int position) {
        groupMediaPosition[1] += position;
    }

    /**
     * Shifts the whole group range. For example, {3, 7} after addGroupMediaList(2) becomes {5, 9}.
     * A negative argument shifts it back.
     */
    public void addGroupMediaList(int position) {
        groupMediaPosition[0] += position;
        groupMediaPosition[1] += position;
    }

    /**
     * Offsets the header position by the given amount. Callers pass a delta here, not a new value;
     * setHeadPosition is the absolute form.
     */
    public void addHeadPosition(int position) {
        headPosition += position;
    }

    /**
     * Copies the fields passed to the builder below into a new entity. It passes readPosition as
     * realPosition, so the clone keeps it. Fields not passed take Builder defaults: isChecked
     * false, isUploaded null, uploadBabyId and momentId null, group range {0, 0}. The clone's
     * location-observer state is fresh, and on Android Q and later the clone gets its own cached
     * URI.
     */
    public MediaEntity cloneEntity() {
        return MediaEntity
                .newBuilder()
                .id(id)
                .formatDate(formatDate)
                .realPosition(readPosition)
                .latLngProvinceName(latLngProvinceName)
                .latLngPoiName(latLngPoiName)
                .latitude(latitude)
                .longitude(longitude)
                .createTime(createTime)
                .takenTime(takenTime)
                .service(service)
                .compressPath(compressPath)
                .cropAspectRatio(cropAspectRatio)
                .cropHeight(cropHeight)
                .cropOffsetX(cropOffsetX)
                .cropOffsetY(cropOffsetY)
                .cropWidth(cropWidth)
                .cutPath(cutPath)
                .duration(duration)
                .editPath(editPath)
                .formatAction(formatAction)
                .formatTime(modifiedTime, addTime)
                .headerPosition(headPosition)
                .position(position)
                .formatUrl(formatUrl)
                .width(width)
                .height(height)
                .mimeType(mimeType)
                .localPath(localPath)
                .localThumbnailPath(localThumbnailPath)
                .needFormat(needFormat)
                .size(size)
                .mediaName(mediaName)
                .onlinePath(onlinePath)
                .isCompressed(isCompressed)
                .isSameCluster(isSameCluster)
                .isCut(isCut)
                .isError(isError)
                .number(number)
                .orientation(orientation)
                .onlineThumbnailPath(onlineThumbnailPath)
                .isMotionPhoto(isMotionPhoto)
                .build();
    }

    /**
     * Two entities match when id, mimeType, size, duration, createTime and formatDate all agree.
     * Null mimeType equals only null mimeType, and the same holds for formatDate. Paths, positions
     * and edit state play no part, so two rows of the same file at different list positions are
     * equal.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MediaEntity)) {
            return false;
        } else {
            MediaEntity temp = (MediaEntity) o;
            return (id == temp.id
                    && (((mimeType != null && mimeType.equals(temp.mimeType))
                    || (mimeType == null && temp.mimeType == null)))
                    && size == temp.size
                    && duration == temp.duration
                    && createTime == temp.createTime
                    && (formatDate != null ? formatDate.equals(temp.formatDate) : temp.formatDate == null));
        }
    }

    public long getAddTime() {
        return addTime;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public float getCropAspectRatio() {
        return cropAspectRatio;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public String getCutPath() {
        return cutPath;
    }

    /**
     * For a video with a stored duration below 1, asks MediaInfo to read it from the raw localPath
     * and keeps the result in the field. A lookup that returns a positive value therefore runs
     * once. Images return the stored value unchanged.
     */
    public long getDuration() {
        if (duration < 1 && isVideo()) {
            duration = MediaInfo.getDuration(localPath);
        }
        return duration;
    }

    public String getEditPath() {
        return editPath;
    }

    /**
     * Picks the most processed file that exists as a path. editPath wins over compressPath, and
     * compressPath wins over localPath. For example, an item with only compressPath and localPath
     * set returns compressPath. Empty strings count as absent.
     */
    public String getFinalPath() {
        if (!TextUtils.isEmpty(editPath)) {
            return editPath;
        } else if (!TextUtils.isEmpty(compressPath)) {
            return compressPath;
        } else {
            return localPath;
        }
    }

    /**
     * Returns the parent directory of the raw localPath: "/a/b/c.jpg" gives "/a/b". A path with no
     * separator gives null from File.getParent, and an empty or null path gives null here.
     */
    public String getFolderPath() {
        if (!TextUtils.isEmpty(localPath)) {
            return new File(localPath).getParent();
        } else {
            return null;
        }
    }

    public String getFormatDate() {
        return formatDate;
    }

    /**
     * Returns the live two-element array {start, end}, not a copy. Writes into it change this
     * entity directly.
     */
    public int[] getGroupMediaPosition() {
        return groupMediaPosition;
    }

    public int getHeadPosition() {
        return headPosition;
    }

    public int getHeight() {
        return height;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * Below Android Q, returns the raw file path. From Q on, it returns the content URI string
     * from getLocalUri, which falls back to the raw path when no URI can be made. Code that needs
     * a filesystem path on every release should call getLowVersionLocalPath instead.
     */
    public String getLocalPath() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return getLowVersionLocalPath();
        }
        return getLocalUri();
    }

    public String getLowVersionLocalPath() {
        return localPath;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    /**
     * Computes the URI once and caches it. After that, setId, setMimeType and setLocalPath do not
     * change what this returns. Below Android Q, the cache stays empty and the raw localPath comes
     * back.
     */
    public String getLocalUri() {
        if (localUri == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (id > 0) {
                Uri baseUri;
                // The MediaStore collection is chosen from the MIME type: images, videos, or the
                // generic external files table for anything else.
                if (isImage()) {
                    //图片
                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (isVideo()) {
                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    baseUri = MediaStore.Files.getContentUri("external");
                }
                // Appends the row id to the collection URI. For example, an image with id 42 gives
                // the images collection URI followed by "/42".
                localUri = ContentUris.withAppendedId(baseUri, id);
                if (localUri == null && !TextUtils.isEmpty(localPath)
                        && localPath.startsWith("content://")) {
                    localUri = Uri.parse(localPath);
                }
            } else {
                if (!TextUtils.isEmpty(localPath)
                        && localPath.startsWith("content://")) {
                    localUri = Uri.parse(localPath);
                }
            }
        }
        // Falls back to the raw path, which may be null, whenever no URI could be formed.
        return localUri != null ? localUri.toString() : localPath;
    }


    public String getMediaName() {
        return mediaName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getSize() {
        return size;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public int getNumber() {
        return number;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public int getOrientation() {
        return orientation;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getPointX() {
        return pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public int getPosition() {
        return position;
    }

    public int getReadPosition() {
        return readPosition;
    }

    public long getTakenTime() {
        return takenTime;
    }

    public String getUploadBabyId() {
        return uploadBabyId;
    }

    public Boolean getUploaded() {
        return isUploaded;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Hashes the same fields that equals compares, so equal entities hash alike. A null mimeType
     * skips its step entirely rather than adding 0. For example, with id 1 and a null mimeType,
     * the first two steps leave result at 31 + 1 = 32.
     */
    @Override
    public int hashCode() {
        int result = 31
                + Long.valueOf(id).hashCode();
        result = mimeType != null ? result * 31 + mimeType.hashCode() : result;
        result = result * 31 + Long.valueOf(size).hashCode();
        result = result * 31 + Long.valueOf(duration).hashCode();
        result = result * 31 + Long.valueOf(createTime).hashCode();
        result = result * 31 + (formatDate != null ? formatDate.hashCode() : 0);
        return result;
    }

    public boolean isCaptureItem() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isHeaderItem() {
        return id == ITEM_ID_HEADER;
    }

    public boolean isFooterItem() {
        return id == ITEM_ID_FOOTER;
    }

    public boolean isEmptyItem() {
        return id == ITEM_ID_EMPTY;
    }


    /**
     * True for every id other than the four sentinels, including 0 and any other negative id.
     */
    public boolean isMediaItem() {
        return !isCaptureItem() && !isHeaderItem() && !isFooterItem() && !isEmptyItem();
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public boolean isCut() {
        return isCut;
    }

    public boolean isError() {
        return isError;
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public Boolean isMotionPhoto() {
        return isMotionPhoto;
    }

    public Boolean isUploaded() {
        return isUploaded;
    }

    /**
     * Reads the duration field directly rather than calling getDuration, so no MediaInfo lookup
     * happens here. A video stored with duration 0 is invalid; an image is always valid.
     */
    public boolean isValid() {
        // 过滤时长为0的视频
        return !isVideo() || duration > 0;
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /**
     * Detaches a location observer that has not fired yet. Calling this when none is registered,
     * or calling it twice, does nothing.
     */
    public void release() {
        if (locationObserver != null) {
            gpsLive.removeObserver(locationObserver);
            locationObserver = null;
        }
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCropAspectRatio(float cropAspectRatio) {
        this.cropAspectRatio = cropAspectRatio;
    }


    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public void setCropOffsetX(int cropOffsetX) {
        this.cropOffsetX = cropOffsetX;
    }

    public void setCropOffsetY(int cropOffsetY) {
        this.cropOffsetY = cropOffsetY;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setGroupMediaList(int start, int end) {
        groupMediaPosition[0] = start;
        groupMediaPosition[1] = end;
    }

    public void setHeadPosition(int headPosition) {
        this.headPosition = headPosition;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(long id) {
        this.id = id;
    }


    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    /**
     * Stores the coordinates, marks the location as queried, and posts the pair to gpsLive.
     * Because postValue is used, the observer runs later on the main thread, so this can be called
     * from a background thread.
     */
    public void setLocation(final double latitude, final double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        isQueryLocation = true;
        gpsLive.postValue(new Pair<>(latitude, longitude));
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Registers a one-shot listener that calls observer.locationChanged with this entity the first
     * time gpsLive delivers a value while the owner is active.
     */
    public void addLocationObserve(LifecycleOwner owner, MediaEntityLocationObserver observer) {
        // If gpsLive already has any observer, the call returns without registering, so a second
        // caller's observer is not notified.
        if (gpsLive.hasObservers()) {
            return;
        }
        if (locationObserver == null) {
            // The lambda removes itself before calling back, so later setLocation calls no longer
            // reach the callback. If gpsLive already holds a value when observe is called,
            // LiveData delivers it as soon as the owner becomes active.
            locationObserver = latLong -> {
                if (locationObserver != null) {
                    gpsLive.removeObserver(locationObserver);
                    locationObserver = null;
                }
                if (observer != null) {
                    observer.locationChanged(this);
                }
            };
        }
        // Ties the registration to the owner's lifecycle. LiveData also removes the observer when
        // the owner is destroyed, but the field is only cleared by the lambda or by release.
        gpsLive.observe(owner, locationObserver);
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setMotionPhoto(Boolean motionPhoto) {
        isMotionPhoto = motionPhoto;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public void setOnlineThumbnailPath(String onlineThumbnailPath) {
        this.onlineThumbnailPath = onlineThumbnailPath;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }

    /**
     * The int form widens to long. It exists alongside setSize(long), so either argument type
     * compiles.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setTakenTime(long takenTime) {
        this.takenTime = takenTime;
    }

    public void setUploadBabyId(String uploadBabyId) {
        this.uploadBabyId = uploadBabyId;
    }

    public void setUploaded(Boolean uploaded) {
        isUploaded = uploaded;
    }

    /**
     * The primitive form always stores true or false; only the Boolean overload can set null.
     */
    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Must write the same fields in the same order the Parcel constructor reads them. isUploaded
     * and isMotionPhoto go through writeValue so that null survives the round trip. The fields
     * left out here come back at defaults on the other side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeString(mediaName);
        dest.writeLong(createTime);
        dest.writeString(formatDate);
        dest.writeString(localPath);
        dest.writeString(localThumbnailPath);
        dest.writeLong(duration);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(position);
        dest.writeInt(readPosition);
        dest.writeInt(headPosition);
        dest.writeIntArray(groupMediaPosition);
        dest.writeInt(number);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(orientation);
        dest.writeLong(size);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte((byte) (isQueryLocation ? 1 : 0));
        dest.writeValue(isUploaded);
        dest.writeString(uploadBabyId);
        dest.writeString(onlinePath);
        dest.writeString(onlineThumbnailPath);
        dest.writeByte((byte) (isError ? 1 : 0));
        dest.writeByte((byte) (isCompressed ? 1 : 0));
        dest.writeString(compressPath);
        dest.writeString(cutPath);
        dest.writeInt(cropOffsetX);
        dest.writeInt(cropOffsetY);
        dest.writeInt(cropWidth);
        dest.writeInt(cropHeight);
        dest.writeFloat(cropAspectRatio);
        dest.writeByte((byte) (isCut ? 1 : 0));
        dest.writeString(editPath);
        dest.writeValue(isMotionPhoto);
    }

    /**
     * 通过创建时间确定讲这个媒体排序排的具体位置（从小到大）
     */
    @Override
    public int compareTo(@NonNull MediaEntity e1) {
        // 创建时间正序
        if (createTime < e1.createTime) {
            return -1;
        } else if (createTime > e1.createTime) {
            return 1;
        }
        // 数据库排序逆序
        if (position < e1.position) {
            return 1;
        } else if (position > e1.position) {
            return -1;
        }
        // 文件大小正序
        if (size < e1.getSize()) {
            return -1;
        } else if (size > e1.getSize()) {
            return 1;
        }

        // 文件路径长度正序
        if (localPath != null && e1.localPath != null) {
            // Path tie-break: the shorter path sorts first, so "/a/1.jpg" comes before
            // "/a/10.jpg". With equal lengths the last character decides. When either path
            // is null the step is skipped.
            if (localPath.length() < e1.localPath.length()) {
                return -1;
            } else if (localPath.length() > e1.localPath.length()) {
                return 1;
            }

            // 文件路径末字符正序
            if (localPath.isEmpty()) {
                // At this point the two lengths are equal, so an empty localPath means the other
                // is empty too. Returning here avoids indexing at -1.
                return 0;
            } else if (localPath.charAt(localPath.length() - 1) <
                    e1.localPath.charAt(e1.localPath.length() - 1)) {
                return -1;
            } else if (localPath.charAt(localPath.length() - 1) >
                    e1.localPath.charAt(e1.localPath.length() - 1)) {
                return 1;
            }
        }
        // Reached when every stage ties, or when either path is null after equal createTime,
        // position and size.
        return 0;
    }

    /**
     * Collects values for one entity. Every unset field keeps its Java default except position,
     * which starts at -1. The Builder can itself be parceled, through its own field order and
     * encoding, separate from the entity's.
     */
    public static final class Builder implements Parcelable {
        private long id;
        private int position;
        private String mediaName;

        private long mediaModifiedTime;
        private long mediaAddTime;
        private long mediaTakenTime;

        private Boolean isMotionPhoto;

        private String momentId;
        private int realPosition;
        private int height;
        private boolean needFormat;
        private String service;
        private String formatAction;
        private String formatUrl;
        private int start;
        private int end;
        private int headerPosition;

        private long size;
        private long duration;
        private double longitude;
        private double latitude;
        private int width;
        private long createTime;
        private int orientation;
        private String mimeType;
        private String formatDate;
        private String localPath;
        private String localThumbnailPath;
        private boolean isChecked;
        private int number;

        private boolean isError;
        private boolean isCompressed;
        private String compressPath;
        private String cutPath;
        private int cropOffsetX;
        private int cropOffsetY;
        private int cropWidth;
        private int cropHeight;
        private float cropAspectRatio;
        private boolean isCut;
        private String editPath;

        private String uploadBabyId;
        private Boolean isUploaded;
        private String onlinePath;
        private String onlineThumbnailPath;

        private String latLngPoiName;
        private String latLngProvinceName;
        private boolean isSameCluster;

        public Builder() {
            position = -1;
        }

        /**
         * Each call creates a new entity from the current values. On Android Q and later, that
         * entity resolves its content URI during construction, so id and mimeType should be set
         * before build.
         */
        public MediaEntity build() {
            return new MediaEntity(this);
        }

        public Builder compressPath(String compressPath) {
            this.compressPath = compressPath;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public Builder cropAspectRatio(float cropAspectRatio) {
            this.cropAspectRatio = cropAspectRatio;
            return this;
        }

        public Builder cropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder cropOffsetX(int cropOffsetX) {
            this.cropOffsetX = cropOffsetX;
            return this;
        }

        public Builder cropOffsetY(int cropOffsetY) {
            this.cropOffsetY = cropOffsetY;
            return this;
        }

        public Builder cropWidth(int cropWidth) {
            this.cropWidth = cropWidth;
            return this;
        }

        public Builder cutPath(String cutPath) {
            this.cutPath = cutPath;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder editPath(String editPath) {
            this.editPath = editPath;
            return this;
        }

        public Builder formatAction(String formatAction) {
            this.formatAction = formatAction;
            return this;
        }

        public Builder formatDate(String formatDate) {
            this.formatDate = formatDate;
            return this;
        }

        /**
         * Takes the modified time first and the add time second; the factories pass their cursor
         * columns in that order.
         */
        public Builder formatTime(long mediaModifiedTime, long mediaAddTime) {
            this.mediaAddTime = mediaAddTime;
            this.mediaModifiedTime = mediaModifiedTime;
            return this;
        }

        public Builder formatUrl(String formatUrl) {
            this.formatUrl = formatUrl;
            return this;
        }

        public Builder headerPosition(int headerPosition) {
            this.headerPosition = headerPosition;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder isChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        public Builder isCompressed(boolean isCompressed) {
            this.isCompressed = isCompressed;
            return this;
        }

        public Builder isCut(boolean isCut) {
            this.isCut = isCut;
            return this;
        }

        public Builder isError(boolean isError) {
            this.isError = isError;
            return this;
        }

        public Builder isMotionPhoto(Boolean isMotionPhoto) {
            this.isMotionPhoto = isMotionPhoto;
            return this;
        }

        public Builder isSameCluster(boolean isSameCluster) {
            this.isSameCluster = isSameCluster;
            return this;
        }

        /**
         * Accepts only a primitive, so isUploaded stays null unless this is called.
         */
        public Builder isUploaded(boolean isUploaded) {
            this.isUploaded = isUploaded;
            return this;
        }

        public Builder latLngPoiName(String latLngPoiName) {
            this.latLngPoiName = latLngPoiName;
            return this;
        }

        public Builder latLngProvinceName(String latLngProvinceName) {
            this.latLngProvinceName = latLngProvinceName;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder localThumbnailPath(String localThumbnailPath) {
            this.localThumbnailPath = localThumbnailPath;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder mediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder momentId(String momentId) {
            this.momentId = momentId;
            return this;
        }

        public Builder needFormat(boolean needFormat) {
            this.needFormat = needFormat;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public Builder onlinePath(String onlinePath) {
            this.onlinePath = onlinePath;
            return this;
        }

        public Builder onlineThumbnailPath(String onlineThumbnailPath) {
            this.onlineThumbnailPath = onlineThumbnailPath;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder realPosition(int realPosition) {
            this.realPosition = realPosition;
            return this;
        }

        public Builder service(String service) {
            this.service = service;
            return this;
        }

        /**
         * start and end become the entity's groupMediaPosition {start, end}. Without this call the
         * range is {0, 0}.
         */
        public Builder setGroupMediaList(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder takenTime(long mediaTakenTime) {
            this.mediaTakenTime = mediaTakenTime;
            return this;
        }

        public Builder uploadBabyId(String uploadBabyId) {
            this.uploadBabyId = uploadBabyId;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Carries a subset of the builder: id, formatDate, takenTime, the format fields and the
         * place names are not written. Whatever the reader gets for them is a default. The order
         * here must match Builder(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mimeType);
            dest.writeString(mediaName);
            dest.writeLong(createTime);
            dest.writeString(localPath);
            dest.writeString(localThumbnailPath);
            dest.writeLong(duration);
            dest.writeByte((byte) (isChecked ? 1 : 0));
            dest.writeInt(position);
            dest.writeInt(number);
            dest.writeInt(width);
            dest.writeInt(height);
            dest.writeInt(orientation);
            dest.writeLong(size);
            dest.writeDouble(latitude);
            dest.writeDouble(longitude);
            // isUploaded is written as a string, "1" or "0", or null when unset, so its three
            // states survive.
            dest.writeString(isUploaded == null ? null : (isUploaded ? "1" : "0"));
            dest.writeString(uploadBabyId);
            dest.writeString(onlinePath);
            dest.writeString(onlineThumbnailPath);
            dest.writeByte((byte) (isError ? 1 : 0));
            dest.writeByte((byte) (isCompressed ? 1 : 0));
            dest.writeString(compressPath);
            dest.writeString(cutPath);
            dest.writeInt(cropOffsetX);
            dest.writeInt(cropOffsetY);
            dest.writeInt(cropWidth);
            dest.writeInt(cropHeight);
            dest.writeFloat(cropAspectRatio);
            dest.writeByte((byte) (isCut ? 1 : 0));
            dest.writeString(editPath);
            dest.writeValue(isMotionPhoto);
        }

        /**
         * Reads in the order Builder.writeToParcel writes. It does not run the no-arg constructor,
         * so position comes from the Parcel rather than the -1 default.
         */
        public Builder(Parcel in) {
            mimeType = in.readString();
            mediaName = in.readString();
            createTime = in.readLong();
            localPath = in.readString();
            localThumbnailPath = in.readString();
            duration = in.readLong();
            isChecked = in.readByte() != 0;
            position = in.readInt();
            number = in.readInt();
            width = in.readInt();
            height = in.readInt();
            orientation = in.readInt();
            size = in.readLong();
            latitude = in.readDouble();
            longitude = in.readDouble();
            String isUploadedStr = in.readString();
            // Turns the string back into a Boolean. Null or empty gives null, "1" gives true, and
            // any other text gives false.
            isUploaded = TextUtils.isEmpty(isUploadedStr) ? null : "1".equals(isUploadedStr);
            uploadBabyId = in.readString();
            onlinePath = in.readString();
            onlineThumbnailPath = in.readString();
            isError = in.readByte() != 0;
            isCompressed = in.readByte() != 0;
            compressPath = in.readString();
            cutPath = in.readString();
            cropOffsetX = in.readInt();
            cropOffsetY = in.readInt();
            cropWidth = in.readInt();
            cropHeight = in.readInt();
            cropAspectRatio = in.readFloat();
            isCut = in.readByte() != 0;
            editPath = in.readString();
            isMotionPhoto = (Boolean) in.readValue(Boolean.class.getClassLoader());
        }

        /**
         * Lets a Builder be rebuilt from a Parcel through Builder(Parcel), kept separate from the
         * entity's CREATOR.
         */
        public static final Creator<MediaEntity.Builder> CREATOR = new Creator<MediaEntity.Builder>() {
            @Override
            public MediaEntity.Builder createFromParcel(Parcel in) {
                return new MediaEntity.Builder(in);
            }

            @Override
            public MediaEntity.Builder[] newArray(int size) {
                return new MediaEntity.Builder[size];
            }
        };
    }

    /**
     * Tells whether a cursor comes from the LegoItemDao table, by checking whether it has the
     * MediaId column. getColumnIndex returns -1 when the column is missing. The answer decides
     * whether valueNewOf's ordinal-based reads fit the cursor.
     */
    public static boolean canUseLegoDB(Cursor cursor) {
        return cursor.getColumnIndex(LegoItemDao.Properties.MediaId.columnName) != -1;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies each builder field into the new entity. Renamed fields map as follows:
     * mediaModifiedTime to modifiedTime, mediaAddTime to addTime, mediaTakenTime to takenTime,
     * realPosition to readPosition, and headerPosition to headPosition.
     */
    private MediaEntity(Builder builder) {
        this.id = builder.id;
        this.mimeType = builder.mimeType;
        this.mediaName = builder.mediaName;
        this.createTime = builder.createTime;
        this.modifiedTime = builder.mediaModifiedTime;
        this.addTime = builder.mediaAddTime;
        this.takenTime = builder.mediaTakenTime;
        this.isMotionPhoto = builder.isMotionPhoto;
        this.formatDate = builder.formatDate;
        this.localPath = builder.localPath;
        this.momentId = builder.momentId;
        this.localThumbnailPath = builder.localThumbnailPath;
        this.duration = builder.duration;
        this.isChecked = builder.isChecked;
        this.position = builder.position;
        // A new array each time, so entities built from the same Builder do not share a group
        // range.
        this.groupMediaPosition = new int[]{builder.start, builder.end};
        this.number = builder.number;
        this.width = builder.width;
        this.height = builder.height;
        this.orientation = builder.orientation;
        this.size = builder.size;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.readPosition = builder.realPosition;
        this.isUploaded = builder.isUploaded;
        this.uploadBabyId = builder.uploadBabyId;
        this.onlinePath = builder.onlinePath;
        this.onlineThumbnailPath = builder.onlineThumbnailPath;
        this.isError = builder.isError;
        this.isCompressed = builder.isCompressed;
        this.compressPath = builder.compressPath;
        this.cutPath = builder.cutPath;
        this.cropOffsetX = builder.cropOffsetX;
        this.cropOffsetY = builder.cropOffsetY;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
        this.cropAspectRatio = builder.cropAspectRatio;
        this.isCut = builder.isCut;
        this.editPath = builder.editPath;
        this.headPosition = builder.headerPosition;
        this.formatUrl = builder.formatUrl;
        this.needFormat = builder.needFormat;
        this.service = builder.service;
        this.formatAction = builder.formatAction;
        this.latLngPoiName = builder.latLngPoiName;
        this.latLngProvinceName = builder.latLngProvinceName;
        this.isSameCluster = builder.isSameCluster;
        // Resolves and caches the content URI now, using the id, mimeType and localPath just
        // copied. Below Android Q the call only returns the raw path.
        getLocalUri();
    }

    public static MediaEntity valueOf(Cursor cursor) {
        // Android Q 以下的游标多了经纬度和格式化日期列
        if (DensityUtils.isAndroidQOrLater()) {
            // The Android Q and later layout has ten columns, 0 to 9, with no latitude, longitude
            // or formatted date. Those fields stay at 0 and null. readPosition ends up 0 because
            // realPosition is not set.
            return MediaEntity.newBuilder()
                    .id(cursor.getLong(0))
                    .localPath(cursor.getString(1))
                    .mediaName(cursor.getString(2))
                    .mimeType(cursor.getString(3))
                    .size(cursor.getLong(4))
                    .width(cursor.getInt(5))
                    .height(cursor.getInt(6))
                    .orientation(cursor.getInt(7))
                    .duration(cursor.getLong(8))
                    .createTime(cursor.getLong(9))
                    .build();
        } else {
            // The older layout has thirteen columns: latitude and longitude sit at 7 and 8, which
            // pushes orientation, duration and createTime down to 9 through 11, and formatDate is
            // at 12. The projection that produced the cursor must list columns in exactly this
            // order.
            return MediaEntity.newBuilder()
                    .id(cursor.getLong(0))
                    .localPath(cursor.getString(1))
                    .mediaName(cursor.getString(2))
                    .mimeType(cursor.getString(3))
                    .size(cursor.getLong(4))
                    .width(cursor.getInt(5))
                    .height(cursor.getInt(6))
                    .latitude(cursor.getDouble(7))
                    .longitude(cursor.getDouble(8))
                    .orientation(cursor.getInt(9))
                    .duration(cursor.getLong(10))
                    .createTime(cursor.getLong(11))
                    .formatDate(cursor.getString(12))
                    .build();
        }
    }


    /**
     * Same column layouts as valueOf(Cursor), plus the modified and added times and the list
     * positions supplied by the caller.
     */
    public static MediaEntity valueOf(Cursor cursor, int headerPosition, int position, int realPosition) {
        // Android Q 以下的游标多了经纬度和格式化日期列
        if (DensityUtils.isAndroidQOrLater()) {
            // On Android Q and later, the modified and added times follow createTime at columns 10
            // and 11.
            return MediaEntity.newBuilder()
                    .id(cursor.getLong(0))
                    .localPath(cursor.getString(1))
                    .mediaName(cursor.getString(2))
                    .mimeType(cursor.getString(3))
                    .size(cursor.getLong(4))
                    .width(cursor.getInt(5))
                    .height(cursor.getInt(6))
                    .orientation(cursor.getInt(7))
                    .duration(cursor.getLong(8))
                    .createTime(cursor.getLong(9))
                    .formatTime(cursor.getLong(10), cursor.getLong(11))
                    .headerPosition(headerPosition)
                    .position(position)
                    .realPosition(realPosition)
                    .build();
        } else {
            // In the older layout, the times come after formatDate, at columns 13 and 14.
            return MediaEntity.newBuilder()
                    .id(cursor.getLong(0))
                    .localPath(cursor.getString(1))
                    .mediaName(cursor.getString(2))
                    .mimeType(cursor.getString(3))
                    .size(cursor.getLong(4))
                    .width(cursor.getInt(5))
                    .height(cursor.getInt(6))
                    .latitude(cursor.getDouble(7))
                    .longitude(cursor.getDouble(8))
                    .orientation(cursor.getInt(9))
                    .duration(cursor.getLong(10))
                    .formatTime(cursor.getLong(13), cursor.getLong(14))
                    .createTime(cursor.getLong(11))
                    .formatDate(cursor.getString(12))
                    .headerPosition(headerPosition)
                    .position(position)
                    .realPosition(realPosition)
                    .build();
        }
    }

    /**
     * @param isMillTime 是否需要将秒转换为毫秒
     */
    public static MediaEntity valueOfQ(Cursor cursor, int headerPosition, boolean isMillTime,
                                       int position, int realPosition) {
        // Assumes the Android Q column order: 0 to 8 as in valueOf, createTime at 9, the modified
        // and added times at 10 and 11, and takenTime at 12.
        Builder builder = newBuilder()
                .id(cursor.getLong(0))
                .localPath(cursor.getString(1))
                .mediaName(cursor.getString(2))
                .mimeType(cursor.getString(3))
                .size(cursor.getLong(4))
                .width(cursor.getInt(5))
                .height(cursor.getInt(6))
                .orientation(cursor.getInt(7))
                .duration(cursor.getLong(8))
                .formatTime(cursor.getLong(10), cursor.getLong(11))
                .takenTime(cursor.getLong(12));
        // Only createTime is scaled. When isMillTime is true, seconds become milliseconds: 1000
        // becomes 1000000. The modified, added and taken times are passed through as read.
        final long createTime = cursor.getLong(9);
        return builder
                .createTime(isMillTime ? createTime * 1000L : createTime)
                .headerPosition(headerPosition)
                .position(position)
                .realPosition(realPosition)
                .build();
    }

    /**
     * @param isMillTime 是否需要将秒转换为毫秒
     */
    public static MediaEntity valueOfQ(Cursor cursor, Calendar calendarGetter, boolean isMillTime) {
        // Scales createTime the same way as the other valueOfQ, then loads it into the caller's
        // Calendar. The Calendar is mutated, so one instance can be reused across rows on a single
        // thread.
        final long createTime = isMillTime ? (cursor.getLong(9) * 1000L) : cursor.getLong(9);
        calendarGetter.setTimeInMillis(createTime);

        // formatDate is built from Calendar fields with no zero padding. Calendar.MONTH is
        // zero-based, so the first month prints as 0, and day 1 prints as 1, not 01.
        return newBuilder()
                .id(cursor.getLong(0))
                .localPath(cursor.getString(1))
                .mediaName(cursor.getString(2))
                .mimeType(cursor.getString(3))
                .size(cursor.getLong(4))
                .width(cursor.getInt(5))
                .height(cursor.getInt(6))
                .orientation(cursor.getInt(7))
                .duration(cursor.getLong(8))
                .formatTime(cursor.getLong(10), cursor.getLong(11))
                .takenTime(cursor.getLong(12))
                .createTime(createTime)
                .formatDate(calendarGetter.get(Calendar.YEAR)
                        + "-" + calendarGetter.get(Calendar.MONTH)
                        + "-" + calendarGetter.get(Calendar.DAY_OF_MONTH))
                .build();
    }

    /**
     * 新建统一格式
     */
    public static MediaEntity valueNewOf(Cursor cursor, int start, int end, int number) {

        // Reads the columns named by LegoItemDao property ordinals, except formatDate, which is
        // fixed at column 20. Duration is read as an int, and latitude and longitude as floats
        // widened to double. A null motion-photo column leaves isMotionPhoto null; any non-zero
        // value means true. start goes to the header position, end to position, and number to
        // readPosition.
        return MediaEntity.newBuilder()
                .id(cursor.getLong(LegoItemDao.Properties.MediaId.ordinal))
                .localPath(cursor.getString(LegoItemDao.Properties.MediaData.ordinal))
                .mediaName(cursor.getString(LegoItemDao.Properties.MediaDisplayName.ordinal))
                .mimeType(cursor.getString(LegoItemDao.Properties.MediaMimeType.ordinal))
                .size(cursor.getLong(LegoItemDao.Properties.MediaSize.ordinal))
                .width(cursor.getInt(LegoItemDao.Properties.MediaWidth.ordinal))
                .height(cursor.getInt(LegoItemDao.Properties.MediaHeight.ordinal))
                .orientation(cursor.getInt(LegoItemDao.Properties.MediaOrientation.ordinal))
                .duration(cursor.getInt(LegoItemDao.Properties.MediaDuration.ordinal))
                .latitude(cursor.getFloat(LegoItemDao.Properties.MediaLatitude.ordinal))
                .longitude(cursor.getFloat(LegoItemDao.Properties.MediaLongitude.ordinal))
                .createTime(cursor.getLong(LegoItemDao.Properties.MediaTime.ordinal))
                .isMotionPhoto(cursor.isNull(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) ? null :
                        (cursor.getShort(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) != 0))
                .formatDate(cursor.getString(20))
                .headerPosition(start)
                .position(end)
                .realPosition(number)
                .build();
    }

    public static MediaEntity valueNewOf(Cursor cursor) {

        // Same column reads as the four-argument valueNewOf, but the list positions are left at
        // Builder defaults: position -1, header 0, readPosition 0, group range {0, 0}.
        return MediaEntity.newBuilder()
                .id(cursor.getLong(LegoItemDao.Properties.MediaId.ordinal))
                .localPath(cursor.getString(LegoItemDao.Properties.MediaData.ordinal))
                .mediaName(cursor.getString(LegoItemDao.Properties.MediaDisplayName.ordinal))
                .mimeType(cursor.getString(LegoItemDao.Properties.MediaMimeType.ordinal))
                .size(cursor.getLong(LegoItemDao.Properties.MediaSize.ordinal))
                .width(cursor.getInt(LegoItemDao.Properties.MediaWidth.ordinal))
                .height(cursor.getInt(LegoItemDao.Properties.MediaHeight.ordinal))
                .orientation(cursor.getInt(LegoItemDao.Properties.MediaOrientation.ordinal))
                .duration(cursor.getInt(LegoItemDao.Properties.MediaDuration.ordinal))
                .latitude(cursor.getFloat(LegoItemDao.Properties.MediaLatitude.ordinal))
                .longitude(cursor.getFloat(LegoItemDao.Properties.MediaLongitude.ordinal))
                .createTime(cursor.getLong(LegoItemDao.Properties.MediaTime.ordinal))
                .isMotionPhoto(cursor.isNull(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) ? null :
                        (cursor.getShort(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) != 0))
                .formatDate(cursor.getString(20))
                .build();
    }
}
