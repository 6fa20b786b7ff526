/*
 * ORMLite row in the "calendar" table for one picture placed on a calendar page. The same object
 * is also a media item and an upload task. The full constructor creates a new local row, and the
 * upload queue drives it through string states. setState and setProgress report each change to an
 * optional listener with the new and old values. When the upload finishes, the row is flagged
 * non-local, marked "uploaded" and saved again through CalendarDBA.
 */
package com.seltanex.soltefen.models;

import app.babies.BabyCache;
import app.babies.UserSession;
import app.imageloader.ImageLoader2;
import app.media.MediaItem2;
import app.storage.FileUtils;

import com.j256.ormlite.field.DatabaseField;

import java.util.Date;
import java.util.UUID;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "calendar")
public class BabyCalendar implements MediaItem2, com.seltanex.soltefen.moment.upload.impl.UploadFileInterface {
    /**
     * String primary key; the full constructor fills it with a random UUID.
     */
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String content;
    @DatabaseField
    public Date created_at;

    /**
     * Indexed column, so the rows for one calendar can be looked up quickly.
     */
    @DatabaseField(index = true)
    public String calendar_id;
    @DatabaseField
    public long user_id;
    @DatabaseField
    public long baby_id;
    @DatabaseField
    public long remote_id;
    /**
     * New rows start in "wait_for_upload". isUploadDone and isUploadPause compare against
     * "uploaded" and "pause", ignoring case.
     */
    @DatabaseField
    public String state = "wait_for_upload";
    @DatabaseField
    public String type = "picture";
    @DatabaseField
    public long taken_at_gmt;
    @DatabaseField
    public int orientation;
    @DatabaseField
    public String relation;
    @DatabaseField
    public String picture;
    @DatabaseField
    public String birthday;

    /**
     * Local file path of the picture. picture starts with the same value but can be replaced later
     * through setPicture.
     */
    @DatabaseField
    public String path;
    @DatabaseField
    public int page;
    @DatabaseField
    public float offset_x;
    @DatabaseField
    public float offset_y;
    @DatabaseField
    public int picture_width;
    @DatabaseField
    public int picture_height;
    @DatabaseField
    public String client_id;
    @DatabaseField
    public boolean is_local;
    @DatabaseField
    public String service;

    public BabyCalendar()
    {
    }

    /**
     * page_direction is stored as orientation. The baby must be present in BabyCache, because its
     * birthday and relation are read from the object that getBaby returns.
     */
    public BabyCalendar(String calendar_id, long baby_id, String path
            , int page, float page_offset_x, float page_offset_y, int picture_width, int picture_height, long taken_at_gmt
            , int page_direction)
    {
        this.calendar_id = calendar_id;
        this.path = path;
        this.picture = path;
        this.page = page;
        this.offset_x = page_offset_x;
        this.offset_y = page_offset_y;
        this.picture_width = picture_width;
        this.picture_height = picture_height;
        this.taken_at_gmt = taken_at_gmt;
        this.orientation = page_direction;

        id = UUID.randomUUID().toString();
        // client_id equals id, so the upload queue and the database both identify the row by the
        // same UUID.
        client_id = id;
        user_id = UserSession.getUserId();
        this.baby_id = baby_id;
        birthday = BabyCache.getInstance().getBaby(this.baby_id).birthday;
        relation = BabyCache.getInstance().getBaby(this.baby_id).relation;
        is_local = true;
    }

    /**
     * Synchronized so that concurrent state changes report consistent old and new pairs.
     */
    public synchronized void setState(String state)
    {
        String oldState = this.state;
        this.state = state;
        // The listener is read once into a local, so a concurrent change of the listener cannot
        // hit between the null check and the call.
        NMoment.StateAndProcessChangeListener l = stateAndProcessChangeListener;
        if (l != null) l.onChangestate(state, oldState);
    }

    @Override
    public boolean isVideo() {
        return false;
    }

    @Override
    public boolean isAudio() {
        return false;
    }

    @Override
    public boolean isPicture() {
        return true;
    }

    @Override
    public String getEventId() {
        return null;
    }

    @Override
    public long getBabyId() {
        return baby_id;
    }

    /**
     * Returns the raw picture value, unlike getPicture(), which builds a URL from it.
     */
    @Override
    public String getRealPicture() {
        return picture;
    }
    public void setPicture(String path)
    {
        picture = path;
    }

