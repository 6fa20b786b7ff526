/*
 * An av_upload table row for one queued audio or video upload, which also serves the upload queue
 * through UploadFileInterface. The stored columns describe the file, its baby and privacy, and
 * whether the upload finished. The live uploadState and mProgress are held in memory only, so a
 * row read back from the table starts at 100 and 0. Changes to them are posted as an
 * AVUploadingStateRevreshEvent on the default EventBus. Both isUploaded and the value 201 count as
 * done, and THUploadTask.isErrorState decides which states are failures. Picture, beauty, format
 * and video-path members return null, false or 0, and their setters ignore their input.
 */
package com.seltanex.soltefen.db.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.events.AVUploadingStateRevreshEvent;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import velvenor.freedom.os.io.FileUtils;
import com.seltanex.soltefen.uploader.beans.THUploadTask;

import java.io.File;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings("unused")
@DatabaseTable(tableName = "av_upload")
public class AVUploadDTO implements UploadFileInterface {
    /**
     * Primary key. The five-argument constructor fills it with a random UUID, which getId and
     * getClientId both return.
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
    @DatabaseField
    public String type;
    @DatabaseField
    public long date;
    @DatabaseField
    public long babyId;
    @DatabaseField
    public boolean isUploaded;
    @DatabaseField
    public String privacy;
    @DatabaseField
    public String content;
    @DatabaseField
    public String tag;

    /**
     * Not a table column. getUploadStateStr shows 100 as uploading and 201 as done; other values
     * show as failed or as a percent.
     */
    public int uploadState = 100;
    public double mProgress;

    @SuppressWarnings("unused")
    public AVUploadDTO(){
    }
    /**
     * Measures the file size once, here; File.length gives 0 for a missing file. The date is the
     * current time in milliseconds and feeds getTaken_at_gmt and getCreated_at. momentId, content,
     * tag and isUploaded stay unset.
     */
    public AVUploadDTO(String type, String filePath, long duration, long babyId, String privacy){
        this();
        this.id = UUID.randomUUID().toString();
        this.filePath = filePath;
        this.fileSize = new File(filePath).length();
        this.duration = duration;
        this.type = type;
        this.date = System.currentTimeMillis();
        this.babyId = babyId;
        this.privacy = privacy;
    }

    /**
     * Every call posts one event, even when neither value changed.
     */
    public void setUploadState(int uploadState, double progress){
        this.uploadState = uploadState;
        mProgress = progress;
        EventBus.getDefault().post(new AVUploadingStateRevreshEvent());
    }
    /**
     * An uploaded row has its field overwritten with 201 here, as a side effect of reading it.
     */
    public int getUploadState(){
        if(isUploaded)
            uploadState = 201;

        return uploadState;
    }
    /**
     * isUploaded takes precedence over the field. For values other than 201 and 100 that are not
     * errors, the label is followed by the whole percent, truncated: mProgress 42.7 gives the
     * label plus '42%'.
     */
    public String getUploadStateStr() {
        if(isUploaded) {
            return Global.getString(R.string.label_upload_queue_state_done);
        }

        switch (uploadState) {
            case 201:
                return Global.getString(R.string.label_upload_queue_state_done);
            case 100:
                return Global.getString(R.string.label_upload_queue_state_uploading);
            default:
                if(THUploadTask.isErrorState(uploadState))
                    return Global.getString(R.string.label_upload_queue_state_failed);
                return Global.getString(R.string.label_upload_queue_tab_uploading) + (int)mProgress + "%";
        }
    }

    public boolean isUploadDone() {
        // Reads only the field, so a row with isUploaded set reports done here only after
        // getUploadState has stored 201 in it.
        return 201 == uploadState;
    }
    @Override
    public boolean isLocal() {
        return false;
    }
    @Override
    public boolean isFailed() {
        // Goes through getUploadState, so an uploaded row is tested as 201.
        return THUploadTask.isErrorState(getUploadState());
    }

    /** Audio and video uploads are sent as they are: no beauty edit, no format step, no service. */
    @Override
    public boolean isUploadBeauty() {
        return false;
    }

    @Override
    public String uploadBeautyPath() {
        return null;
    }

