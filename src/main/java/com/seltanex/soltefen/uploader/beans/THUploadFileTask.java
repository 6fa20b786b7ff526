/*
 * Uploads one file of type "file" to the server. The runnable from createTask checks the stop
 * state, network and file validity, fetches an upload token, picks the server key and uploads,
 * then waits in holdTask. The server key comes from the custom server path when one was given;
 * otherwise it comes from the key stored for this path, token and baby, and if neither exists a
 * new name is created.
 */
package com.seltanex.soltefen.uploader.beans;

import android.text.TextUtils;

import analytics.EventTracker;
import app.db2.MultiUploadDao;
import upload3.UploadTaskListener;
import view.Logger2;
import app.media.MediaItem2;
import app.storage.FileUtils;
import upload.UploadTokenManager;

public class THUploadFileTask extends THUploadTask {
    /**
     * Optional server key set at construction; when empty or null, the key comes from the stored
     * lookup or a new name.
     */
    private String mCustomServerPath;
    public static String getCustomServerPath(THUploadFileTask task) {
        return task.mCustomServerPath;
    }

    public THUploadFileTask(MediaItem2 data) {
        this(data, null);
    }

    public THUploadFileTask(MediaItem2 data, String customServerPath) {
        super(data);
        mCustomServerPath = customServerPath;
        type4Statistics = "file";
    }

    @Override
    public Runnable createTask(UploadTaskListener listener) {
        super.createTask(listener);
        return new Runnable() {
            @Override
            public void run() {
                // States 500 and 400 mean the task was stopped, so the run ends before changing
                // its state.
                if (getState() == 500 || getState() == 400)
                    return;

                Logger2.logError("THUPLOADER_TAG", "上传文件:" + filePath);
                setState(0);
                if(!isNetworkForUploadAvailable()){
                    setState(501);
                    return;
                }

                if(!FileUtils.isValidMediaFile(filePath)){
                    EventTracker.trackFailureReasons("A_upload_602", "th_file", filePath);
                    setState(602, filePath);
                    return;
                }

                setState(100);
                uploadToken = UploadTokenManager.getUploadToken();

                if(uploadToken==null){
                    setState(629);
                    return;
                }

                String key;
                // A custom path given at construction is used as the key as it stands, and the
                // stored lookup is skipped.
                if(TextUtils.isEmpty(getCustomServerPath(THUploadFileTask.this))){
                    key = MultiUploadDao.getInstance().getServerFileKey(filePath, uploadToken, babyId, "file");
                }else{
                    key = getCustomServerPath(THUploadFileTask.this);
                }
                // Only a null key leads to a new name. For a path containing "lego", the name is
                // made from the path with ".db" added, while the upload still reads the unchanged
                // filePath.
                if(key == null) {
                    String filePathOrigin = filePath;
                    if(filePath.contains("lego")) {
                        filePathOrigin = filePath + ".db";
                    }
                    key = createUploadServerFileName("file", filePathOrigin);
                }

                uploadToServer(filePath, key);
                holdTask();
            }
        };
    }
}
