package com.seltanex.soltefen.uploader.interfaces;

/**
 * Receives the progress and state changes of an upload task. The states are THUploadTask's
 * UPLOAD_TASK_STATE_* / UPLOAD_TASK_ERROR_* codes (200 file uploaded, 201 task done, 300 uploading,
 * 400 deleted, 600 and above errors).
 */
public interface ITHUploadTaskListener extends upload3.UploadTaskListener {

    /**
     * @param taskId     id of the task the change belongs to
     * @param percentage progress from 0 to 1
     * @param state      the task's state code
     * @param message    state detail: the server path on success, an error description otherwise
     */
    void onTHUploadTaskStateChangedListener(String taskId, double percentage, int state, String message);
}
