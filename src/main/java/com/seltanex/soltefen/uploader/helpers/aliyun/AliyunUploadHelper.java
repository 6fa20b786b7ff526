package com.seltanex.soltefen.uploader.helpers.aliyun;

import android.content.ContentProviderClient;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLogToFileUtils;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.moment.helper.RefreshUploadTokenEvent;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.monitor.database.dba.THMNUploadDBA;
import com.seltanex.soltefen.monitor.database.dba.UploadStateMonitorDBA;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.BaseUploadHelper;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;
import com.soltefen.th_base.media.photos.PhotoTools;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

import org.greenrobot.eventbus.EventBus;

import rx.Scheduler;
import rx.Single;

public class AliyunUploadHelper extends BaseUploadHelper {

    public static final String TAG = "AliyunUploadHelper";
    /**
     * Message id used only for the post-progress timeout watchdog; the handler ignores any other
     * message.
     */
    private static final int WHAT = 999;

    /**
     * The in-flight OSS task is cleared and cancelled by deleteUpload, and overwritten by the next
     * uploadFile or uploadPersistSave.
     */
    private OSSAsyncTask mTask;
    /**
     * Endpoint of the previous upload, compared with the next token's endpoint to detect a switch;
     * null until the first upload passes validation.
     */
    private String endpoint;

    /**
     * Stays zero until uploadFile first launches a request; onSuccess only records success in
     * THMNUploadDBA when it is positive.
     */
    private long startTime;
    /**
     * mLocalFilePath is appended to the file-not-found failure message; mTaskId is set at the
     * start of every uploadFile, even one that then fails validation.
     */
    private String mLocalFilePath, mTaskId;

    /**
     * Directory handed to the SDK for resumable-upload checkpoint records; stays null if the
     * constructor's lookup throws.
     */
    private String recordDirectory;

    /**
     * Time of the last forwarded progress event, used to throttle progress notifications to about
     * one per second.
     */
    private long lastUploadProgressTime;

    /**
     * Most recent token given to uploadFile or uploadPersistSave, read only to build the 403
     * diagnostic log.
     */
    private UploadToken token4Test;

    /**
     * Prefers the app's external "oss_record" directory and falls back to the cache directory root
     * when external storage is unavailable. Any exception is swallowed, leaving recordDirectory
     * null.
     */
    public AliyunUploadHelper(ITHUploadTaskListener listener) {
        super(listener);
        try {
            File recordDir = SolteFenApplication.getInstance().getExternalFilesDir("oss_record");
            String basePath = recordDir != null ? recordDir.getAbsolutePath() : SolteFenApplication.getInstance().getCacheDir().getAbsolutePath();
            recordDirectory = basePath;
        } catch (Throwable throwable) {

        }
    }

