/*
 * Contract for a manager that takes upload tasks of several kinds: moments, diaries, photos,
 * audio, calendar, video, format and beauty photos. It lists the tasks that are uploading, waiting
 * or in error, and reports progress and state counts per moment, per baby, per event and for all
 * tasks.
 */
package com.seltanex.soltefen.uploader.interfaces;

import app.media.MediaItem2;
import com.seltanex.soltefen.uploader.beans.THAudioUploadTask;
import com.seltanex.soltefen.uploader.beans.THCalendarUploadTask;
import com.seltanex.soltefen.uploader.beans.THDiaryUploadTask;
import com.seltanex.soltefen.uploader.beans.THImageFormatTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadBeautyTask;
import com.seltanex.soltefen.uploader.beans.THImageUploadTask;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.beans.THVideoUploadTask;

import java.util.List;

public interface ITHUploadTaskManager {
    /**
     * Moment tasks arrive as a media item, while every other add method takes its own task bean.
     */
    void addMomentTask(MediaItem2 task);
    void addDiaryTask(THDiaryUploadTask task);
    void addPhotoTask(THImageUploadTask task);
    void addAudioTask(THAudioUploadTask task);
    void addCalendarTask(THCalendarUploadTask task);
    void addVideoTask(THVideoUploadTask task);
    void addFormatTask(THImageFormatTask task);
    void addBeautyPhotoTask(THImageUploadBeautyTask task);

    List<THUploadTask> getAllUploadingAndWaitingAndErrorTasks();

    /**
     * Moment, baby and event lookups each take a string id, and a moment is looked up by its local
     * id.
     */
    int getMomentUploadStateById(String localId);
    int getMomentUploadProgressById(String localId);
    int getBabyUploadProgressById(String babyId);
    int getEventUploadProgressById(String localEventId);
    /**
     * Unlike the int progress getters, the state getters return a count object for the whole baby
     * or event.
     */
    THUploadStateCount getBabyUploadStateById(String babyId);
    THUploadStateCount getEventUploadStateById(String localEventId);

    THUploadStateCount getAllTaskState();
}
