/*
 * Declares what a displayable photo or video item exposes: title and descriptions, location,
 * capture time in GMT, picture URLs at several sizes, dimensions, server and local paths, download
 * target and state. Rotation is the only value it can also set, and duration and video path apply
 * only when isVideo returns true.
 */
package com.seltanex.soltefen.views.common.BigPhoto.model;

public interface IBigPhotoShower extends app.media5.MediaItem2 {
    String getBundleKey();
    String getTitle();
    String getDesc();
    void setRotation(int rotation);
    int getRotation();
    double getLat();
    double getLng();
    long getTakenAtGmt();
    String getPicture();
    String getPicture(int customWidth);
    String getPicture(boolean thumbnail);
    String getPicture(boolean thumbnail, int customWidth);
    long getPictureSize();
    int getPictureWidth();
    int getPictureHeight();
    String getServer();
    String getLocalResPath();
    String getCaption();
    String getDownloadFolder();
    String getDownloadFileName();
    String getState();
    boolean hadBeautyPicture();
    String getNoEffectFilePath();

    boolean isVideo();
    /**
     * Only for video
     */
    long getDuration();
    /**
     * Only for video
     */
    String getVideoPath();
}
