/*
 * Describes one scanned media file: its metadata, a scan type, an upload status and the detected
 * faces stored as a JSON string. valueOf fills the media fields from a positioned Cursor.
 * getMediaCreateTime reports the creation time in milliseconds whichever unit was stored, and
 * getFormatFace lazily turns faceInfo into a list of float arrays that is cached on the instance.
 */
package com.belvitro.db.entities;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class THAIEntity {

    /**
     * 主键id
     */
    private Long id;
    /**
     * 媒体id
     */
    private Long mediaId;
    /**
     * 媒体路径
     */
    private String mediaPath;
    /**
     * 媒体大小
     */
    private long mediaFileSize;
    /**
     * 创建时间
     */
    private long mediaCreateTime;
    /**
     * 媒体类型
     */
    private String mediaMimeType;
    /**
     * 媒体时长
     */
    private Long mediaDuration;
    /**
     * 媒体宽度
     */
    private int mediaWidth;
    /**
     * 媒体高度
     */
    private int mediaHeight;
    /**
     * 媒体方向
     */
    private int orientation;
    /**
     * 扫描类型
     */
    private String scanType;

    /**
     * 人脸数量
     */
    private int faceCount;
    /**
     * 上传状态
     */
    private int uploadStatus;
    /**
     * 人脸信息
     */
    private String faceInfo;

    public THAIEntity(Long id, Long mediaId, String mediaPath,
                      long mediaFileSize, long mediaCreateTime, String mediaMimeType,
                      Long mediaDuration, int mediaWidth, int mediaHeight,
                      int orientation, String scanType, int faceCount,
                      int uploadStatus, String faceInfo) {
        this.id = id;
        this.mediaId = mediaId;
        this.mediaPath = mediaPath;
        this.mediaFileSize = mediaFileSize;
        this.mediaCreateTime = mediaCreateTime;
        this.mediaMimeType = mediaMimeType;
        this.mediaDuration = mediaDuration;
        this.mediaWidth = mediaWidth;
        this.mediaHeight = mediaHeight;
        this.orientation = orientation;
        this.scanType = scanType;
        this.faceCount = faceCount;
        this.uploadStatus = uploadStatus;
        this.faceInfo = faceInfo;
    }

    public THAIEntity() {
    }

    /**
     * Sets only path and scan type; every other field keeps its default, so mediaId and
     * mediaDuration are null.
     */
    public THAIEntity(String mediaPath, String scanType) {
        this.mediaPath = mediaPath;
        this.scanType = scanType;
    }


    /**
     * Reads the cursor's current row by column position, not by name, so the query's projection
     * must put id at 0 and path at 1, then create time at 3, followed by mime type, size, width,
     * height and orientation, with duration at 9; column 2 is never read. The cursor must already
     * be on a row. id, scanType, faceCount, uploadStatus and faceInfo stay at their defaults.
     */
    public static THAIEntity valueOf(Cursor cursor){

        THAIEntity entity = new THAIEntity();
        entity.mediaId = cursor.getLong(0);
        entity.mediaPath = cursor.getString(1);
        entity.mediaCreateTime = cursor.getLong(3);
        entity.mediaMimeType = cursor.getString(4);
        entity.mediaFileSize = cursor.getLong(5);
        entity.mediaWidth = cursor.getInt(6);
        entity.mediaHeight = cursor.getInt(7);
        entity.orientation = cursor.getInt(8);
        // getLong returns a primitive that is boxed here, so a duration read by valueOf is never
        // null.
        entity.mediaDuration = cursor.getLong(9);

        return entity;
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public long getMediaFileSize() {
        return mediaFileSize;
    }

    public void setMediaFileSize(long mediaFileSize) {
        this.mediaFileSize = mediaFileSize;
    }

    /**
     * A value whose decimal form has exactly 13 digits counts as milliseconds and is returned
     * unchanged; anything else counts as seconds, so 1234567890 becomes 1234567890000, while
     * 1234567890123 stays as it is. Zero gives zero.
     */
    public long getMediaCreateTime() {
        String s = String.valueOf(mediaCreateTime);
        if (s.length() == 13){
            return mediaCreateTime;
        }else {
            return mediaCreateTime * 1000;
        }
    }

    /**
     * Returns the stored value as is, without the seconds-to-milliseconds step of
     * getMediaCreateTime.
     */
    public long getRealMediaCreateTime() {
        return mediaCreateTime;
    }

    public void setMediaCreateTime(long mediaCreateTime) {
        this.mediaCreateTime = mediaCreateTime;
    }

    public String getMediaMimeType() {
        return mediaMimeType;
    }

    public void setMediaMimeType(String mediaMimeType) {
        this.mediaMimeType = mediaMimeType;
    }

    public Long getMediaDuration() {
        return mediaDuration;
    }

    public void setMediaDuration(Long mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public int getMediaWidth() {
        return mediaWidth;
    }

    public void setMediaWidth(int mediaWidth) {
        this.mediaWidth = mediaWidth;
    }

    public int getMediaHeight() {
        return mediaHeight;
    }

    public void setMediaHeight(int mediaHeight) {
        this.mediaHeight = mediaHeight;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public int getFaceCount() {
        return faceCount;
    }

    public void setFaceCount(int faceCount) {
        this.faceCount = faceCount;
    }

    public String getFaceInfo() {
        return faceInfo;
    }

    public void setFaceInfo(String faceInfo) {
        this.faceInfo = faceInfo;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Cache for the parsed faceInfo; null means it has not been parsed yet.
     */
    private List<float[]> landmarks;
    /**
     * Returns a new empty list, not cached, when faceInfo is null or empty. Otherwise the first
     * call parses the JSON, an array of float arrays such as [[1.0,2.0],[3.0,4.0]], with Gson and
     * keeps the result in landmarks, and later calls return that same list without parsing again.
     * Callers share the returned list, so changing it changes the cache; malformed JSON throws
     * from Gson.
     */
    public List<float[]> getFormatFace(){
        if (TextUtils.isEmpty(faceInfo)){
            return new ArrayList<>();
        }
        if (landmarks == null){
            landmarks = new Gson().fromJson(faceInfo, new TypeToken<List<float[]>>() {
            }.getType());
            // Gson yields null for input such as the JSON literal null, so this step keeps the
            // method from ever returning null.
            if (landmarks == null){
                landmarks = new ArrayList<>();
            }
        }
        return landmarks;
    }

    /**
     * isSelected and momentId are public state carried on the entity and are not set by any
     * constructor or by valueOf.
     */
    public boolean isSelected;
    public String momentId;

}
