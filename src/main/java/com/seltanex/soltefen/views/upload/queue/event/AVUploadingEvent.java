package com.seltanex.soltefen.views.upload.queue.event;

import com.seltanex.soltefen.repository.db.models.AVUploadDTO;

/**
 * Posted when an audio or video recording is ready to upload; the upload queue takes the task.
 */
public class AVUploadingEvent {
    public AVUploadDTO bean;

    public AVUploadingEvent(AVUploadDTO bean) {
        this.bean = bean;
    }
}
