package upload;

import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import app.imageload.ImageUtils;
import upload3.UploadTaskListener;

/**
 * Base for one upload job; the state last passed to notifyStateChanged is kept for getState().
 */
public abstract class UploadTask {
    public UploadTaskListener listener;
    public int state;

    public UploadTask(UploadTaskListener listener) {
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    /**
     * True only for files of at least 30 * 1024 * 1024 = 31,457,280 bytes when large uploads are
     * not allowed; exactly that size counts as large.
     */
    public boolean isLargeFileOnMobile(String path) {
        long fileSize = ImageUtils.Companion.fileSize(path);

        return fileSize >= 30 * 1024 * 1024 && !DensityUtils.isLargeUploadAllowed();
    }

    public abstract void onTokenReady(UploadToken token);

    public abstract void onTokenFileReady(UploadTokenFile fileToken);

    public abstract void onUploadFile(String fileName, String type, String bucket, UploadToken token);

    public abstract void onUploadComplete(UploadToken token, String fileId, String fileKey, String fileType, String fileUrl);

    public void updateProgress(double percent, int state) {
        notifyStateChanged(percent, state, null);
    }

    public void notifyStateChanged(double percent, int state, String msg) {
        // Set before the listener runs, so getState() inside the callback sees the new value; with
        // no listener only the state changes.
        this.state = state;
        if (listener != null) {
            listener.onTHUploadTaskStateChangedListener(null, percent, state, msg);
        }
    }

    /**
     * Asks the storage whether the server key (see THUploadTask.isTHServerUri) already exists in
     * the token's bucket; each cloud answers through start(token, key). False on any doubt.
     */
    public boolean isUploaded(UploadToken token, String serverKey) {
        return start(token, serverKey);
    }

    /**
     * Has the storage re-encode fromKey of fromBucket into toKey of the token's bucket with the
     * given processing action; each cloud does it in onUploadComplete and reports like an upload.
     */
    public void upload(UploadToken token, String fromBucket, String fromKey, String toKey, String action) {
        onUploadComplete(token, fromBucket, fromKey, toKey, action);
    }

    public abstract boolean start(UploadToken token, String fileToUpload);

    public abstract void onCancel();
}
