/*
 * Declares accessors for a media item: identifiers, timestamps, remote and local paths,
 * orientation, and boolean flags for media type and state. It holds no state or logic, so
 * implementations supply every value.
 */
package app.media;

import java.util.Date;

public interface MediaItem2 {

    String beautyEditStr();

    long getBabyId();

    Date getCreated_at();

    long getDduration();

    String getEventId();

    String getFormatAction();

    String getId();

    String getUniqueKey();

    String getVideoUrl();

    String getService();

    long getTaken_at_gmt();

    String getLocalResPath();

    String getRealPicture();

    String getClientId();

    int getOrientation();

    boolean isPicture();

    boolean isAudio();

    boolean isVideo();

    boolean isErrorVideo();

    boolean isUploadBeauty();

    boolean isNeedFormat();

    boolean isRichText();

    String uploadBeautyPath();

    boolean isLocal();
}
