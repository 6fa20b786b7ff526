/*
 * Uploads files to cloud object storage and tracks upload state. uploadFileDirect validates its
 * input, picks or derives an object key, and both of its branches run doUploadAliyun.
 * doUploadAliyun builds an OSS put request from a file path or content URI, attaches an MD5
 * checksum, and sends it with the token's STS credentials. doUploadQiNiu is a separate blocking
 * Qiniu upload through one lazily created UploadManager, cancelled when the item's state reads
 * "pause"; setStateAndCompare is the locked state write that keeps such a pause from being
 * overwritten. Progress and errors go to an optional listener, and null listeners are ignored.
 */
package com.seltanex.soltefen.moment.helper;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Constants;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.moment.progress.models.QiniuErrorCodeException;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.seltanex.soltefen.widgets.THToast;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import velvenor.freedom.os.io.OnProgressChangedListener;
import me.garvanor.foundation.helper.LogHelper;

public class UploadFileHelper {
    /**
     * Returned by doUploadQiNiu on success; a failing Qiniu status code that happens to equal 3 is
     * returned as -1 instead, so the two cannot be confused.
     */
    public static final int STATUS_SUCCESS = 3;
    /**
     * Forwards progress only when a listener is present, so callers may pass null.
     */
    public static void onProgress(OnProgressChangedListener uploadFileProgresser, long progressBytes, long totalBytes) {
        if (null != uploadFileProgresser) uploadFileProgresser.onChange(progressBytes, totalBytes);
    }

    public static void onError(OnProgressChangedListener uploadFileProgresser, Exception e, String message) {
        if (null != uploadFileProgresser) uploadFileProgresser.onError(e, message);
    }

    /**上传图片
     * @return  上传后的key，失败返回null
     * */
    public static String uploadFileDirect(UploadTokenFile tokenFile, String src, AtomicInteger totalProgress
            ,String name, String uploadType, OnProgressChangedListener uploadFileProgresser) {
        // Empty input throws, while a missing token shows a network-error toast and returns null.
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(uploadType)) {
            throw new IllegalArgumentException("uploadFileDirect path or uploadType is empty!!!");
        }
        if (null == tokenFile) {
            THToast.show(Global.getString(R.string.prompt_network_error)+"--"+com.seltanex.soltefen.Constants.AppError.UPTOKEN_NULL);
            return null;
        }
        // Without a name, a random UUID string becomes the key's base.
        if (TextUtils.isEmpty(name))
            name = ""+ UUID.randomUUID();
        // In this branch the name itself goes to doUploadAliyun as key, and its result, the
        // derived upload key or null, is returned directly.
        if (tokenFile.isSupportUpload()) {
            return doUploadAliyun(tokenFile, src, name, uploadFileProgresser, uploadType);
        }

