/*
 * Event carrying an action code, DELETE or UPLOAD_COMPLETE, and the id of the upload task it
 * concerns.
 */
package com.seltanex.soltefen.views.upload.queue.event;

public class UploadQueueUpdateUIEvent {

    public static final int DELETE = 0;
    public static final int UPLOAD_COMPLETE = 1;
    public int action;
    public String taskId;

    public UploadQueueUpdateUIEvent(int action, String taskId){
        this.action = action;
        this.taskId = taskId;
    }
}
