/*
 * Backup snapshot whose status string decides whether a new backup may start or whether one is
 * waiting, running or done. init copies the text, picture and video counts from the nested moments
 * count.
 */
package com.seltanex.soltefen.models;

import android.text.TextUtils;

import com.seltanex.soltefen.server.model.BabyMomentsCount;

import java.util.Date;

public class Snapshot extends Model {
    public static final String STATUS_WAITING = "waiting";
    public static final String STATUS_CURRENT = "running";
    private static final String STATUS_NEW = "new";
    private static final String STATUS_DONE = "done";
    public static final String STATUS_ERROR = "error";

    public int videos;

    public long start_at_date;
    public int texts;

    public int pictures;
    public long filesize;

    public String status;
    public BabyMomentsCount moments_count;
    public long expected_end_at;

    //下载链接
    public String url;

    public long seconds;

    /**
     * Call after the fields are filled; when moments_count is null, the existing counts stay as
     * they are.
     */
    public void init(){
        if(moments_count != null){
            texts = moments_count.texts;
            pictures = moments_count.pictures;
            videos = moments_count.videos;
        }
    }

    public Date getStartedAtDate() {
        // start_at_date holds seconds, so it is scaled to milliseconds; 1,000 becomes 1,000,000
        // ms.
        return new Date(start_at_date * 1000);
    }

    public boolean canBackUp() {
        // A backup may start when there is no status, or when the status is new or error; waiting,
        // running and done block it. Case is ignored.
        return TextUtils.isEmpty(status) || STATUS_NEW.equalsIgnoreCase(status) || STATUS_ERROR.equalsIgnoreCase(status);
    }

    public boolean isDone() {
        return STATUS_DONE.equalsIgnoreCase(status);
    }

    public boolean isWainting() {
        return STATUS_WAITING.equalsIgnoreCase(status);
    }

    public boolean isRunning() {

        return STATUS_CURRENT.equalsIgnoreCase(status);
    }
}
