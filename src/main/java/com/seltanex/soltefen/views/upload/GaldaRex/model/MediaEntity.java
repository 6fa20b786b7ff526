/*
 * Holds one media-store item, or a placeholder row marked by a negative id, together with its
 * upload, compression, crop and edit state and its place in a list: position, readPosition, head
 * position and a start/end range. Instances come from static factories that read a cursor by fixed
 * column index, with the layout chosen by Android version, or that read a THAIEntity; every
 * factory goes through the Builder. Entities cross process boundaries as Parcelables, so the
 * parcel constructor must read fields in exactly the order writeToParcel writes them. The local
 * path and the video duration are filled in lazily on first read. Equality and hashing rest on id,
 * type, size, duration, time and day label, while sort order rests on time, position, size and
 * path.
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

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.VideoHelper;
import com.belvitro.db.entities.THAIEntity;

import java.io.File;
import java.io.Serializable;
import java.util.Calendar;

/**
 * Implements three contracts at once: Serializable for Java serialization, Parcelable through
 * CREATOR and writeToParcel, and Comparable through compareTo, which orders by createTime rather
 * than by the fields equals uses.
 */
public class MediaEntity implements Serializable, Parcelable, Comparable<MediaEntity> {

    private static final long serialVersionUID = 1L;

    /**
     * Index of the item in its list, -1 until set. The Builder also defaults it to -1. The parcel
     * keeps it, and compareTo uses it to break createTime ties, with the higher value first.
     */
    public int position = -1;
    /**
     * Starts at -1 here, but an entity made by the Builder takes the Builder's realPosition, which
     * defaults to 0. A built entity therefore reports 0 unless realPosition was called.
     */
    public int readPosition = -1;

    /**
     * Two-slot range: slot 0 holds the start and slot 1 the end. The Builder constructor replaces
     * this array with {start, end}, both 0 unless setGroupMediaList was called on the Builder. The
     * offset methods below shift the slots in place.
     */
    private int[] groupMediaPosition = new int[2];
    /**
     * Negative ids mark rows that are not media, while media ids come from the cursor or from
     * THAIEntity. The is...Item checks below compare id against exactly these four values.
     */
    public static final long ITEM_ID_CAPTURE = -1;
    public static final long ITEM_ID_HEADER = -2;
    public static final long ITEM_ID_FOOTER = -3;
    public static final long ITEM_ID_EMPTY = -4;
    public static final String ITEM_DISPLAY_NAME_CAPTURE = "Capture";

    /**
     * Row id of the item. In Q storage mode getLocalPath appends it to a content URI, and equals
     * and hashCode both include it.
     */
    private long id;

    /**
     * Raw MIME string. isImage, isVideo, isGif and getFileType all read it, and getLocalPath uses
     * it to pick which content collection the URI points into.
     */
    private String mimeType;
    private String mediaName;

    /**
     * Primary sort key in compareTo. In Q storage mode the valueOfQ factories multiply the cursor
     * value by 1000 before storing it here.
     */
    private long createTime;

    /**
     * Path as read from the source row. getLocalPath may return a content URI instead, while
     * getFinalPath, getFolderPath, getDuration and compareTo use this field directly.
     */
    private String localPath;

    private String localThumbnailPath;

    /**
     * For a video this stays 0 or below 1 until getDuration fills it from the file. isValid reads
     * it as stored and requires more than 1000 for a video.
     */
    private long duration;

    private boolean isChecked;
    private int headPosition;
    private int number;

    private int width;

    private int height;

    private int orientation;

    private long size;

    private double latitude;

    private double longitude;

    private double pointX;

    private double pointY;

    /**
     * Boxed so that null stays distinct from false. The entity parcel keeps null through
     * writeValue, and the Builder parcel keeps it as a null string.
     */
    private Boolean isUploaded;

    private String uploadBabyId;

    private String onlinePath;

    private String onlineThumbnailPath;

    private boolean isError;

    private boolean isCompressed;

    /**
     * Second choice in getFinalPath, used only when editPath is null or empty.
     */
    private String compressPath;

    private String cutPath;

    /**
     * The crop rectangle and ratio are stored and parcelled exactly as given; nothing in this
     * class checks them against width or height.
     */
    private int cropOffsetX;

    private int cropOffsetY;

    private int cropWidth;

    private int cropHeight;

    private float cropAspectRatio;

    private boolean isCut;

