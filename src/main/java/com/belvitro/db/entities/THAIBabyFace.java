/*
 * Holds one media item's metadata together with the face-match scores it got against one baby, as
 * a plain mutable record. It is filled through its setters, all at once through the full
 * constructor, or from a THAIEntity plus scores. FaceDBFragment reads the path, maxScore and
 * allScore of lists of these to draw its grid, and serializes whole instances with Gson for its
 * detail dialog.
 */
package com.belvitro.db.entities;

public class THAIBabyFace {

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
     * 上传状态
     */
    private int uploadStatus;
    /**
     * 宝宝id
     */
    private long babyId;
    /**
     * lat and lng are public and no constructor here sets them, so they stay 0.0 unless a caller
     * assigns them directly.
     */
    public double lat;// 纬度
    public double lng;// 经度
    /**
     * 最小分数
     */
    private float minScore;
    /**
     * 最大分数
     */
    private float maxScore;
    /**
     * 平均分数
     */
    private float avgScore;
    /**
     * 分数信息
     */
    private String allScore;

    /**
     * Takes every stored field except lat and lng, in declaration order apart from the scores,
     * which arrive as max, min, avg, allScore; passing (…, 0.9f, 0.2f, 0.5f, …) stores maxScore
     * 0.9 and minScore 0.2.
     */
    public THAIBabyFace(Long id, Long mediaId, String mediaPath,
                        long mediaFileSize, long mediaCreateTime, String mediaMimeType,
                        Long mediaDuration, int mediaWidth, int mediaHeight,
                        int orientation, String scanType, int uploadStatus,
                        long babyId, float maxScore, float minScore,
                        float avgScore, String allScore) {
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
        this.uploadStatus = uploadStatus;
        this.babyId = babyId;
        this.maxScore = maxScore;
        this.minScore = minScore;
        this.avgScore = avgScore;
        this.allScore = allScore;
    }

    /**
     * Leaves every field at its Java default: null for the boxed and String fields, zero for the
     * primitives.
     */
    public THAIBabyFace() {
    }

    /**
     * Copies the media fields of a scanned entity and attaches the scores for one baby. id is not
     * copied, so the result has a null id, and the entity's faceCount and faceInfo are not carried
     * over. Scores again come max first: (e, 7, 0.9f, 0.2f, 0.5f, s) stores maxScore 0.9 and
     * minScore 0.2.
     */
    public THAIBabyFace(THAIEntity entity, long babyId, float maxValue, float minValue, float avgVaule, String allScore) {
        this.mediaId = entity.getMediaId();
        this.mediaPath = entity.getMediaPath();
        this.mediaFileSize = entity.getMediaFileSize();
        // Goes through the entity's getMediaCreateTime, which turns a seconds value into
        // milliseconds, so 1234567890 in the entity is stored here as 1234567890000.
        this.mediaCreateTime = entity.getMediaCreateTime();
        this.mediaMimeType = entity.getMediaMimeType();
        this.mediaDuration = entity.getMediaDuration();
        this.mediaWidth = entity.getMediaWidth();
        this.mediaHeight = entity.getMediaHeight();
        this.orientation = entity.getOrientation();
        this.scanType = entity.getScanType();
        this.uploadStatus = entity.getUploadStatus();
        this.babyId = babyId;
        this.minScore = minValue;
        this.maxScore = maxValue;
        this.avgScore = avgVaule;
        this.allScore = allScore;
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

    public long getMediaCreateTime() {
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

    public int getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * FaceDBFragment compares maxScore with the host's minimum similarity, strictly greater, to
     * decide whether the star marker shows.
     */
    public float getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(float maxScore) {
        this.maxScore = maxScore;
    }

    public float getMinScore() {
        return minScore;
    }

    public void setMinScore(float minScore) {
        this.minScore = minScore;
    }

    public float getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(float avgScore) {
        this.avgScore = avgScore;
    }

    /**
     * allScore is free text; FaceDBFragment uses the small star icon only for the exact value
     * "smart", and the big star for any other value, null included.
     */
    public String getAllScore() {
        return allScore;
    }

    public void setAllScore(String allScore) {
        this.allScore = allScore;
    }

    /**
     * babyId is a primitive, so it is never null and is 0 on an instance built with the
     * no-argument constructor.
     */
    public long getBabyId() {
        return babyId;
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }


}
