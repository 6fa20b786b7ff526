/*
 * Persists one local audio or video file waiting for upload as an ORMLite row in av_upload, and
 * exposes it to the upload queue through UploadFileInterface and to media views through
 * MediaItem2. The file path, size, type and baby id are stored, but the numeric upload state and
 * the progress live only in memory, so a reloaded row starts at 100 unless isUploaded is set.
 * Every state or progress change goes through setUploadState, which posts an
 * AVUploadingStateRevreshEvent so listeners can refresh. Uploading is handed to
 * AVUploadTaskManager.
 */
package com.seltanex.soltefen.repository.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.events.AVUploadingStateRevreshEvent;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import velvenor.freedom.os.io.FileUtils;

import org.greenrobot.eventbus.EventBus;

@DatabaseTable(tableName = "av_upload")
public class AVUploadDTO implements UploadFileInterface, app.media.MediaItem2 {

    /**
     * Primary key: a random UUID set by the full constructor, which is also the client id.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String momentId;
    @DatabaseField
    public String filePath;
    @DatabaseField
    public long fileSize;
    @DatabaseField
    public long duration;
    /**
     * Media kind read by the is* predicates, each matching one exact word; null or any other value
     * makes all of them false.
     */
    @DatabaseField
    public String type;
    // 100 = waiting, 201 = done
    public int uploadState= 100;
    @DatabaseField
    public String content;
    /**
     * Epoch milliseconds set by the constructor; getTaken_at_gmt returns it raw and getCreated_at
     * wraps it in a Date.
     */
    @DatabaseField
    public long date;  //本地创建时间
    @DatabaseField
    public long babyId;
    /**
     * Persisted done flag that overrides uploadState: when true, getUploadState rewrites the state
     * to 201 and both text getters report done.
     */
    @DatabaseField
    public boolean isUploaded;
    @DatabaseField
    public String privacy;

    //用于展示
    public double mProgress;
    @DatabaseField
    public String tag;

    public AVUploadDTO() {}

    /**
     * The size is read from the file here, so a missing file gives 0 (File.length), and date is
     * set to now.
     */
    public AVUploadDTO(String type, String filePath, long duration, long babyId, String privacy) {
        id = UUID.randomUUID().toString();
        this.filePath = filePath;
        this.fileSize = new File(filePath).length();
        this.duration = duration;
        this.type = type;
        date = System.currentTimeMillis();
        this.babyId = babyId;
        this.privacy = privacy;
    }

    /**
     * Posts the refresh event on every call, even when state and progress are unchanged.
     */
    public void setUploadState(int uploadState, double progress) {
        this.uploadState = uploadState;
        mProgress = progress;
        EventBus.getDefault().post(new AVUploadingStateRevreshEvent());
    }

    /**
     * Side effect: once isUploaded is true the in-memory state is overwritten with 201, so a row
     * reloaded with state 100 still reports done.
     */
    public int getUploadState() {
        if(isUploaded) {
            uploadState = 201;
        }
        return uploadState;
    }

    /**
     * Done when isUploaded or 201, the uploading label for 100, failed for a THUploadTask error
     * code, and otherwise the uploading tab label plus the progress truncated to an integer, e.g.
     * 57.9 shows as 57%.
     */
    public String getUploadStateStr() {
        if(isUploaded)
            return Global.getString(R.string.label_upload_queue_state_done);

        switch (uploadState) {
            case 201:
                return Global.getString(R.string.label_upload_queue_state_done);

            case 100:
                return Global.getString(R.string.label_upload_queue_state_uploading);

            default:
                if(THUploadTask.isErrorState(uploadState)) {
                    return Global.getString(R.string.label_upload_queue_state_failed);
                }
                else {
                    return Global.getString(R.string.label_upload_queue_tab_uploading) + (int)mProgress + "%";
                }
        }
    }

    @Override
    public boolean isUploadDone() {
        return 201 == uploadState;
    }

