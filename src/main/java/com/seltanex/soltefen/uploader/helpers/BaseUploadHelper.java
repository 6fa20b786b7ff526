/*
 * Abstract base for file uploaders: it holds the listener, records the last reported state so
 * getState can return it, and decides whether a file needs resumable upload. Subclasses implement
 * the actual upload, pause, reset, delete, key check and persist steps, and report progress
 * through notifyListener.
 */
package com.seltanex.soltefen.uploader.helpers;

import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.soltefen.th_base.media.photos.PhotoTools;

public abstract class BaseUploadHelper {

    protected ITHUploadTaskListener mListener;

    private int latestState;

    public BaseUploadHelper(ITHUploadTaskListener mListener) {
        this.mListener = mListener;
    }

    public void notifyListener(double percentage, int state){
        notifyListener(percentage, state, null);
    }

    public void notifyListener(double percentage, int state, String desc){
        // Stored before the null check, so getState still reflects progress when no listener is
        // attached.
        this.latestState = state;
        if(mListener != null){
            // The task argument is always null here; the listener gets only the percentage, state
            // and optional description.
            mListener.onTHUploadTaskStateChangedListener(null, percentage, state, desc);
        }
    }

    // Files of 30 MB or more use resumable upload, except on Meizu devices
    public boolean isUseResumeableUpload(String path) {
        return PhotoTools.Companion.getPhotoFileSizeBG(path) >= 31457280L && !DeviceUtils.isMeizu();
    }

    public int getState() {
        return latestState;
    }

    public abstract void uploadFile(String bucket, String object, String token, UploadToken tokenInfo);
    public abstract void deleteUpload();
    public abstract boolean checkKeyExist(UploadToken tokenInfo, String fileName);
    public abstract void pauseUpload();
    public abstract void uploadPersistSave(UploadToken tokenInfo, String object, String fileId, String upload_id, String oss_id);
    public abstract void resetUpload();
}