    @Override
    public String beautyEditStr() {
        return null;
    }

    @Override
    public boolean isNeedFormat() {
        return false;
    }

    @Override
    public String getFormatAction() {
        return null;
    }

    @Override
    public String getService() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    /** An audio/video upload has no server picture of any size. */
    @Override
    public String getPicture(boolean isOriginal) {
        return null;
    }

    @Override
    public String getPicture(boolean isOriginal, int thumbType) {
        return null;
    }

    /** The file's path as readable on Android 10 and later (scoped storage). */
    @Override
    public String getAndroidQPath() {
        return FileUtils.getDirectFilePathWithQ(filePath);
    }

    /** Audio/video uploads do not come from the media scan, so they carry no scan key. */
    @Override
    public String getUniqueKey() {
        return "";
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

    @Override
    public boolean isVideo() {
        // The type checks compare case-sensitively, and a null type makes every one of them false.
        return "video".equals(type);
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
    public String getPicture() {
        return null;
    }
    @Override
    public String getPicture(int quality) {
        return null;
    }
    @Override
    public String getRealPicture() {
        return null;
    }
    @Override
    public void setPicture(String videoPicturePath) {
    }
    @Override
    public String getVideoPath() {
        return null;
    }
    @Override
    public void setVideoPath(String videoPath) {
    }
    @Override
    public int getOrientation() {
        return 0;
    }
    @Override
    public boolean isErrorVideo() {
        return false;
    }

    @Override
    public String getAudioPath() {
        // The single file of the upload serves as the audio path and as both local resource paths.
        return filePath;
    }

    @Override
    public void setAudioPath(String audioPath) {

    }
    @Override
    public int setOrientation(int orientation) {
        return 0;
    }
    @Override
    public boolean isText() {
        return "text".equals(type);
    }
    @Override
    public boolean isRichText() {
        return "rich_text".equals(type);
    }

    public boolean isUploadMarked() {
        return false;
    }

    @Override
    public long getDduration() {
        return duration;
    }

    @Override
    public String getLocalResPath() {
        return filePath;
    }

    public String getLocalResPath2() {
        return filePath;
    }

    @Override
    public void setService(String net_normal_res) {

    }

    @Override
    public void setDduration(long duration) {
    }

    @Override
    public String getState() {
        // Done is checked before errors; anything neither done nor failed, including 100, reports
        // wait_for_upload.
        if(isUploaded || 201 == uploadState)
            return "uploaded";
        else if(THUploadTask.isErrorState(uploadState))
            return "fatal";
        else
            return "wait_for_upload";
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
        // Builds a new Date on each call from the stored milliseconds, so a caller that changes it
        // does not alter the row.
        return new Date(date);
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
        return String.format(java.util.Locale.US, "%.1f%%", mProgress);
    }

    /** Takes the queue's percent text ("42.5%"); text that is not a number leaves the progress as it is. */
    @Override
    public void setProgress(String progress) {
        if (progress == null) return;
        try {
            // Keeps the current state and posts the usual event. For example, ' 7 %' parses as
            // 7.0.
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
        // Saves this row through AVUploadDBA.addData. uploadState and mProgress are not columns,
        // so they are not kept.
        com.seltanex.soltefen.db.dba.AVUploadDBA.getInstance().addData(this);
    }

    /** Hands the row to its task manager, which creates the moment and uploads the file. */
    @Override
    public void createUploadFileInterfaceToServer(com.seltanex.soltefen.moment.UploadService service) {
        // Any type other than exactly 'video', including null, goes to uploadAudio.
        if (isVideo()) {
            com.seltanex.soltefen.views.uploadQueue.AVUploadTaskManager.getInstance().uploadVideo(this);
        } else {
            com.seltanex.soltefen.views.uploadQueue.AVUploadTaskManager.getInstance().uploadAudio(this);
        }
    }

    /** Progress and state changes of these rows are posted as AVUploadingStateRevreshEvent instead. */
    @Override
    public void setStateAndProcessChangeListener(com.seltanex.soltefen.models.NMoment.StateAndProcessChangeListener listener) {
    }
}