    @Override
    public boolean isFailed() {
        return THUploadTask.isErrorState(getUploadState());
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getClientId() {
        return id;
    }

    @Override
    public String getEventId() {
        return momentId;
    }

    /**
     * Maps to queue state words: isUploaded or 201 give "uploaded", an error code gives "fatal",
     * and any other code, 100 included, gives "wait_for_upload".
     */
    @Override
    public String getState() {
        if(isUploaded) {
            return "uploaded";
        }

        switch (uploadState) {
            case 201:
                return "uploaded";

            default:
                if(THUploadTask.isErrorState(uploadState)) {
                    return "fatal";
                }
                else {
                    return "wait_for_upload";
                }
        }
    }

    @Override
    public void setState(String state) {

    }

    @Override
    public long getBabyId() {
        return babyId;
    }

    @Override
    public long getTaken_at_gmt() {
        return date;
    }

    @Override
    public Date getCreated_at() {
        return new Date(date);
    }

    @Override
    public boolean isVideo() {
        return "video".equals(type);
    }

    @Override
    public String getPicture(int width) {
        return null;
    }

    @Override
    public String getPicture(boolean flag) {
        return null;
    }

    @Override
    public String getPicture(boolean flag, int width) {
        return null;
    }

    @Override
    public boolean isAudio() {
        return "audio".equals(type);
    }

    @Override
    public boolean isPicture() {
        return "picture".equals(type);
    }

    @Override
    public boolean isText() {
        return "text".equals(type);
    }

    @Override
    public boolean isRichText() {
        return "rich_text".equals(type);
    }

    @Override
    public void setVideoPath(String str) {
    }

    @Override
    public void setAudioPath(String audioPath) {

    }

    @Override
    public int setOrientation(int orientation) {
        return 0;
    }

    @Override
    public void setService(String str) {
    }

    @Override
    public boolean isNeedFormat() {
        return false;
    }

    @Override
    public int getOrientation() {
        return 0;
    }

    @Override
    public String getService() {
        return null;
    }

    @Override
    public String getFormatAction() {
        return null;
    }

    @Override
    public void setDduration(long duration) {

    }

    @Override
    public long getDduration() {
        return duration;
    }

    @Override
    public void setPicture(String picture) {

    }

    @Override
    public String getPicture() {
        return null;
    }

    @Override
    public String getRealPicture() {
        return null;
    }

    @Override
    public String getUniqueKey() {
        return "";
    }

    @Override
    public boolean isUploadMarked() {
        return false;
    }

    @Override
    public String beautyEditStr() {
        return null;
    }

    public boolean isUploadAI() {
        return false;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    /**
     * Audio and video rows both expose their file through getAudioPath and the local resource
     * paths, while getVideoPath returns null whatever the type.
     */
    @Override
    public String getAudioPath() {
        return filePath;
    }

    @Override
    public String getVideoPath() {
        return null;
    }

    @Override
    public String getLocalResPath() {
        return filePath;
    }

    @Override
    public String getAndroidQPath() {
        return FileUtils.getDirectFilePathWithQ(filePath);
    }

    @Override
    public String getLocalResPath2() {
        return filePath;
    }

    @Override
    public boolean isUploadBeauty() {
        return false;
    }

    @Override
    public String uploadBeautyPath() {
        return null;
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    @Override
    public boolean isErrorVideo() {
        return false;
    }

    /** Audio/video rows are grouped in the upload queue by baby: the group key is the baby id. */
    @Override
    public String getUploadType() {
        return String.valueOf(babyId);
    }

    @Override
    public boolean isUploadPause() {
        return "pause".equalsIgnoreCase(getState());
    }

    /** The percent as shown in the queue, e.g. "42.5%". */
    @Override
    public String getProgress() {
        // Locale.US keeps a dot as the decimal separator on any device; the value is rounded to
        // one decimal, so 42.46 becomes "42.5%".
        return String.format(java.util.Locale.US, "%.1f%%", mProgress);
    }

    /** Takes the queue's percent text ("42.5%"); text that is not a number leaves the progress as it is. */
    @Override
    public void setProgress(String progress) {
        if (progress == null) return;
        try {
            // Strips every % sign and outer spaces before parsing, so " 42.5% " gives 42.5; the
            // current state is passed back, so only the progress moves and the refresh event is
            // still posted.
            setUploadState(uploadState, Double.parseDouble(progress.replace("%", "").trim()));
        } catch (NumberFormatException ignored) {
        }
    }

    /** Audio/video rows keep no picture size: the moment created from them reads it from the file. */
    @Override
    public void setVideoWH(int width, int height) {
    }

    @Override
    public void updateUploadFileInterfaceFromServer() {
        com.seltanex.soltefen.repository.db.dba.AVUploadDBA.getInstance().addData(this);
    }

    /** Hands the row to its task manager, which creates the moment and uploads the file. */
    @Override
    public void createUploadFileInterfaceToServer(com.seltanex.soltefen.moment.UploadService service) {
        // Only type "video" goes to uploadVideo; every other type, null included, is sent as
        // audio.
        if (isVideo()) {
            com.seltanex.soltefen.views.upload.queue.AVUploadTaskManager.getInstance().uploadVideo(this);
        } else {
            com.seltanex.soltefen.views.upload.queue.AVUploadTaskManager.getInstance().uploadAudio(this);
        }
    }

    /** Progress and state changes of these rows are posted as AVUploadingStateRevreshEvent instead. */
    @Override
    public void setStateAndProcessChangeListener(com.seltanex.soltefen.models.NMoment.StateAndProcessChangeListener listener) {
    }
}
