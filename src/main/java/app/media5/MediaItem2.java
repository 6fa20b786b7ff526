/*
 * Describes a photo or video item for display: picture addresses at several sizes or as originals,
 * dimensions, local and download paths, video duration and path, capture time, rotation and
 * location.
 */
package app.media5;

public interface MediaItem2 {
    String getTitle();
    String getPicture();
    String getPicture(boolean original);
    int getPictureWidth();
    int getPictureHeight();
    String getBundleKey();
    String getNoEffectFilePath();
    String getDownloadFolder();
    String getDownloadFileName();
    String getLocalResPath();
    boolean isVideo();
    String getDesc();
    long getDuration();
    String getPicture(int imageSize);
    long getPictureSize();
    String getCaption();
    long getTakenAtGmt();
    String getVideoPath();
    int getRotation();
    String getPicture(boolean original, int imageSize);
    double getLat();
    double getLng();
    String getServer();
    boolean hadBeautyPicture();
}
