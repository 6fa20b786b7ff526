/*
 * Describes one entry of a media list: either a media item carrying MediaStore-style metadata and
 * grid positions, or a non-media row that has only a type, a time and a formatted date. The
 * metadata valueOf chooses the display time stored in mediaTime. It tries a preferred date field,
 * then adjusted taken, modify and add times, then the taken date MediaInfo returns for mediaData
 * on Exif-capable types, and stops at the first positive value. The Cursor valueOf rebuilds an
 * item from a query laid out by LegoItemDao.Properties ordinals and attaches its positions.
 * getMediaUri derives a content URI from mediaId and the MIME prefix on first use and caches it.
 */
package com.soltefen.lego.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.soltefen.lego.dao.LegoItemDao;

import java.util.Calendar;

import util.Logger2;
import util.DateUtils2;

import app.media3.MediaInfo;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

public class LegoItem {
    public static final int FORMAT_DATE_INDEX = 20;
    private Long id;
    private Long mediaId;
    private Long bucketId;
    private String bucketDisplayName;
    private String mediaData;
    private String mediaDisplayName;
    private String mediaMimeType;
    private Long mediaSize;
    private Integer mediaWidth;
    private Integer mediaHeight;
    private Integer mediaOrientation;
    private Integer mediaDuration;
    private Float mediaLatitude;
    private Float mediaLongitude;
    private Long mediaTime;
    private Long mediaAddTime;
    private Long mediaModifyTime;
    private Long mediaTakenTime;
    /**
     * Primitive, so it reads 0 when no constructor set it, unlike the boxed time fields, which
     * stay null.
     */
    private long version;

    /**
     * Three states: null when the stored column is NULL, otherwise true or false.
     */
    private Boolean mediaIsMotionPhoto;

    /**
     * Row kind: the cursor-built media constructor sets 3 (isMedia), isSpace tests 4, and isHeader
     * and isFooter test 2; constructors that do not set it leave 0.
     */
    private int itemType;
    private String formatDate;
    /**
     * These three are filled by the Cursor valueOf; getMediaDirection combines realPosition with
     * headerPosition.
     */
    private int headerPosition;
    private int position;
    private int realPosition;
    private boolean select;

    /**
     * Holds {start, end} from setGroupMediaList and stays null until that is called.
     */
    private int[] headerPositionGroup;

    /**
     * Filled lazily by getMediaUri and replaceable through setMediaUri.
     */
    private Uri mediaUri;

    /**
     * Builds a media item whose mediaTime is the first positive time found by a fixed fallback
     * order, while the raw add, modify and taken times are stored unchanged. dateType 1, 2 and 3
     * pick taken, modify or add as the preferred time. calendar and zoneOffset are only passed
     * through to DateUtils2.adjustTime, whose result counts only when greater than zero.
     */
    public static LegoItem valueOf(int dateType, Calendar calendar, int zoneOffset, long mediaId, long bucketId, String bucketDisplayName, String mediaData, String mediaDisplayName, String mediaMimeType, long mediaSize, int mediaWidth, int mediaHeight, int mediaOrientation, int mediaDuration, float mediaLatitude, float mediaLongitude, long mediaAddTime, long mediaModifyTime, long mediaTakenTime, long version) {
        // Any dateType other than 1, 2 or 3, including 4, leaves this at 0, so the preferred-time
        // shortcut below never fires.
        long mediaTime = 0;
        if (dateType == 1) {
            mediaTime = mediaTakenTime;
        } else if (dateType == 2) {
            mediaTime = mediaModifyTime;
        } else if (dateType == 3) {
            mediaTime = mediaAddTime;
        }

        // A positive preferred time is used as is, without adjustTime; for example, dateType 2
        // with mediaModifyTime 1500 gives mediaTime 1500.
        if (mediaTime > 0) {
            return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, mediaTime, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
        }

        // A negative taken time is skipped outright, while 0 is still passed to adjustTime.
        if (mediaTakenTime >= 0) {
            final long mediaTakenTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaTakenTime, true);
            if (mediaTakenTimeTmp > 0) {
                return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, mediaTakenTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
            }
        }