    /**
     * The no-argument form asks for thumbnail level 0.
     */
    public String getPicture() {
        return getPicture(0);
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    public String getVideoPath() {
        return null;
    }

    public String getAudioPath() {
        return null;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public long getTaken_at_gmt() {
        return 0;
    }

    @Override
    public String getClientId() {
        return client_id;
    }

    @Override
    public String getLocalResPath() {
        return path;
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
        return is_local;
    }

    @Override
    public String getUniqueKey() {
        return "";
    }

    @Override
    public String beautyEditStr() {
        return null;
    }

    /**
     * The flag is ignored. This resolves to the no-argument overload and therefore to level 0.
     */
    public String getPicture(boolean tag) {
        return getPicture();
    }

    /**
     * The URL is built from the service and picture fields together. setService stores nothing, so
     * service keeps the value it was loaded with.
     */
    public String getPicture(int thumbnailLevel) {
        return ImageLoader2.buildImageUrl(this.service, this.picture, thumbnailLevel);
    }

    /**
     * square is ignored, and pictureType is passed through as the thumbnail level.
     */
    public String getPicture(boolean square, int pictureType) {
        return getPicture(pictureType);
    }

    public boolean isFailed() {
        return false;
    }

    @Override
    public String getService() {
        return service;
    }

    public void setService(String service) {
    }

    public String getAndroidQPath() {
        return FileUtils.resolveContentUri(path);
    }

    @Override
    public int getOrientation() {
        return orientation;
    }

    @Override
    public boolean isNeedFormat() {
        return false;
    }

    @Override
    public String getFormatAction() {
        return null;
    }

    public boolean isText() {
        return false;
    }

    @Override
    public Date getCreated_at() {
        return created_at;
    }

    @Override
    public boolean isRichText() {
        return false;
    }

    @Override
    public long getDduration() {
        return 0;
    }

    public void setDduration(long mDduration) {

    }

    @Override
    public boolean isErrorVideo() {
        return false;
    }

    public void setVideoPath(String videoPath) {

    }

    public void setAudioPath(String audioPath) {

    }

    public String getState() {
        return state;
    }

    /**
     * Returns the value it stored.
     */
    public int setOrientation(int orientation) {
        this.orientation = orientation;
        return orientation;
    }

    /** Upload progress shown in the queue, e.g. "45.7%"; not stored. */
    private transient String uploadProgress;
    private transient NMoment.StateAndProcessChangeListener stateAndProcessChangeListener;

    /** Calendar pictures form their own upload group per calendar ("CALENDER" + calendar id). */
    @Override
    public String getUploadType() {
        return "CALENDER" + calendar_id;
    }

    /** A calendar picture is never uploaded twice under one client id. */
    @Override
    public boolean isUploadMarked() {
        return false;
    }

    @Override
    public boolean isUploadDone() {
        // A null state gives false, since the literal is the receiver of equalsIgnoreCase.
        return "uploaded".equalsIgnoreCase(state);
    }

    @Override
    public boolean isUploadPause() {
        return "pause".equalsIgnoreCase(state);
    }

    @Override
    public String getProgress() {
        return uploadProgress;
    }

    @Override
    public void setProgress(String progress) {
        String old = uploadProgress;
        uploadProgress = progress;
        NMoment.StateAndProcessChangeListener l = stateAndProcessChangeListener;
        // Listeners receive the new progress text first and the previous one second, the same
        // order as onChangestate.
        if (l != null) l.onChangeProcess(progress, old);
    }

    /** A calendar page has one picture only. */
    @Override
    public String getLocalResPath2() {
        return null;
    }

    @Override
    public void setVideoWH(int width, int height) {
        // For a calendar picture, the reported width and height become the stored picture size.
        picture_width = width;
        picture_height = height;
    }

    /** Saves the row's current fields to the local calendar table. */
    @Override
    public void updateUploadFileInterfaceFromServer() {
        com.seltanex.soltefen.db.dba.CalendarDBA.getInstance().addCalendar(this);
    }

    /**
     * A calendar page needs no server record of its own: once its picture is uploaded the
     * picture key is the page's server path (as in THCalendarUploadTask), so the row is marked
     * uploaded and saved.
     */
    @Override
    public void createUploadFileInterfaceToServer(com.seltanex.soltefen.moment.UploadService service) {
        // This is cleared before the save at the end, so the stored row no longer counts as local.
        is_local = false;
        com.seltanex.soltefen.moment.helper.UploadFileHelper.setStateAndCompare(this, "uploaded");
        updateUploadFileInterfaceFromServer();
    }

    @Override
    public void setStateAndProcessChangeListener(NMoment.StateAndProcessChangeListener listener) {
        // Only one listener is kept. A later call replaces it, and null stops notifications.
        stateAndProcessChangeListener = listener;
    }
}