    /**
     * First choice in getFinalPath whenever it is non-empty.
     */
    private String editPath;

    /**
     * Cached content URI built by getLocalPath. writeToParcel, the Builder and cloneEntity do not
     * carry it, so every new instance rebuilds it on its first getLocalPath call.
     */
    private Uri localUri;

    /**
     * Rebuilds entities through the protected parcel constructor. A receiver gets every field
     * writeToParcel wrote and the declared defaults for all others.
     */
    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel parcel) {
            return new MediaEntity(parcel);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * Day label. Cursor factories take it from column 12 before Q, and the valueOfQ overload with
     * a Calendar builds it; other paths leave it null. Because equals and hashCode include it, two
     * reads of the same row through different factories can compare unequal.
     */
    private String formatDate;
    public String momentId, formatAction;
    /**
     * Set only through Builder.formatTime, cloneEntity or the setters. They are not written to the
     * parcel, so they come back as 0 after parcelling.
     */
    private long modifiedTime, addTime;

    /**
     * Written to and read from the parcel, but the Builder has no setter for it, so it starts
     * false on built and cloned entities.
     */
    public boolean isQueryLocation;

    /**
     * These public fields are filled from the Builder and copied by cloneEntity, but writeToParcel
     * skips them. After a parcel round trip they are null or false.
     */
    public String formatUrl, service, latLngProvinceName, latLngPoiName;
    public boolean needFormat;
    public boolean isSameCluster;

    /**
     * Private and empty, so callers outside the class cannot use it; instances come from the
     * Builder, the parcel constructor or the factories.
     */
    private MediaEntity() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read. pointX, pointY, modifiedTime,
     * addTime, momentId and the public format and location fields are not in the stream, so they
     * stay at their defaults.
     */
    protected MediaEntity(Parcel parcel) {
        this.id = parcel.readLong();
        this.mimeType = parcel.readString();
        this.mediaName = parcel.readString();
        this.createTime = parcel.readLong();
        this.formatDate = parcel.readString();
        this.localPath = parcel.readString();
        this.localThumbnailPath = parcel.readString();
        this.duration = parcel.readLong();
        this.isChecked = parcel.readByte() != 0;
        this.position = parcel.readInt();
        this.readPosition = parcel.readInt();
        this.headPosition = parcel.readInt();
        // createIntArray reads the length-prefixed array that writeIntArray wrote, so both range
        // slots come back in a new array.
        this.groupMediaPosition = parcel.createIntArray();
        this.number = parcel.readInt();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.orientation = parcel.readInt();
        this.size = parcel.readLong();
        this.latitude = parcel.readDouble();
        this.longitude = parcel.readDouble();
        this.isQueryLocation = parcel.readByte() != 0;
        // readValue restores null, true or false, matching writeValue on the write side.
        this.isUploaded = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        this.uploadBabyId = parcel.readString();
        this.onlinePath = parcel.readString();
        this.onlineThumbnailPath = parcel.readString();
        this.isError = parcel.readByte() != 0;
        this.isCompressed = parcel.readByte() != 0;
        this.compressPath = parcel.readString();
        this.cutPath = parcel.readString();
        this.cropOffsetX = parcel.readInt();
        this.cropOffsetY = parcel.readInt();
        this.cropWidth = parcel.readInt();
        this.cropHeight = parcel.readInt();
        this.cropAspectRatio = parcel.readFloat();
        this.isCut = parcel.readByte() != 0;
        this.editPath = parcel.readString();
    }

    /**
     * Every factory and cloneEntity start here, so the Builder defaults apply to anything they
     * leave unset.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Collects values for the private MediaEntity(Builder) constructor. The Builder is Parcelable
     * itself, with a layout that differs from MediaEntity's. It does not write id, momentId,
     * formatAction, formatUrl, service, the location names, needFormat, isSameCluster,
     * realPosition, headerPosition, start, end, formatDate or the modified and add times, so those
     * come back as defaults.
     */
    public final static class Builder implements Parcelable {
        private long id;
        /**
         * Defaults to -1 like MediaEntity.position, whereas realPosition, headerPosition, start
         * and end default to 0.
         */
        private int position = -1;
        private String mimeType;
        private String mediaName;
        private long createTime;
        private String localPath;
        private String momentId, formatAction;
        private String formatUrl, service, latLngProvinceName, latLngPoiName;
        private boolean needFormat, isSameCluster;
        private String localThumbnailPath;
        private long duration;
        private boolean isChecked;
        private int number;
        private int width;
        private int height;
        private int orientation;
        private long size;
        private double latitude;
        private double longitude;
        private Boolean isUploaded;
        private String uploadBabyId;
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

        /**
         * realPosition becomes MediaEntity.readPosition, headerPosition becomes headPosition, and
         * start and end become the groupMediaPosition array.
         */
        private int realPosition;
        private int headerPosition;
        private int start;
        private int end;
        private String formatDate;
        private long mediaModifiedTime, mediaAddTime;

        public Builder() {

        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder mimeType(String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public Builder mediaName(String mediaName) {
            this.mediaName = mediaName;
            return this;
        }

        public Builder createTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        /**
         * The first argument is stored as the modified time and the second as the add time. The
         * cursor factories pass columns 10 and 11 in that order, or columns 13 and 14 before Q.
         */
        public Builder formatTime(long mediaModifiedDate, long mediaAddDate) {
            this.mediaAddTime = mediaAddDate;
            this.mediaModifiedTime = mediaModifiedDate;
            return this;
        }

        public Builder localPath(String localPath) {
            this.localPath = localPath;
            return this;
        }

        public Builder momentId(String momentId) {
            this.momentId = momentId;
            return this;
        }

        public Builder formatUrl(String formatUrl) {
            this.formatUrl = formatUrl;
            return this;
        }

        public Builder needFormat(boolean needFormat) {
            this.needFormat = needFormat;
            return this;
        }

        public Builder service(String service) {
            this.service = service;
            return this;
        }

        public Builder formatAction(String formatAction) {
            this.formatAction = formatAction;
            return this;
        }

        public Builder localThumbnailPath(String localThumbnailPath) {
            this.localThumbnailPath = localThumbnailPath;
            return this;
        }

        public Builder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder isChecked(boolean isChecked) {
            this.isChecked = isChecked;
            return this;
        }

        public Builder position(int position) {
            this.position = position;
            return this;
        }

        public Builder number(int number) {
            this.number = number;
            return this;
        }

        public Builder width(int width) {
            this.width = width;
            return this;
        }

        public Builder height(int height) {
            this.height = height;
            return this;
        }

        public Builder orientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder size(long size) {
            this.size = size;
            return this;
        }

        public Builder latitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        /**
         * Only records the two ends; build turns them into a new two-slot array.
         */
        public Builder setGroupMediaList(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder longitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder realPosition(int realPosition) {
            this.realPosition = realPosition;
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

        public Builder formatDate(String formatDate) {
            this.formatDate = formatDate;
            return this;
        }

        public Builder headerPosition(int headerPosition) {
            this.headerPosition = headerPosition;
            return this;
        }

        /**
         * Takes a primitive, so this setter can only give true or false; if it is never called,
         * the field keeps null.
         */
        public Builder isUploaded(boolean isUploaded) {
            this.isUploaded = isUploaded;
            return this;
        }

        public Builder uploadBabyId(String uploadBabyId) {
            this.uploadBabyId = uploadBabyId;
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

        public Builder isError(boolean isError) {
            this.isError = isError;
            return this;
        }

        public Builder isCompressed(boolean isCompressed) {
            this.isCompressed = isCompressed;
            return this;
        }

        public Builder compressPath(String compressPath) {
            this.compressPath = compressPath;
            return this;
        }

        public Builder cutPath(String cutPath) {
            this.cutPath = cutPath;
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

        public Builder cropHeight(int cropHeight) {
            this.cropHeight = cropHeight;
            return this;
        }

        public Builder cropAspectRatio(float cropAspectRatio) {
            this.cropAspectRatio = cropAspectRatio;
            return this;
        }

        public Builder isCut(boolean isCut) {
            this.isCut = isCut;
            return this;
        }

        public Builder editPath(String editPath) {
            this.editPath = editPath;
            return this;
        }

        public Builder isSameCluster(boolean isSameCluster) {
            this.isSameCluster = isSameCluster;
            return this;
        }

        /**
         * Each call makes a new entity with its own groupMediaPosition array, so building twice
         * from one Builder gives two entities whose ranges move independently.
         */
        public MediaEntity build() {
            return new MediaEntity(this);
        }

        /**
         * Must read fields in the order Builder.writeToParcel writes them. id is not in this
         * stream and comes back as 0.
         */
        protected Builder(Parcel parcel) {
            this.mimeType = parcel.readString();
            this.mediaName = parcel.readString();
            this.createTime = parcel.readLong();
            this.localPath = parcel.readString();
            this.localThumbnailPath = parcel.readString();
            this.duration = parcel.readLong();
            this.isChecked = parcel.readByte() != 0;
            this.position = parcel.readInt();
            this.number = parcel.readInt();
            this.width = parcel.readInt();
            this.height = parcel.readInt();
            this.orientation = parcel.readInt();
            this.size = parcel.readLong();
            this.latitude = parcel.readDouble();
            this.longitude = parcel.readDouble();
            String tmp = parcel.readString();
            // An empty or null string gives null, "1" gives true, and any other text gives false;
            // for example, "0" becomes false.
            this.isUploaded = !TextUtils.isEmpty(tmp) ? "1".equals(tmp) : null;
            this.uploadBabyId = parcel.readString();
            this.onlinePath = parcel.readString();
            this.onlineThumbnailPath = parcel.readString();
            this.isError = parcel.readByte() != 0;
            this.isCompressed = parcel.readByte() != 0;
            this.compressPath = parcel.readString();
            this.cutPath = parcel.readString();
            this.cropOffsetX = parcel.readInt();
            this.cropOffsetY = parcel.readInt();
            this.cropWidth = parcel.readInt();
            this.cropHeight = parcel.readInt();
            this.cropAspectRatio = parcel.readFloat();
            this.isCut = parcel.readByte() != 0;
            this.editPath = parcel.readString();
        }

        /**
         * Lets a Builder cross a parcel on its own. Fields outside its layout, including id,
         * arrive at their defaults.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel parcel) {
                return new Builder(parcel);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(mimeType);
            parcel.writeString(mediaName);
            parcel.writeLong(createTime);
            parcel.writeString(localPath);
            parcel.writeString(localThumbnailPath);
            parcel.writeLong(duration);
            parcel.writeByte((byte) (isChecked ? 1 : 0));
            parcel.writeInt(position);
            parcel.writeInt(number);
            parcel.writeInt(width);
            parcel.writeInt(height);
            parcel.writeInt(orientation);
            parcel.writeLong(size);
            parcel.writeDouble(latitude);
            parcel.writeDouble(longitude);
            // Encodes the three states as "1", "0" or null, so the reader can tell unset from
            // false.
            parcel.writeString(isUploaded != null ? (isUploaded ? "1" : "0") : null);
            parcel.writeString(uploadBabyId);
            parcel.writeString(onlinePath);
            parcel.writeString(onlineThumbnailPath);
            parcel.writeByte((byte) (isError ? 1 : 0));
            parcel.writeByte((byte) (isCompressed ? 1 : 0));
            parcel.writeString(compressPath);
            parcel.writeString(cutPath);
            parcel.writeInt(cropOffsetX);
            parcel.writeInt(cropOffsetY);
            parcel.writeInt(cropWidth);
            parcel.writeInt(cropHeight);
            parcel.writeFloat(cropAspectRatio);
            parcel.writeByte((byte) (isCut ? 1 : 0));
            parcel.writeString(editPath);
        }
    }

    /**
     * Copies every Builder field. isQueryLocation, pointX, pointY, localUri and queriedUploaded
     * have no Builder counterpart, so they stay at their defaults.
     */
    private MediaEntity(Builder builder) {
        this.id = builder.id;
        this.mimeType = builder.mimeType;
        this.mediaName = builder.mediaName;
        this.createTime = builder.createTime;
        this.modifiedTime = builder.mediaModifiedTime;
        this.addTime = builder.mediaAddTime;
        this.formatDate = builder.formatDate;
        this.localPath = builder.localPath;
        this.momentId = builder.momentId;
        this.localThumbnailPath = builder.localThumbnailPath;
        this.duration = builder.duration;
        this.isChecked = builder.isChecked;
        this.position = builder.position;
        // A fresh array per entity, so offset calls on one entity never touch another built from
        // the same Builder.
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
    }

    /**
     * Picks the path of the finished file: editPath if non-empty, otherwise compressPath if
     * non-empty, otherwise localPath, which may be null. It reads the localPath field rather than
     * getLocalPath, so it never returns a content URI.
     */
    public String getFinalPath() {
        if (!TextUtils.isEmpty(editPath)) {
            return editPath;
        }
        if (!TextUtils.isEmpty(compressPath)) {
            return compressPath;
        }

        return localPath;
    }

    /**
     * Uses the duration field as stored, without the lazy fill in getDuration, so a video whose
     * duration is still 0 is invalid. A duration of 1000 is rejected and 1001 passes. Non-video
     * items, including placeholders, are always valid.
     */
    public boolean isValid() {
        if (isVideo()) {
            return duration > 1000;
        }
        return true;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMediaName() {
        return mediaName;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long dateModified) {
        this.createTime = dateModified;
    }

    /**
     * In Q storage mode the first call builds a content URI by appending id to the images, video
     * or generic external files collection, chosen by MIME type, and caches it. For example, an
     * image with id 42 gets the images collection URI ending in 42. Later calls reuse the cache
     * even after setId or setMimeType. Outside that mode localUri stays null and the raw path is
     * returned.
     */
    public String getLocalPath() {
        if (localUri == null && DeviceUtils.isAndroidQStorageMode()) {
            localUri = ContentUris.withAppendedId(isImage() ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                            : isVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : MediaStore.Files.getContentUri("external")
                    , id);
        }
        // Once cached, the URI wins over localPath on every later call, even if the storage mode
        // check would now be false.
        if (localUri != null) {
            return localUri.toString();
        }
        return localPath;
    }

    public void setLocalPath(String path) {
        this.localPath = path;
    }

    public String getLocalThumbnailPath() {
        return localThumbnailPath;
    }

    public void setLocalThumbnailPath(String localThumbnailPath) {
        this.localThumbnailPath = localThumbnailPath;
    }

    /**
     * For a video whose duration is below 1, reads the length from the file at localPath and
     * stores it. The lookup therefore runs only once, unless it also returns a value below 1. For
     * any other type the stored value is returned unchanged.
     */
    public long getDuration() {
        if (duration < 1 && isVideo()) {
            duration = com.soltefen.lego.helper.ImageHelper.getVideoDuration(localPath); // milliseconds
        }
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    /**
     * Overloaded by setSize(long) further down; both write the same long field.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getPointX() {
        return pointX;
    }

    public void setPointX(double pointX) {
        this.pointX = pointX;
    }

    public double getPointY() {
        return pointY;
    }

    public void setPointY(double pointY) {
        this.pointY = pointY;
    }

    /**
     * Returns the same value as getUploaded. null means no state has been set, or null was set
     * explicitly.
     */
    public Boolean isUploaded() {
        return isUploaded;
    }

    /**
     * Set once a grid cell has started the uploaded-mark lookup for this item, so it runs at most
     * once per entity. Kept in memory only (not parcelled).
     */
    private transient boolean queriedUploaded;

    public boolean isQueriedUploaded() {
        return queriedUploaded;
    }

    public void setQueriedUploaded(boolean queriedUploaded) {
        this.queriedUploaded = queriedUploaded;
    }

    /**
     * setUploaded(Boolean) below also accepts null. A call with a primitive true or false resolves
     * to this overload.
     */
    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public String getUploadBabyId() {
        return uploadBabyId;
    }

    public void setUploadBabyId(String uploadBabyId) {
        this.uploadBabyId = uploadBabyId;
    }

    public String getOnlinePath() {
        return onlinePath;
    }

    public void setOnlinePath(String onlinePath) {
        this.onlinePath = onlinePath;
    }

    public String getOnlineThumbnailPath() {
        return onlineThumbnailPath;
    }

    public void setOnlineThumbnailPath(String onlineThumbnailPath) {
        this.onlineThumbnailPath = onlineThumbnailPath;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public boolean isCompressed() {
        return isCompressed;
    }

    public void setCompressed(boolean compressed) {
        isCompressed = compressed;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public int getCropOffsetX() {
        return cropOffsetX;
    }

    public void setCropOffsetX(int cropOffsetX) {
        this.cropOffsetX = cropOffsetX;
    }

    public int getCropOffsetY() {
        return cropOffsetY;
    }

    public void setCropOffsetY(int cropOffsetY) {
        this.cropOffsetY = cropOffsetY;
    }

    public int getCropWidth() {
        return cropWidth;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public int getCropHeight() {
        return cropHeight;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    public float getCropAspectRatio() {
        return cropAspectRatio;
    }

    public void setCropAspectRatio(float cropAspectRatio) {
        this.cropAspectRatio = cropAspectRatio;
    }

    public boolean isCut() {
        return isCut;
    }

    public void setCut(boolean cut) {
        isCut = cut;
    }

    public String getEditPath() {
        return editPath;
    }

    public void setEditPath(String editPath) {
        this.editPath = editPath;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int getReadPosition() {
        return readPosition;
    }

    public void setReadPosition(int readPosition) {
        this.readPosition = readPosition;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Boolean getUploaded() {
        return isUploaded;
    }

    /**
     * Passing null returns the state to unset, which the parcel then preserves.
     */
    public void setUploaded(Boolean uploaded) {
        isUploaded = uploaded;
    }

    public long getModifiedTime() {
        return modifiedTime;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns the parent directory of the localPath field, so a content URI never reaches it;
     * "/a/b/c.jpg" gives "/a/b". It returns null for a null or empty path, and File.getParent also
     * returns null for a bare name without a separator.
     */
    public String getFolderPath() {
        if (!TextUtils.isEmpty(localPath)) {
            File file = new File(localPath);
            return file.getParent();
        }
        return null;
    }

    /**
     * Writes into the existing array, so a caller still holding the array from
     * getGroupMediaPosition sees the change.
     */
    public void setGroupMediaList(int start, int end) {
        groupMediaPosition[0] = start;
        groupMediaPosition[1] = end;
    }

    /**
     * Moves only the end: adding 2 to [3, 7] gives [3, 9].
     */
    public void addGroupMediaEnd(int offset) {
        groupMediaPosition[1] += offset;
    }

    /**
     * Moves the whole range by the same offset: adding 2 to [3, 7] gives [5, 9], and a negative
     * offset shifts it back.
     */
    public void addGroupMediaList(int offset) {
        groupMediaPosition[0] += offset;
        groupMediaPosition[1] += offset;
    }

    public void setHeadPosition(int headPosition) {
        this.headPosition = headPosition;
    }

    /**
     * Relative counterpart of setHeadPosition: a head position of 4 with offset -1 becomes 3.
     */
    public void addHeadPosition(int offset) {
        this.headPosition += offset;
    }

    public int getHeadPosition() {
        return headPosition;
    }

    /**
     * Returns the internal array, not a copy, so writing into it changes this entity.
     */
    public int[] getGroupMediaPosition() {
        return groupMediaPosition;
    }

    /**
     * Orders by createTime ascending. On a tie, the higher position sorts first, then the smaller
     * size, then the shorter localPath, then the lower last character of localPath; a null or
     * empty localPath skips the path steps. Two entries that agree on time, position, size, path
     * length and final character compare as 0 even when the paths differ.
     */
    @Override
    public int compareTo(MediaEntity o) {
        if (createTime < o.createTime) {
            return -1;
        } else if (createTime > o.createTime) {
            return 1;
        } else {
            if (this.position < o.position) {
                return 1;
            } else if (this.position > o.position) {
                return -1;
            }else if (this.size < o.getSize()){
                return -1;
            }else if (this.size > o.getSize()){
                return 1;
            }else if(this.localPath == null || o.localPath == null){
                return 0;
            }else if(this.localPath.length() < o.localPath.length()){
                return -1;
            }else if(this.localPath.length() > o.localPath.length()){
                // Reached only when both lengths are equal, so an empty string here means both
                // paths are empty. The check keeps charAt(length - 1) from being called with index
                // -1.
                return 1;
            }else if(this.localPath.isEmpty()){
                return 0;
            }else if(this.localPath.charAt(this.localPath.length() - 1) < o.localPath.charAt(o.localPath.length() - 1)){
                return -1;
            }else if(this.localPath.charAt(this.localPath.length() - 1) > o.localPath.charAt(o.localPath.length() - 1)){
                return 1;
            }else {
                return 0;
            }
        }
    }

    /**
     * Each placeholder check is an exact match on its constant, so any other negative id still
     * counts as a media item.
     */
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
     * True for every id except the four placeholder constants, including the 0 a Builder gives
     * when id is never set.
     */
    public boolean isMediaItem() {
        return !isCaptureItem() && !isHeaderItem() && !isFooterItem() && !isEmptyItem();
    }

    /**
     * The kind the local-grid screens compare against, from the MIME type prefix: 1 image, 2 video,
     * 3 audio (ImageGaldaRex.Model.MimeType.ofImage/ofVideo/ofAudio), 0 for anything else.
     */
    public int getFileType() {
        if (mimeType == null) {
            return 0;
        }
        // startsWith is case-sensitive, so "IMAGE/PNG" falls through to 0.
        if (mimeType.startsWith("image")) {
            return com.seltanex.soltefen.ImageGaldaRex.Model.MimeType.ofImage();
        }
        if (mimeType.startsWith("video")) {
            return com.seltanex.soltefen.ImageGaldaRex.Model.MimeType.ofVideo();
        }
        if (mimeType.startsWith("audio")) {
            return com.seltanex.soltefen.ImageGaldaRex.Model.MimeType.ofAudio();
        }
        return 0;
    }

    /**
     * Delegates to the imported local_gallery MimeType helper, not the one getFileType calls.
     */
    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    /**
     * Drives the lazy read in getDuration, the check in isValid and the collection choice in
     * getLocalPath.
     */
    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    /**
     * Matches on id, mimeType (null matches null), size, duration, createTime and formatDate
     * (null matches null). getDuration can rewrite duration, so equality and the hash can change
     * after that call.
     */
    @Override
    public boolean equals(Object obj) {
        // instanceof is false for null, so equals(null) returns false without a cast.
        if (!(obj instanceof MediaEntity)) {
            return false;
        } else {
            MediaEntity other = (MediaEntity) obj;
            return (this.id == other.id
                    && (((this.mimeType != null) && (this.mimeType.equals(other.mimeType)))
                    || ((this.mimeType == null) && (other.mimeType == null)))
                    && this.size == other.size && this.duration == other.duration
                    && this.createTime == other.createTime && (formatDate != null ? formatDate.equals(other.formatDate) : other.formatDate == null));
        }
    }

    @Override
    public int hashCode() {
        // Folds in the same six fields that equals compares, so equal entities get equal hashes.
        // With id 5, the first step gives 31 * 1 + 5 = 36, and a null mimeType then leaves 36 for
        // the size step.
        int hashCode = 1;
        hashCode = 31 * hashCode + Long.valueOf(id).hashCode();
        // a missing mime type leaves the running hash untouched
        hashCode = (mimeType == null) ? hashCode : 31 * hashCode + mimeType.hashCode();
        hashCode = 31 * hashCode + Long.valueOf(size).hashCode();
        hashCode = 31 * hashCode + Long.valueOf(duration).hashCode();
        hashCode = 31 * hashCode + Long.valueOf(createTime).hashCode();
        hashCode = 31 * hashCode + ((formatDate == null) ? 0 : formatDate.hashCode());
        return hashCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order here is the wire format. The parcel constructor reads the same sequence, so
        // any change must be made in both places.
        parcel.writeLong(this.id);
        parcel.writeString(this.mimeType);
        parcel.writeString(this.mediaName);
        parcel.writeLong(this.createTime);
        parcel.writeString(this.formatDate);
        parcel.writeString(this.localPath);
        parcel.writeString(this.localThumbnailPath);
        parcel.writeLong(this.duration);
        parcel.writeByte((byte) (isChecked ? 1 : 0));
        parcel.writeInt(this.position);
        parcel.writeInt(this.readPosition);
        parcel.writeInt(this.headPosition);
        // Written as a length followed by the values, which createIntArray reads back.
        parcel.writeIntArray(this.groupMediaPosition);
        parcel.writeInt(this.number);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.orientation);
        parcel.writeLong(this.size);
        parcel.writeDouble(this.latitude);
        parcel.writeDouble(this.longitude);
        // isQueryLocation sits between longitude and isUploaded on both the write side and the
        // read side.
        parcel.writeByte((byte) (isQueryLocation ? 1 : 0));
        // writeValue keeps null apart from false, which a single byte could not.
        parcel.writeValue(this.isUploaded);
        parcel.writeString(this.uploadBabyId);
        parcel.writeString(this.onlinePath);
        parcel.writeString(this.onlineThumbnailPath);
        parcel.writeByte((byte) (isError ? 1 : 0));
        parcel.writeByte((byte) (isCompressed ? 1 : 0));
        parcel.writeString(this.compressPath);
        parcel.writeString(this.cutPath);
        parcel.writeInt(this.cropOffsetX);
        parcel.writeInt(this.cropOffsetY);
        parcel.writeInt(this.cropWidth);
        parcel.writeInt(this.cropHeight);
        parcel.writeFloat(this.cropAspectRatio);
        parcel.writeByte((byte) (isCut ? 1 : 0));
        parcel.writeString(this.editPath);
    }

    // Instance Factory
    public static MediaEntity valueOf(Cursor cursor) {
        // Column indexes must match the projection of the query behind the cursor. On Q and later
        // there are ten columns, with no latitude, longitude or formatDate. Before Q there are
        // thirteen, with latitude and longitude at 7 and 8 and formatDate at 12. The Q branch
        // leaves formatDate null.
        return DeviceUtils.isUpAsQ() ? MediaEntity.newBuilder()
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
                .build() : MediaEntity.newBuilder()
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

    /**
     * Reads the same columns as the one-argument valueOf, plus the passed positions and the
     * modified and add times. On Q those times come from columns 10 and 11, so the cursor needs at
     * least twelve columns. Before Q they come from columns 13 and 14, after formatDate at 12, so
     * the cursor needs fifteen. The Q branch leaves formatDate null.
     */
    public static MediaEntity valueOf(Cursor cursor, int headerPosition, int position, int realPosition) {
        return DeviceUtils.isUpAsQ() ? MediaEntity.newBuilder()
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
                .build() :
                MediaEntity.newBuilder()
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

    /**
     * Always reads the Q column layout, whatever the device version. In Q storage mode the column
     * 9 value is multiplied by 1000 before it becomes createTime, so 1234 becomes 1234000;
     * otherwise it is stored unchanged. formatDate stays null.
     */
    public static MediaEntity valueOfQ(Cursor cursor, int headerPosition, boolean isAndroidQStorageMode, int position, int realPosition) {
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
                .formatTime(cursor.getLong(10), cursor.getLong(11))
                .createTime(isAndroidQStorageMode ? cursor.getLong(9) * 1000 : cursor.getLong(9))
                .headerPosition(headerPosition)
                .position(position)
                .realPosition(realPosition)
                .build();
    }

    /**
     * Reads the same columns as the other valueOfQ, but also fills formatDate using the caller's
     * Calendar. This method sets that Calendar to the item's time, and it keeps that time after
     * the call.
     */
    public static MediaEntity valueOfQ(Cursor cursor, Calendar calendar, boolean isAndroidQStorageMode) {
        long createTime = cursor.getLong(9);
        if (isAndroidQStorageMode) {
            createTime *= 1000;
        }
        calendar.setTimeInMillis(createTime);
        // Calendar.MONTH counts from 0 and no part is padded, so a time on the 5th day of the
        // third month yields the year followed by "-2-5".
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
                .formatTime(cursor.getLong(10), cursor.getLong(11))
                .createTime(createTime)
                .formatDate(calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH))
                .build();
    }

    /**
     * Rebuilds a new entity through the Builder from the current fields. All six fields that
     * equals uses are copied, so the clone equals this entity. momentId, isChecked, isUploaded,
     * uploadBabyId, isQueryLocation, pointX and pointY are not copied, and groupMediaPosition
     * restarts at [0, 0]. It reads the duration field directly, so a lazily filled duration is
     * copied only if getDuration ran first.
     */
    public MediaEntity cloneEntity() {
        return MediaEntity.newBuilder()
                .id(id)
                .formatDate(formatDate)
                .realPosition(readPosition)
                .latLngProvinceName(latLngProvinceName)
                .latLngPoiName(latLngPoiName)
                .latitude(latitude)
                .longitude(longitude)
                .createTime(createTime)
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
                .build();
    }

    /**
     * Takes only path, size, type, time, dimensions, duration and orientation from the entity.
     * formatDate is left null.
     */
    public static MediaEntity valueOf(THAIEntity entity, int position, int readPosition) {
        // Unlike cloneEntity, this leaves headPosition and the group range at their Builder
        // defaults of 0 and [0, 0]. position and readPosition are set to the values passed in.
        return newBuilder().id(entity.getMediaId())
                .localPath(entity.getMediaPath())
                .size(entity.getMediaFileSize())
                .mimeType(entity.getMediaMimeType())
                .createTime(entity.getMediaCreateTime())
                .width(entity.getMediaWidth())
                .height(entity.getMediaHeight())
                .duration(entity.getMediaDuration())
                .orientation(entity.getOrientation())
                .position(position)
                .realPosition(readPosition)
                .build();
    }
}