        // the last computed time is also used for the final fallback item
        long calcMediaTimeTmp;
        // dateType 4 tries the add time before the modify time; every other dateType tries modify
        // first and add second.
        if (dateType == 4) {
            // The add time goes to adjustTime whatever its sign, whereas the modify time is only
            // tried when it is not negative.
            calcMediaTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaAddTime, true);
            if (calcMediaTimeTmp > 0) {
                // Logs which fallback supplied the time before returning.
                Logger2.log("修正taken取不到时间，add拿到时间" + calcMediaTimeTmp);
                return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, calcMediaTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
            } else if (mediaModifyTime >= 0) {
                calcMediaTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaModifyTime, true);
                if (calcMediaTimeTmp > 0) {
                    Logger2.log("修正taken取不到时间，modified拿到时间" + mediaModifyTime);
                    return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, calcMediaTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
                }
            }
        } else {
            if (mediaModifyTime >= 0) {
                final long mediaModifyTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaModifyTime, true);
                if (mediaModifyTimeTmp > 0) {
                    Logger2.log("修正taken取不到时间，modified拿到时间" + mediaModifyTime);
                    return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, mediaModifyTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
                }
            }

            // Reached when the modify time was negative or was adjusted to 0 or less.
            calcMediaTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaAddTime, true);
            if (calcMediaTimeTmp > 0) {
                Logger2.log("修正taken取不到时间，add拿到时间" + calcMediaTimeTmp);
                return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, calcMediaTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
            }
        }

        // Only for MIME types ExifInterface reads, MediaInfo is asked for a taken date
        // from mediaData as the last source.
        if (MimeType.supportsExif(mediaMimeType)) {
            final long mediaTimeTmp = MediaInfo.getDateTaken(mediaData);
            // Overwrites the value from the add or modify step, so the final item below carries
            // the Exif-based result whenever this branch ran.
            calcMediaTimeTmp = DateUtils2.adjustTime(calendar, zoneOffset, mediaTimeTmp, true);
            if (calcMediaTimeTmp > 0) {
                Logger2.log("修正taken取不到时间，exif拿到时间" + calcMediaTimeTmp);
                return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, calcMediaTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
            }
        }

        // No source gave a positive time, so mediaTime may be 0 or negative. For example, dateType
        // 3 with add time 0, taken and modify times of -1 and a non-Exif MIME type ends here with
        // the result of adjustTime(calendar, zoneOffset, 0, true).
        return new LegoItem(mediaId, bucketId, bucketDisplayName, mediaData, mediaDisplayName, mediaMimeType, mediaSize, mediaWidth, mediaHeight, mediaOrientation, mediaDuration, mediaLatitude, mediaLongitude, calcMediaTimeTmp, mediaAddTime, mediaModifyTime, mediaTakenTime, version);
    }

    /**
     * Creates a non-media row that carries only its type, a time and its formatted date; all media
     * fields stay null.
     */
    public LegoItem(int itemType, long mediaTime, String formatDate) {
        this.itemType = itemType;
        this.mediaTime = mediaTime;
        this.formatDate = formatDate;
    }

    /**
     * Used by the metadata valueOf: id, formatDate and mediaIsMotionPhoto stay null and itemType
     * stays 0, so isMedia returns false for these items until setItemType is called.
     */
    public LegoItem(long mediaId, long bucketId, String bucketDisplayName, String mediaData, String mediaDisplayName, String mediaMimeType, long mediaSize, int mediaWidth, int mediaHeight, int mediaOrientation, int mediaDuration, float mediaLatitude, float mediaLongitude, long mediaTime, long mediaAddTime, long mediaModifyTime, long mediaTakenTime, long version) {
        this.mediaId = mediaId;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.mediaData = mediaData;
        this.mediaDisplayName = mediaDisplayName;
        this.mediaMimeType = mediaMimeType;
        this.mediaSize = mediaSize;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.mediaOrientation = mediaOrientation;
        this.mediaDuration = mediaDuration;
        this.mediaLatitude = mediaLatitude;
        this.mediaLongitude = mediaLongitude;
        this.mediaTime = mediaTime;
        this.mediaAddTime = mediaAddTime;
        this.mediaModifyTime = mediaModifyTime;
        this.mediaTakenTime = mediaTakenTime;
        this.version = version;
    }

    /**
     * Builds a stored item for display; itemType is forced to 3 so isMedia is true, while the add,
     * modify and taken times stay null and version stays 0.
     */
    public LegoItem(long id, long mediaId, long bucketId, String bucketDisplayName, String mediaData, String mediaDisplayName, String mediaMimeType, long mediaSize, int mediaWidth, int mediaHeight, int mediaOrientation, int mediaDuration, float mediaLatitude, float mediaLongitude, long mediaTime, String formatDate, int headerPosition, int position, int realPosition, Boolean mediaIsMotionPhoto) {
        this.id = id;
        this.mediaId = mediaId;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.mediaData = mediaData;
        this.mediaDisplayName = mediaDisplayName;
        this.mediaMimeType = mediaMimeType;
        this.mediaSize = mediaSize;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.mediaOrientation = mediaOrientation;
        this.mediaDuration = mediaDuration;
        this.mediaLatitude = mediaLatitude;
        this.mediaLongitude = mediaLongitude;
        this.mediaTime = mediaTime;
        this.mediaIsMotionPhoto = mediaIsMotionPhoto;
        this.formatDate = formatDate;
        this.headerPosition = headerPosition;
        this.position = position;
        this.realPosition = realPosition;
        this.itemType = 3;
    }

    /**
     * Reads columns by the LegoItemDao.Properties ordinals, so the query must return them in that
     * order, and it takes formatDate from the column right after MediaTime. A NULL motion-photo
     * column becomes null; any other value becomes true when its short is non-zero.
     */
    public static LegoItem valueOf(Cursor cursor, int headerPosition, int position, int realPosition) {
        return new LegoItem(cursor.getLong(LegoItemDao.Properties.Id.ordinal), cursor.getLong(LegoItemDao.Properties.MediaId.ordinal), cursor.getLong(LegoItemDao.Properties.BucketId.ordinal), cursor.getString(LegoItemDao.Properties.BucketDisplayName.ordinal), cursor.getString(LegoItemDao.Properties.MediaData.ordinal), cursor.getString(LegoItemDao.Properties.MediaDisplayName.ordinal), cursor.getString(LegoItemDao.Properties.MediaMimeType.ordinal), cursor.getLong(LegoItemDao.Properties.MediaSize.ordinal), cursor.getInt(LegoItemDao.Properties.MediaWidth.ordinal), cursor.getInt(LegoItemDao.Properties.MediaHeight.ordinal), cursor.getInt(LegoItemDao.Properties.MediaOrientation.ordinal), cursor.getInt(LegoItemDao.Properties.MediaDuration.ordinal), cursor.getFloat(LegoItemDao.Properties.MediaLatitude.ordinal), cursor.getFloat(LegoItemDao.Properties.MediaLongitude.ordinal), cursor.getLong(LegoItemDao.Properties.MediaTime.ordinal), cursor.getString(LegoItemDao.Properties.MediaTime.ordinal + 1), headerPosition, position, realPosition, cursor.isNull(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) ? null : cursor.getShort(LegoItemDao.Properties.MediaIsMotionPhoto.ordinal) != 0);
    }

    /**
     * Keeps every boxed value as passed, nulls included; it sets neither itemType nor any
     * position, so they stay 0.
     */
    public LegoItem(Long id, Long mediaId, Long bucketId, String bucketDisplayName, String mediaData, String mediaDisplayName, String mediaMimeType, Long mediaSize, Integer mediaWidth, Integer mediaHeight, Integer mediaOrientation, Integer mediaDuration, Float mediaLatitude, Float mediaLongitude, Long mediaTime, Long mediaAddTime, Long mediaModifyTime, Long mediaTakenTime, long version, Boolean mediaIsMotionPhoto) {
        this.id = id;
        this.mediaId = mediaId;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.mediaData = mediaData;
        this.mediaDisplayName = mediaDisplayName;
        this.mediaMimeType = mediaMimeType;
        this.mediaSize = mediaSize;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.mediaOrientation = mediaOrientation;
        this.mediaDuration = mediaDuration;
        this.mediaLatitude = mediaLatitude;
        this.mediaLongitude = mediaLongitude;
        this.mediaTime = mediaTime;
        this.mediaAddTime = mediaAddTime;
        this.mediaModifyTime = mediaModifyTime;
        this.mediaTakenTime = mediaTakenTime;
        this.version = version;
        this.mediaIsMotionPhoto = mediaIsMotionPhoto;
    }

    public LegoItem() {
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public Long getBucketId() {
        return bucketId;
    }

    public String getFormatDate() {
        return formatDate;
    }

    public int getHeaderPosition() {
        return headerPosition;
    }

    public int[] getHeaderPositionGroup() {
        return headerPositionGroup;
    }

    public Long getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public Long getMediaAddTime() {
        return mediaAddTime;
    }

    public String getMediaData() {
        return mediaData;
    }

    /**
     * Remainder of the distance from the header: realPosition 7, headerPosition 2 and column 4
     * give 5 % 4 = 1. A column of 0 throws ArithmeticException, and a realPosition below
     * headerPosition gives a negative result.
     */
    public int getMediaDirection(int column) {
        return (getRealPosition() - getHeaderPosition()) % column;
    }

    public String getMediaDisplayName() {
        return mediaDisplayName;
    }

    public Integer getMediaDuration() {
        return mediaDuration;
    }

    public Integer getMediaHeight() {
        return mediaHeight;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public Boolean getMediaIsMotionPhoto() {
        return mediaIsMotionPhoto;
    }

    public Float getMediaLatitude() {
        return mediaLatitude;
    }

    public Float getMediaLongitude() {
        return mediaLongitude;
    }

    public String getMediaMimeType() {
        return mediaMimeType;
    }

    public Long getMediaModifyTime() {
        return mediaModifyTime;
    }

    public Integer getMediaOrientation() {
        return mediaOrientation;
    }

    public Long getMediaSize() {
        return mediaSize;
    }

    public Long getMediaTakenTime() {
        return mediaTakenTime;
    }

    public Long getMediaTime() {
        return mediaTime;
    }

    public Uri getMediaUri() {
        // Only a non-null URI is cached; when neither branch yields one, each call tries again.
        if (mediaUri == null) {
            // A positive mediaId is appended to a MediaStore collection chosen by the MIME prefix;
            // for example, an image with mediaId 42 gives the external images URI ending in /42.
            if (mediaId != null && mediaId > 0) {
                Uri baseUri;
                if (isImage()) {
                    baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (isVideo()) {
                    baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // A null MIME type, or one that is neither image nor video, uses the generic
                    // external files collection.
                    baseUri = MediaStore.Files.getContentUri("external");
                }
                mediaUri = ContentUris.withAppendedId(baseUri, mediaId);
                if (mediaUri == null) {
                    if (!TextUtils.isEmpty(mediaData)) {
                        if (mediaData.startsWith("content://")) {
                            mediaUri = Uri.parse(mediaData);
                        }
                    }
                }
            } else {
                if (!TextUtils.isEmpty(mediaData)) {
                    if (mediaData.startsWith("content://")) {
                        mediaUri = Uri.parse(mediaData);
                    }
                }
            }
        }
        return mediaUri;
    }

    public Integer getMediaWidth() {
        return mediaWidth;
    }

    public int getPosition() {
        return position;
    }

    public int getRealPosition() {
        return realPosition;
    }

    public long getVersion() {
        return version;
    }

    public boolean isFooter() {
        return itemType == 2;
    }

    public boolean isHeader() {
        return itemType == 2;
    }

    /**
     * Case-sensitive prefix test, so image/jpeg matches; a null MIME type makes both isImage and
     * isVideo false.
     */
    public boolean isImage() {
        return mediaMimeType != null && mediaMimeType.startsWith("image");
    }

    public boolean isMedia() {
        return itemType == 3;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isSpace() {
        return itemType == 4;
    }

    public boolean isVideo() {
        return mediaMimeType != null && mediaMimeType.startsWith("video");
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setBucketId(Long bucketId) {
        this.bucketId = bucketId;
    }

    public void setFormatDate(String formatDate) {
        this.formatDate = formatDate;
    }

    /**
     * Creates a new two-element array on each call, replacing any earlier pair.
     */
    public void setGroupMediaList(int start, int end) {
        headerPositionGroup = new int[]{start, end};
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMediaAddTime(Long mediaAddTime) {
        this.mediaAddTime = mediaAddTime;
    }

    public void setMediaData(String mediaData) {
        this.mediaData = mediaData;
    }

    public void setMediaDisplayName(String mediaDisplayName) {
        this.mediaDisplayName = mediaDisplayName;
    }

    public void setMediaDuration(Integer mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaHeight(Integer mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    /**
     * Does not touch the cached mediaUri; after changing mediaId or mediaMimeType,
     * setMediaUri(null) makes getMediaUri derive it again.
     */
    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaIsMotionPhoto(Boolean mediaIsMotionPhoto) {
        this.mediaIsMotionPhoto = mediaIsMotionPhoto;
    }

    public void setMediaLatitude(Float mediaLatitude) {
        this.mediaLatitude = mediaLatitude;
    }

    public void setMediaLongitude(Float mediaLongitude) {
        this.mediaLongitude = mediaLongitude;
    }

    public void setMediaMimeType(String mediaMimeType) {
        this.mediaMimeType = mediaMimeType;
    }

    public void setMediaModifyTime(Long mediaModifyTime) {
        this.mediaModifyTime = mediaModifyTime;
    }

    public void setMediaOrientation(Integer mediaOrientation) {
        this.mediaOrientation = mediaOrientation;
    }

    public void setMediaSize(Long mediaSize) {
        this.mediaSize = mediaSize;
    }

    public void setMediaTakenTime(Long mediaTakenTime) {
        this.mediaTakenTime = mediaTakenTime;
    }

    /**
     * Sets the display time directly, bypassing the fallback order used by valueOf.
     */
    public void setMediaTime(Long mediaTime) {
        this.mediaTime = mediaTime;
    }

    /**
     * Overrides the cached URI; passing null makes the next getMediaUri call derive it anew.
     */
    public void setMediaUri(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setMediaWidth(Integer mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRealPosition(int realPosition) {
        this.realPosition = realPosition;
    }

    /**
     * Only isSelect reads this flag within this class; no constructor sets it, so it starts false.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setVersion(long version) {
        this.version = version;
    }
}
