package com.seltanex.soltefen.moment.upload.impl;

import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.UploadService;

import java.util.Date;

/**
 * Common view of one upload item, covering every TYPE_ kind listed below.
 */
public interface UploadFileInterface extends app.media.MediaItem2 {
    /**
     * Type values are plain strings, so compare them with equals, not ==.
     */
    String TYPE_PICTURE = "picture";
    String TYPE_AUDIO = "audio";
    String TYPE_VIDEO = "video";
    String TYPE_TEXT = "text";
    String TYPE_FEEDBACK = "feedback";
    String TYPE_RICH_TEXT = "rich_text";
    String TYPE_FILE ="file";

    /**
     * setState and getState use plain strings, so nothing stops a value outside this set from
     * being stored.
     */
    String STATE_READY = "ready";
    String STATE_UPLOADED = "uploaded";
    String STATE_WAIT_FOR_UPLOAD = "wait_for_upload";
    String STATE_UPLOAD_PAUSE = "pause";
    String STATE_UPLOAD_FATAL = "fatal";
    String STATE_UPLOAD_REPEAT = "repeat";

    /**
     * Host names of the storage buckets. Uploads and picture URLs pick one of these.
     */
    String RES_QINIU = "qiniucn.timehutcdn.cn";
    String RES_ALIYUN_CN = "soltefen-cn-sz.oss-cn-shenzhen.aliyuncs.com";
    String RES_ALIYUN_GLOBAL = "soltefen-hk.oss-cn-hongkong.aliyuncs.com";
    String RES_ALIYUN_SV = "soltefen-us-sv.oss-us-west-1.aliyuncs.com";
    String RES_ALIYUN_SG = "soltefen-us-sg.oss-ap-southeast-1.aliyuncs.com";
    String RES_ALIYUN_AU = "soltefen-us-au.oss-ap-southeast-2.aliyuncs.com";
    /**
     * 日本
     */
    String RES_ALIYUN_JP = "soltefen-us-jp.oss-ap-northeast-1.aliyuncs.com";
    /**
     * 又拍云
     */
    String RES_UPAI = "soltefen.b0.upaiyun.com";

    String getFormatAction();

    long getDduration();

    String getPicture();

    String getState();

    long getTaken_at_gmt();

    boolean isNeedFormat();

    String getId();

    String getEventId();

    void setService(String service);

    String getService();

    boolean isErrorVideo();

    String getPicture(int w);

    String getPicture(boolean isOriginal);

    String getPicture(boolean isOriginal,int thumb_type);

    String getLocalResPath();

    long getBabyId();

    String getAndroidQPath();

    String getClientId();

    String getVideoUrl();

    String getVideoPath();

    void setVideoPath(String path);

    String getRealPicture();

    boolean isFailed();

    void setDduration(long d);

    String getAudioPath();

    void setAudioPath(String path);

    int getOrientation();

    int setOrientation(int i);

    void setPicture(String picture);

    void setState(String state);

    boolean isUploadBeauty();

    String uploadBeautyPath();

    String beautyEditStr();

    Date getCreated_at();

    boolean isAudio();

    boolean isVideo();

    boolean isText();

    boolean isRichText();

    boolean isLocal();

    boolean isPicture();

    String getUniqueKey();

    /**
     * Upload group key: the baby id for moments, "WHISPER" + id for whispers and "CALENDER" + the
     * calendar id for calendar pictures (see UploadNotifyHelper.isUploadMoment/isUploadWhisper/
     * isUploadShopImage).
     */
    String getUploadType();

    /** Whether this item was already marked uploaded once, so a new upload would repeat it. */
    boolean isUploadMarked();

    boolean isUploadDone();

    /** True while the state is STATE_UPLOAD_PAUSE. */
    boolean isUploadPause();

    /** Upload progress as shown in the queue, e.g. "45.7%"; null before any progress. */
    String getProgress();

    void setProgress(String progress);

    /** Second local file: the timeline picture of an audio item, or the uri of an AI pick. */
    String getLocalResPath2();

    /** Stores the picture size read from the prepared picture or video frame. */
    void setVideoWH(int width, int height);

    /** Saves the item's current fields to its local store. */
    void updateUploadFileInterfaceFromServer();

    /** Creates the item on the server once its files are uploaded, and sets the resulting state. */
    void createUploadFileInterfaceToServer(UploadService service);

    /** Listener told about every state and progress change; null removes it. */
    void setStateAndProcessChangeListener(NMoment.StateAndProcessChangeListener listener);
}