    @Override
    public void uploadFile(String taskId, String localFilePath, String accessPath, UploadToken token) {
        mTaskId = taskId;
        // Clears a watchdog left pending by a previous upload so it cannot report a timeout
        // against this one.
        cancelTimeoutCheck();
        // A missing file reports 602 plus a background existence check and returns before any task
        // is cancelled or state changes. Only mTaskId has been updated by then.
        if (!FileUtils.isFileExists(localFilePath)) {
            notifyListener(0.0, 602, "ali:" + localFilePath + "|" + PhotoTools.Companion.checkPhotoExistsBG(localFilePath));
            THStatisticsUtils.recordEventOnlyToOurServer("A_upload_602", "ali", localFilePath + "|" + PhotoTools.Companion.checkPhotoExistsBG(localFilePath));
            return;
        }

        // Any blank endpoint, key id, secret or STS token reports 629 and stops. The keys are
        // checked here even though the client later reads them through the credentials provider.
        if (null == token || TextUtils.isEmpty(token.endpoint)
                || TextUtils.isEmpty(token.access_key_id)
                || TextUtils.isEmpty(token.access_key_secret)
                || TextUtils.isEmpty(token.sts_token)) {
            notifyListener(0.0, 629);
            return;
        }

        // Only a change from a previously used endpoint counts; on the first call endpoint is null
        // and nothing happens.
        if (endpoint != null && !endpoint.equals(token.endpoint)) {
            LogHelper.e("THUPLOADER_TAG", "切换Endpoint");
            recycler();
        }
        token4Test = token;
        endpoint = token.endpoint;
        mLocalFilePath = localFilePath;

        // Cancels the previous task before starting a new one, so only one OSS task is active per
        // helper. A cancelled task's callback is handled by the canceled-exception branch in
        // onFailure.
        deleteUpload();

        LogHelper.e("THUPLOADER_TAG", "阿里云开始上传:" + localFilePath + "=" + accessPath + "=" + endpoint);
        boolean upload = false;
        // upload is true when the path is not eligible for resumable upload.
        if (!isUseResumeableUpload(mLocalFilePath)) {
            upload = true;
        }
        //特殊path 用断点上传判断条件选反
        boolean pathIsChangeUpload = false;
        if (GlobalData.gChangeUploadTypeTask != null && GlobalData.gChangeUploadTypeTask.contains(localFilePath)) {
            pathIsChangeUpload = true;
        }

        int tag;    //0:普通  1:断点
        // Paths listed in gChangeUploadTypeTask flip the choice. Eligible and not listed (false ==
        // false) goes resumable; eligible and listed goes direct. Not eligible and not listed goes
        // direct; not eligible and listed goes resumable.
        if (upload == pathIsChangeUpload) {
            uploadResumable(token, accessPath, localFilePath);
            tag = 1;
        } else {
            tag = 0;
            uploadDirect(token, accessPath, localFilePath);
        }

        // Set only after a request has been launched, which arms the success bookkeeping in
        // onSuccess.
        startTime = System.currentTimeMillis();
        // Monitoring rows are written after the upload has started. Any failure here, including a
        // null MIME type, is swallowed so bookkeeping never aborts the running upload.
        try {
            String type = FileUtils.getMimeType(FileUtils.getDirectFilePathWithQ(localFilePath));
            UploadStateMonitorDBA.getInstance().addData(new UploadStateMonitorBean(endpoint, type.toLowerCase(), PhotoTools.Companion.getPhotoFileSizeBG(localFilePath), accessPath));
            new THMNUploadDBA().record(localFilePath, token.bucket, tag);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a fresh client on every call, with 15-second connect and socket timeouts. The
     * endpoint comes from the token and credentials come lazily from
     * AliOSSAuthCredentialsProvider.
     */
    private OSS getAliOSS(UploadToken token) {
        AliOSSAuthCredentialsProvider credentialProvider = new AliOSSAuthCredentialsProvider();
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        // Keeps the SDK's log file off the SD card.
        OSSLogToFileUtils.getInstance().setUseSdCard(false);
        OSS oss = new OSSClient(SolteFenApplication.getInstance(), token.endpoint, credentialProvider, conf);
        return oss;
    }

    /**
     * Starts a chunked upload whose checkpoints live in recordDirectory, so a cancelled upload of
     * the same file can continue. The directory is created first when it is set and missing.
     */
    private void uploadResumable(UploadToken token, String accessPath, String localFilePath) {
        OSS oss = getAliOSS(token);
        if (!TextUtils.isEmpty(recordDirectory)) {
            File uploadDirFile = new File(recordDirectory);
            if (!uploadDirFile.exists())
                uploadDirFile.mkdirs();
        }
        ResumableUploadRequest request;
        if (localFilePath.contains("content://")) {
            request = new ResumableUploadRequest(token.bucket, accessPath, Uri.parse(localFilePath), recordDirectory);
        } else {
            if (localFilePath.startsWith("file:")) {
                localFilePath = Uri.parse(localFilePath).getPath();
            }
            request = new ResumableUploadRequest(token.bucket, accessPath, localFilePath, recordDirectory);
        }
        // With 256 KB parts, a 1 MB file is sent as 4 parts.
        request.setPartSize(256 * 1024); //设置分片上传的大小
        request.setDeleteUploadOnCancelling(false); //设置取消task后不删除断点上传保存点，默认是删除的
        OSSProgressCallback progressCallback = getProgressCallback();
        request.setProgressCallback(progressCallback);
        // The completion callback receives the path after any file: stripping, which onSuccess and
        // onFailure then pass to THMNUploadDBA.
        mTask = oss.asyncResumableUpload(request, createOSSCompletedCallback(localFilePath, accessPath));
    }

    /**
     * Performs a blocking existence request on a new client. It returns false for a null token or
     * for any exception, so an error cannot be told apart from an absent key.
     */
    @Override
    public boolean checkKeyExist(UploadToken token, String objectKey) {
        if (null == token) {
            return false;
        }
        try {
            OSS oss = getAliOSS(token);
            return oss.doesObjectExist(token.bucket, objectKey);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    /**
     * Asks OSS to process the source object with persistentOps and store the result in
     * token.bucket under toReplaceObjectKey. The callback gets an empty local path and
     * toReplaceObjectKey as the path reported on success.
     */
    @Override
    public void uploadPersistSave(UploadToken token, String fromReplaceBucket, String fromReplaceObjectKey, String toReplaceObjectKey, String persistentOps) {
        token4Test = token;
        OSS oss = getAliOSS(token);
        ImagePersistRequest fopsReq = new ImagePersistRequest(fromReplaceBucket, fromReplaceObjectKey, token.bucket, toReplaceObjectKey, persistentOps);
        mTask = oss.asyncImagePersist(fopsReq, createOSSCompletedCallback("", toReplaceObjectKey));
    }

    /**
     * Sends the file in one PutObject request with CRC64 checking and, when it can be computed, a
     * Content-MD5 header.
     */
    private void uploadDirect(UploadToken token, String accessPath, String localFilePath) {
        PutObjectRequest request;
        if (localFilePath.contains("content://")) {
            request = new PutObjectRequest(token.bucket, accessPath, Uri.parse(localFilePath));
        } else {
            if (localFilePath.startsWith("file:")) {
                localFilePath = Uri.parse(localFilePath).getPath();
            }
            request = new PutObjectRequest(token.bucket, accessPath, localFilePath);
        }
        request.setCRC64(OSSRequest.CRC64Config.YES); // 开启CRC64校验
        ContentProviderClient client = null;
        ParcelFileDescriptor pfd = null;
        ObjectMetadata metadata;
        try {
            metadata = new ObjectMetadata();
            // Content paths are hashed through a provider file descriptor, and plain paths are
            // hashed directly from the file.
            if (MimeType.isContent(localFilePath)) {
                Uri uri = Uri.parse(localFilePath);
                // acquireContentProviderClient returns null when no provider matches. The
                // resulting exception falls into the catch, and the upload proceeds without
                // Content-MD5.
                client = SolteFenApplication.getInstance().getContentResolver().acquireContentProviderClient(uri);
                pfd = client.openFile(uri, "r");
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(pfd.getFileDescriptor()));
            } else {
                metadata.setContentMD5(BinaryUtil.calculateBase64Md5(localFilePath));
            }
            request.setMetadata(metadata);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (client != null) {
                client.release();
            }
        }
        OSSProgressCallback progressCallback = getProgressCallback();
        request.setProgressCallback(progressCallback);
        OSS oss = getAliOSS(token);
        mTask = oss.asyncPutObject(request, createOSSCompletedCallback(localFilePath, accessPath));
    }

    /**
     * The ratio is current over total, for example 512 KB of 2 MB gives 0.25. Events less than 1 s
     * after the previous one are dropped unless the upload is complete, so the final event always
     * gets through.
     */
    private OSSProgressCallback getProgressCallback() {
        return (request, currentSize, totalSize) -> {
            double r = (double) currentSize / (double) totalSize;
            if (System.currentTimeMillis() - lastUploadProgressTime < 1000 && currentSize != totalSize) {
                return;
            }
            // Full progress arms the 20-second watchdog, which runs until onSuccess or onFailure
            // cancels it.
            if (r >= 1) {
                startTimeoutCheck();
            }
            lastUploadProgressTime = System.currentTimeMillis();
            notifyListener(r, 300, "" + r);
        };
    }

    /**
     * Builds the completion callback shared by resumable, direct and persist requests. localPath
     * feeds the THMNUploadDBA records, and accessPath is what success reports to the listener.
     */
    private OSSCompletedCallback createOSSCompletedCallback(String localPath, String accessPath) {
        return new OSSCompletedCallback<OSSRequest, OSSResult>() {

            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                // Cancelled first so the watchdog cannot report a timeout after a real result has
                // arrived.
                cancelTimeoutCheck();
                String serverPath = getServerPathByOSSRequest(request);
                LogHelper.e("THUPLOADER_TAG", "阿里云上传完成:" + serverPath);
                // An object key that THUploadTask does not recognise as a server URI is still
                // reported as success, but it is logged to statistics.
                if (!THUploadTask.isTHServerUri(serverPath)) {
                    THStatisticsUtils.recordEventOnlyToOurServer("A_record_aliyun_upload_fail_path", serverPath);
                }
                // Success reports accessPath rather than the request's object key.
                notifyListener(0.0, 200, accessPath);
                if (startTime > 0) {
                    new THMNUploadDBA().recordSuccess(localPath);
                }
                UploadStateMonitorDBA.getInstance().setUploadFinish(serverPath);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
                cancelTimeoutCheck();
                // When offline, 501 is reported and the method returns before the failure is
                // recorded in THMNUploadDBA or any exception is inspected.
                if (!NetworkUtils.isNetAvailable()) {
                    notifyListener(0.0, 501);
                    UploadStateMonitorDBA.getInstance().setUploadError(getServerPathByOSSRequest(request), "501");
                    return;
                }
                // A null bucket with tag -1 marks the failed attempt, alongside the 0 or 1 tag
                // written when it started.
                new THMNUploadDBA().record(localPath, null, -1);
                String message = "";
                if (clientException != null) {
                    // 本地异常如网络异常等
                    clientException.printStackTrace();
                    message = clientException.getMessage();
                    // Cancellations come from deleteUpload or pauseUpload. They remove the
                    // monitoring row and notify the listener of nothing.
                    if (clientException.isCanceledException()) {
                        UploadStateMonitorDBA.getInstance().deleteData(getServerPathByOSSRequest(request));
                        return;
                    }
                    // The message checks run in order and the first match picks the single code
                    // sent. Unmatched client errors fall through to the generic 670 report below.
                    if (clientException.getCause() instanceof FileNotFoundException || message.contains("FileNotFoundException")) {
                        notifyListener(0.0, 682, "A1:" + message + "===" + mLocalFilePath);
                    } else if (message.startsWith("SSL handshake timed out")) {
                        String bucket = null;
                        String objKey = null;
                        // The bucket and the request's upload file path are read only for the two
                        // upload request types; otherwise both stay null in the report.
                        if (request instanceof ResumableUploadRequest) {
                            bucket = ((ResumableUploadRequest) request).getBucketName();
                            objKey = ((ResumableUploadRequest) request).getUploadFilePath();
                        } else if (request instanceof PutObjectRequest) {
                            bucket = ((PutObjectRequest) request).getBucketName();
                            objKey = ((PutObjectRequest) request).getUploadFilePath();
                        }
                        notifyListener(0.0, 632, "阿里云3:" + message + "=" + bucket + "=" + objKey);
                    } else if (message.startsWith("[ErrorMessage]: Can't create file at path:")) {
                        notifyListener(0.0, 678, message);
                    } else if (message.startsWith("connect timed out")) {
                        notifyListener(0.0, 631, message);
                    } else if (message.startsWith("timeout")) {
                        notifyListener(0.0, 630, message);
                    } else if (message.startsWith("divide by zero")) {
                        notifyListener(0.0, 672, message);
                    } else if (message.contains("Connection reset")) {
                        notifyListener(0.0, 635, message);
                    } else if (message.contains("Stream Closed") || message.startsWith("connection closed")) {
                        notifyListener(0.0, 675, message);
                    } else if (message.contains("Broken pipe")) {
                        notifyListener(0.0, 673, message);
                    } else if (message.contains("ENOSPC")) {
                        notifyListener(0.0, 677, message + " SIZE:" + DeviceUtils.getSDCardFreeSize());
                    } else if (message.startsWith("Read timed out")) {
                        notifyListener(0.0, 633, message);
                    } else if (message.startsWith("Failed to connect to") || message.startsWith("failed to connect to")) {
                        notifyListener(0.0, 636, message);
                    } else if (message.startsWith("Unable to resolve host") || message.startsWith("unable to resolve host")) {
                        notifyListener(0.0, 638, message);
                    } else if (message.startsWith("No route to host") || message.startsWith("no route to host")) {
                        notifyListener(0.0, 637, message);
                    } else if (message.startsWith("Software caused connection abort")) {
                        notifyListener(0.0, 642, message);
                    } else if (message.startsWith("unexpected end of stream on Connection")) {
                        notifyListener(0.0, 643, message);
                    } else if (message.startsWith("current part size") || message.contains("is inconsistent with before")) {
                        // 本地断点记录与当前文件不一致
                        notifyListener(0.0, 681, message);
                    } else if (!NetworkUtils.isNetAvailable()) {
                        notifyListener(0.0, 501, message);
                    } else {
                        // The generic report appends a diagnostic block such as
                        // "{filePath:/a.jpg|exist:true|oldFilePath:...|fileSize:..." to the
                        // message and both exceptions.
                        boolean fileExists = FileUtils.isFileExists(localPath);
                        String oldPathWithQ = FileUtils.getDirectFilePathWithQ(localPath);
                        String size = String.valueOf(PhotoTools.Companion.getPhotoFileSizeBG(localPath));
                        StringBuilder sb = new StringBuilder();
                        sb.append("{filePath:");
                        sb.append(localPath);
                        sb.append("|exist:");
                        sb.append(fileExists);
                        sb.append("|oldFilePath:");
                        sb.append(oldPathWithQ);
                        sb.append("|fileSize:");
                        sb.append(size);
                        notifyListener(0.0, 670, "阿里云1:" + message + "===" + clientException + "=X=" + serviceException + "=Y=" + sb.toString());
                    }
                    // Every non-cancelled client failure is logged and sent to statistics,
                    // including those already mapped to a specific code.
                    LogHelper.e("THUPLOADER_TAG", "网络异常:" + message);
                    THStatisticsUtils.recordEventOnlyToOurServer("createOSSCompletedCallback", "阿里云上传本地异常：ce=" + clientException + ", em=" + message);
                }
                // This is checked independently of the client branch, so when both exceptions are
                // present the listener is notified twice, client code first.
                if (serviceException != null) {
                    // 服务异常
                    switch (serviceException.getStatusCode()) {
                        case 400:
                            message = serviceException.getMessage();
                            // A 400 is split by exact message: "Heic encode is not supported."
                            // reports 700 and anything else reports 679.
                            if (message != null && message.equals("Heic encode is not supported.")) {
                                notifyListener(0.0, 700, serviceException.getRawMessage());
                            }else{
                                notifyListener(0.0, 679, serviceException.getRawMessage());
                            }
                            break;
                        case 403:
                            // A 403 logs the key id, endpoint and expiration of token4Test. It
                            // then posts RefreshUploadTokenEvent so a newer token can be obtained
                            // before reporting 680.
                            LogForServer.e("阿里云上传DEBUG错误", serviceException.getRawMessage() + "=Time:" + System.currentTimeMillis() +
                                    "=AKI:" + token4Test.access_key_id + "=EP:" + token4Test.endpoint + "=EX:" + token4Test.expiration);
                            EventBus.getDefault().post(new RefreshUploadTokenEvent());
                            notifyListener(0.0, 680, serviceException.getRawMessage());
                            break;
                        case 404:
                            notifyListener(0.0, 671, serviceException.getRawMessage());
                            break;
                        default:
                            notifyListener(0.0, 670, "阿里云2:" + serviceException.getStatusCode() + "=" + serviceException.getRawMessage());
                            break;
                    }
                    LogHelper.e("THUPLOADER_TAG", "服务异常:" + serviceException.getStatusCode() + "=" + serviceException.getRawMessage());
                }
                // Records the helper's current state from getState as the monitoring error. This
                // line is reached by every failure except the offline return and cancellation.
                UploadStateMonitorDBA.getInstance().setUploadError(getServerPathByOSSRequest(request), getState() + "");
            }
        };
    }

    /**
     * Returns the destination object key for resumable, direct and persist requests, and null for
     * a null request or any other type.
     */
    public String getServerPathByOSSRequest(OSSRequest request) {
        if (request != null) {
            if (request instanceof ResumableUploadRequest) {
                return ((ResumableUploadRequest) request).getObjectKey();
            } else if (request instanceof PutObjectRequest) {
                return ((PutObjectRequest) request).getObjectKey();
            } else if (request instanceof ImagePersistRequest) {
                return ((ImagePersistRequest) request).mToObjectKey;
            }
        }
        return null;
    }

    @Override
    public void resetUpload() {
    }

    /**
     * Has an empty body, so the endpoint switch in uploadFile only logs.
     */
    public static void recycler() {

    }

    @Override
    public void deleteUpload() {
        // The field is cleared before cancel runs, so any callback triggered by the cancel sees no
        // current task, and a second call does nothing.
        OSSAsyncTask task = mTask;
        mTask = null;
        if (task != null) {
            task.cancel();
        }
    }

    @Override
    public void pauseUpload() {
        // Pausing cancels exactly like deleting. Resumable uploads keep their checkpoints because
        // their requests disable deletion on cancel.
        deleteUpload();
    }

    // 上传进度满后超时未回调则上报超时
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        // Runs on the main looper and, for WHAT, hops to a cached scheduler pool to send code 640
        // off the main thread.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == WHAT) {
                Scheduler scheduler = ThreadExecutorHelper.cachedSchedulers("aliyun-timeout-pool-%d");
                Single.just(0)
                        .subscribeOn(scheduler)
                        .observeOn(scheduler)
                        .subscribe(new BaseRxSubscriber<Integer>() {
                            @Override
                            public void onNext(Integer response) {
                                notifyListener(0.0, 640, null);
                            }
                        });
            }
        }
    };

    private void startTimeoutCheck() {
        // Each call queues another message 20 s ahead; any earlier message still pending is not
        // replaced.
        handler.sendEmptyMessageDelayed(WHAT, 20 * 1000);
    }

    private void cancelTimeoutCheck() {
        // Removes every pending watchdog message, however many startTimeoutCheck queued.
        handler.removeMessages(WHAT);
    }
}
