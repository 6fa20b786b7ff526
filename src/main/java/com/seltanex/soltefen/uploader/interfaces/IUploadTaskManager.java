package com.seltanex.soltefen.uploader.interfaces;

import com.seltanex.soltefen.uploader.beans.THUploadTask;

import java.util.List;

/**
 * Control of the upload queue: add tasks, start, pause, reset and delete them one by one or all
 * at once, and read their progress, counts and lists by state.
 */
public interface IUploadTaskManager {

    void init();

    void addTask(THUploadTask task);

    /** indieTask: run it on its own single-task pool instead of the shared one. */
    void addTask(THUploadTask task, boolean indieTask);

    void startTask(String taskId);

    void pauseTask(String taskId);

    void resetTask(String taskId);

    void deleteTask(String taskId);

    void pauseAllTask();

    void startAllTask();

    /** isSolteFenQuit: the app is quitting, so nothing is kept for later. */
    void clearAllTask(boolean isSolteFenQuit);

    int getTaskProgress(String taskId);

    int getTotalProgress();

    /** @deprecated read the counts from getAllTaskState(). */
    @Deprecated
    int getErrorTaskCount();

    int getDoneTaskCount();

    /** @deprecated read the counts from getAllTaskState(). */
    @Deprecated
    int getUnuploadedTaskCount();

    int getAllTaskCount();

    THUploadTask getUploadTaskById(String taskId);

    boolean hasUnuploadTask();

    List<THUploadTask> getAllUploadingTasks();

    List<THUploadTask> getAllWaitingTasks();

    List<THUploadTask> getAllErrorTasks();

    List<THUploadTask> getAllDoneTasks();

    /** Stops everything and frees the pools and upload clients. */
    void recycle();
}
