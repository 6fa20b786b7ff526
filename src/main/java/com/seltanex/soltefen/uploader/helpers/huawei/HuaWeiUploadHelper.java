/*
 * Upload helper that joins the shared base upload class through the listener it hands to the base
 * constructor. Its upload entry only runs the inherited resumable-upload check on the file path.
 * Its pause, delete, reset and persist-save hooks do no work.
 */
package com.seltanex.soltefen.uploader.helpers.huawei;

import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.uploader.helpers.BaseUploadHelper;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;

public class HuaWeiUploadHelper extends BaseUploadHelper {

    public HuaWeiUploadHelper(ITHUploadTaskListener listener) {
        super(listener);
    }

    @Override
    public void uploadFile(String upload_domain, String filePath, String key, UploadToken uploadToken) {
        isUseResumeableUpload(filePath);
    }

    @Override
    public void pauseUpload() {

    }

    @Override
    public void deleteUpload() {

    }

    @Override
    public void resetUpload() {

    }

    @Override
    public boolean checkKeyExist(UploadToken uploadToken, String key) {
        // Answers false for every token and key, so callers always see the key as not yet stored.
        return false;
    }

    @Override
    public void uploadPersistSave(UploadToken uploadToken, String uploadId, String draft, String media_id, String key) {
    }
}
