/*
 * Builds a task from an upload file and records its media type, duration and local path for
 * display.
 */
package com.seltanex.soltefen.uploader.beans;

import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

//正在上传页的数据类，用于展示上传结果信息
public class UploadQueueCompleteTask extends THUploadTask {
    public String type;
    public long duration;
    public String filePath;

    public UploadQueueCompleteTask(UploadFileInterface uploadFile) {
        super(uploadFile);

        // Checks run in order, so video wins if several hold; type stays null when the file is
        // none of the three.
        if(uploadFile.isVideo()) {
            type = "video";
        }else if(uploadFile.isPicture()) {
            type = "picture";
        }else if(uploadFile.isAudio()) {
            type = "audio";
        }
        duration = uploadFile.getDduration();
        filePath = uploadFile.getLocalResPath();

    }
}
