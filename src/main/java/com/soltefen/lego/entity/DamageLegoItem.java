/*
 * Plain mutable holder for one media record's ids, bucket name, data string, display name, MIME
 * type and a damageTime value, with no behaviour beyond getters and setters.
 */
package com.soltefen.lego.entity;

public class DamageLegoItem {
    /**
     * Every field is boxed, so null means not set and each getter can return null.
     */
    private Long id;
    private Long mediaId;
    private Long bucketId;
    private String bucketDisplayName;
    private String mediaData;
    private String mediaDisplayName;
    private String mediaMimeType;
    /**
     * No unit or reference point for this value is fixed here; it is stored and returned
     * unchanged.
     */
    private Long damageTime;

    /**
     * Stores each argument as given, with no checks; any of them may be null.
     */
    public DamageLegoItem(Long id, Long mediaId, Long bucketId, String bucketDisplayName, String mediaData, String mediaDisplayName, String mediaMimeType, Long damageTime) {
        this.id = id;
        this.mediaId = mediaId;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
        this.mediaData = mediaData;
        this.mediaDisplayName = mediaDisplayName;
        this.mediaMimeType = mediaMimeType;
        this.damageTime = damageTime;
    }

    /**
     * Leaves every field null, for code that fills the object through the setters.
     */
    public DamageLegoItem() {
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    public Long getBucketId() {
        return bucketId;
    }

    public Long getDamageTime() {
        return damageTime;
    }

    public Long getId() {
        return id;
    }

    public String getMediaData() {
        return mediaData;
    }

    public String getMediaDisplayName() {
        return mediaDisplayName;
    }

    public Long getMediaId() {
        return mediaId;
    }

    public String getMediaMimeType() {
        return mediaMimeType;
    }

    public void setBucketDisplayName(String bucketDisplayName) {
        this.bucketDisplayName = bucketDisplayName;
    }

    public void setBucketId(Long bucketId) {
        this.bucketId = bucketId;
    }

    public void setDamageTime(Long damageTime) {
        this.damageTime = damageTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMediaData(String mediaData) {
        this.mediaData = mediaData;
    }

    public void setMediaDisplayName(String mediaDisplayName) {
        this.mediaDisplayName = mediaDisplayName;
    }

    public void setMediaId(Long mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaMimeType(String mediaMimeType) {
        this.mediaMimeType = mediaMimeType;
    }
}