        String key;
        // Wraps the caller's listener so errors are also logged under the velvenor tag before
        // being forwarded.
        OnProgressChangedListener uploadFileProgresserTemp = new OnProgressChangedListener() {
            @Override
            public void onChange(long progressBytes, long totalBytes) {
                if (null != uploadFileProgresser) uploadFileProgresser.onChange(progressBytes, totalBytes);
            }

            @Override
            public void onError(Exception e, String message) {
                LogHelper.e("velvenor", "ex = " + e + " msg = " + message);
                if (null != uploadFileProgresser) uploadFileProgresser.onError(e, message);
            }
        };
        if (null == totalProgress) totalProgress =  new AtomicInteger();
        // Here the key is derived first and passed on, and doUploadAliyun derives its uploadKey
        // from that key in turn; on success this branch returns key.
        key = tokenFile.getUploadKey(name, src, uploadType);
        String result = doUploadAliyun(tokenFile, src, key, uploadFileProgresserTemp, uploadType);
        if (null != result) {
            return key;
        }
        LogHelper.e("velvenor", "uploadFileDirect 失败 = " + src);
        return null;
    }

    //Aliyun oss
    public static String doUploadAliyun(UploadTokenFile token, String filename, String key, OnProgressChangedListener uploadFileProgresser, String uploadType) {

        String uploadKey = token.getUploadKey(key, filename, uploadType);
        // 构造上传请求: a content URI (the phone's picker gives one) is read through its provider
        PutObjectRequest put = MimeType.isContent(filename)
                ? new PutObjectRequest(token.getUploadToken().bucket, uploadKey, Uri.parse(filename))
                : new PutObjectRequest(token.getUploadToken().bucket, uploadKey, filename);

        // 设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // Reports (total, current) into onChange's two slots, the same order doUploadQiNiu
                // uses.
                if (null != uploadFileProgresser) uploadFileProgresser.onChange(totalSize, currentSize);
            }
        });

        // Set only on the content-URI path; the finally block closes and releases whichever was
        // opened, even when hashing fails.
        ContentProviderClient client = null;
        ParcelFileDescriptor fd = null;
        // Any failure while building metadata is printed and the upload still proceeds, without
        // the metadata if setMetadata was not reached.
        try {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream"); // 设置content-type
            if (!MimeType.isContent(filename)) {
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filename)); //设置Content-MD5校验
            } else {
                Uri uri = Uri.parse(filename);
                client = SolteFenApplication.getInstance().getContentResolver().acquireContentProviderClient(uri);
                // The file is opened read-only just to compute its MD5.
                fd = client.openFile(Uri.parse(filename), "r");
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(fd.getFileDescriptor()));
            }
            put.setMetadata(metadata);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != fd) fd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (null != client) client.release();
        }
        OSSStsTokenCredentialProvider stsProvider =
                new OSSStsTokenCredentialProvider(token.getUploadToken().access_key_id, token.getUploadToken().access_key_secret, token.getUploadToken().sts_token);
        // A new client is built on each call with the temporary STS credentials and the endpoint
        // from the token.
        OSS oss = new OSSClient(SolteFenApplication.getInstance(), token.getUploadToken().endpoint, stsProvider);
        try {
            // putObject blocks until the upload finishes; the two catches below report failure to
            // the listener and fall through to null.
            oss.putObject(put);
            return uploadKey;
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
            if (null != uploadFileProgresser) uploadFileProgresser.onError(e, e.getMessage());
        } catch (ServiceException e) {
            // 服务异常
            LogHelper.e("ErrorCode", e.getErrorCode());
            LogHelper.e("RequestId", e.getRequestId());
            LogHelper.e("HostId", e.getHostId());
            LogHelper.e("RawMessage", e.getRawMessage());
            if (null != uploadFileProgresser) uploadFileProgresser.onError(e, e.getRawMessage());
        }
        return null;
    }

    /**
     * Writes a new upload state unless the item was paused meanwhile: a "pause" set elsewhere
     * (by the user or a lost network) is only replaced by another "pause" or by "uploaded".
     * Callers then read getState() to learn which state won.
     *
     * @return true if the state was written
     */
    public static boolean setStateAndCompare(UploadFileInterface item, String state) {
        // A null item is never written and yields false.
        if (item == null) return false;
        // Locking on the item makes the read, check and write one step for every caller that locks
        // the same object. Example: state "pause" with new state "uploading" returns false and
        // keeps the pause, while new state "uploaded" overwrites it and returns true.
        synchronized (item) {
            if ("pause".equalsIgnoreCase(item.getState())
                    && !"pause".equalsIgnoreCase(state) && !"uploaded".equalsIgnoreCase(state)) {
                return false;
            }
            item.setState(state);
            return true;
        }
    }

    private static UploadManager qiniuUploadManager;

    /**
     * synchronized ensures threads racing on the first call share one UploadManager.
     */
    private static synchronized UploadManager getQiniuUploadManager() {
        if (qiniuUploadManager == null) qiniuUploadManager = new UploadManager();
        return qiniuUploadManager;
    }

    /**
     * Uploads one file to Qiniu under key with the token file's uptoken, blocking until done.
     * Progress goes to the listener as (total, current) in parts of 100; a failure is passed to
     * onError as a QiniuErrorCodeException carrying Qiniu's status code. The upload is cancelled
     * as soon as the item reads "pause". uploadId is set to the running upload (1) and back to -1.
     *
     * @return STATUS_SUCCESS (3) on success, else the (negative or HTTP) status code
     */
    public static int doUploadQiNiu(String path, OnProgressChangedListener listener, String uptoken,
                                    AtomicInteger uploadId, String clientId, String key,
                                    UploadFileInterface item, boolean isVideo) {
        // Missing input is reported as a QiniuErrorCodeException with code 401 and returns -1
        // without uploading.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(uptoken)) {
            onError(listener, new QiniuErrorCodeException("qiniu upload without file or token", 401),
                    "qiniu upload without file or token: " + clientId);
            return -1;
        }
        // Qiniu reports percent as a fraction, so 0.42 becomes onProgress(listener, 100, 42); the
        // second lambda is polled as the cancel signal.
        UploadOptions options = new UploadOptions(null, isVideo ? "video/mp4" : null, false,
                (k, percent) -> onProgress(listener, 100L, (long) (percent * 100)),
                () -> item != null && "pause".equalsIgnoreCase(item.getState()));
        if (uploadId != null) uploadId.set(1);
        try {
            ResponseInfo info = getQiniuUploadManager().syncPut(path, key, uptoken, options);
            if (info != null && info.isOK()) {
                onProgress(listener, 100L, 100L);
                return STATUS_SUCCESS;
            }
            // A null response is treated as code -1 with the message "no response".
            int code = info == null ? -1 : info.statusCode;
            String msg = info == null ? "no response" : info.error;
            LogHelper.e("qiniu", "upload " + clientId + " failed: " + code + " " + msg);
            onError(listener, new QiniuErrorCodeException(msg, code), msg);
            return code == STATUS_SUCCESS ? -1 : code;
        } finally {
            // Runs even if syncPut throws, so uploadId never stays at 1 after this method leaves.
            if (uploadId != null) uploadId.set(-1);
        }
    }
}
