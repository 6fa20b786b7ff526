/*
 * Uploads one local or content file to Tencent Cloud COS through the SDK's TransferManager and
 * reports each outcome as a numeric state through the inherited notifyStateChanged and
 * updateProgress. onUploadFile is the entry point: it checks the file and token, cancels any
 * running task, starts a transfer with progress, result and multipart listeners, and then records
 * statistics. Progress reports are throttled to about once a second. Once progress reaches full, a
 * 20 second timer on the main looper reports state 640 unless a success or failure callback
 * cancels it first.
 */
package app.zalletro;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import analytics.EventTracker;

import app.collections.UploadReporter;
import app.collections.UploadStatistics;
import app.imageload.ImageUtils;
import app.storage.FileUtils;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.tag.InitiateMultipartUpload;
import com.tencent.cos.xml.transfer.COSXMLTask;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import network.NetworkUtils;

import storage.ContentUriResolver;

import upload.UploadTask;

import upload3.UploadTaskListener;

import java.io.File;

import rx.Scheduler;
import rx.Single;

import schedulers.ThreadPools;

import view.Logger2;

import app.support.SimpleSubscriber;

public class TencentUploader extends UploadTask {
    public String sourceUri;
    public UploadToken uploadToken;
    public COSXMLUploadTask uploadTask;
    public String endpoint;
    public String taskId;
    public long lastProgressTime;
    /**
     * Starts null for a fresh upload; once onMultipartInit stores an id, every later transfer by
     * this instance passes it to TransferManager.upload.
     */
    public String uploadId=null;
    public long startTime;
    /**
     * Handles message 999 from startTimeout on the main thread and moves the state change onto a
     * pool thread, so notifyStateChanged does not run on the main thread.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 999) {
                Scheduler scheduler = ThreadPools.getOrCreateScheduler("tencent-timeout-pool-%d");
                Single.just(0).subscribeOn(scheduler).observeOn(scheduler).subscribe(new SimpleSubscriber<Integer>() {
                    @Override
                    public void onNext(Integer res) {
                        notifyStateChanged(0, 640, null);
                    }
                });
            }
        }
    };

    public String recordDir;

    /**
     * Prefers the external oss_record directory and falls back to the cache directory; any error
     * leaves recordDir null, and uploadWithTransfer then skips creating it.
     */
    public TencentUploader(UploadTaskListener uploadTaskListener) {
        super(uploadTaskListener);
        try {
            File file = SolteFenApplication.getInstance2().getExternalFilesDir("oss_record");
            if (file == null) {
                file = SolteFenApplication.getInstance2().getCacheDir();
            }
            recordDir = file.getAbsolutePath();
        }
        catch (Throwable t) {}
    }

    // onEndpointChanged: 云厂商切换endpoint，就会调用
    public static void onEndpointChanged() {
    }

    private void cancelTimeout() {
        timeoutHandler.removeMessages(999);
    }

    /**
     * Each call queues another message; cancelTimeout removes all of them at once.
     */
    private void startTimeout() {
        timeoutHandler.sendEmptyMessageDelayed(999, 20000);
    }

    /**
     * Both upload modes end in the same transfer call; only the modeType recorded in onUploadFile
     * differs.
     */
    private void uploadPlain(final UploadToken token, final String key, final String srcPath) {
        uploadWithTransfer(token, key, srcPath);
    }

    private void uploadWithTransfer(final UploadToken token, final String key, String srcPath) {
        if (!TextUtils.isEmpty(recordDir)) {
            File recordDirFile = new File(recordDir);
            if (!recordDirFile.exists())
                recordDirFile.mkdirs();
        }

        final String bucketName = token.bucket;
        // Content URIs are resolved to a file path because the transfer is given a path string.
        if (srcPath.startsWith("content://"))
            srcPath = ContentUriResolver.resolvePath(SolteFenApplication.getInstance2(), Uri.parse(srcPath));

        TransferConfig transferConfig = new TransferConfig.Builder().build();

        CosXmlService cosXmlService = createCosService(token);
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);
        uploadTask = transferManager.upload(bucketName, key, srcPath, uploadId);
        uploadTask.setInitMultipleUploadListener(this::onMultipartInit);
        uploadTask.setCosXmlProgressListener(createProgressListener());
        uploadTask.setCosXmlResultListener(createResultListener(srcPath, key));
    }

    @Override
    public boolean start(UploadToken uploadToken, String key) {
        if (uploadToken == null) return false;
        try {
            CosXmlService cosXmlService = createCosService(uploadToken);
            boolean ret = cosXmlService.doesObjectExist(uploadToken.bucket, key);
            return ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onTokenReady(UploadToken uploadToken) {
        // The field is cleared before cancelling so it no longer points at the task being
        // cancelled. The token argument is not used.
        COSXMLTask tempTask = uploadTask;
        uploadTask = null;
        if (tempTask != null) {
            tempTask.cancel(true);
        }
    }

    @Override
    public void onTokenFileReady(UploadTokenFile file) {
        onTokenReady(file.getUploadToken());
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onUploadFile(String taskId, String path, String key, UploadToken token) {
        this.taskId = taskId;
        // Cancels a timeout left over from a previous upload before any early return, so that
        // timeout cannot report state 640 for this upload.
        cancelTimeout();

        if (!FileUtils.isValidMediaFile(path)) {
            final ImageUtils.Companion companion = ImageUtils.Companion;
            notifyStateChanged(0, 602, "tencent:" + path + "|" + companion.fileExists(path));
            EventTracker.trackFailureReasons("A_upload_602", "tencent", path + "|" + companion.fileExists(path));
            return;
        }

        // All four credential fields are required; if any is missing, state 629 is reported and
        // nothing starts.
        if (token == null || TextUtils.isEmpty(token.endpoint) || TextUtils.isEmpty(token.access_key_id)
                || TextUtils.isEmpty(token.access_key_secret) || TextUtils.isEmpty(token.sts_token)) {
            updateProgress(0, 629);
            return;
        }

        if (endpoint != null && !endpoint.equals(token.endpoint)) {
            Logger2.logError("THUPLOADER_TAG", "切换Endpoint");
            onEndpointChanged();
        }

        // The endpoint is stored before the transfer starts, so the next call compares against
        // this token's endpoint.
        uploadToken = token;
        endpoint = token.endpoint;
        this.sourceUri = path;

        this.onTokenReady(token);

        Logger2.logError("THUPLOADER_TAG", "腾讯云开始上传:"+sourceUri+"="+key+"="+endpoint);

        int modeType = 0;
        boolean largeFile = isLargeFileOnMobile(this.sourceUri);
        // a pending path switches to the other upload mode
        if(AppState.pendingIds != null && AppState.pendingIds.contains(path)) {
            largeFile = !largeFile;
        }
        if (largeFile) {
            modeType = 1;
            uploadWithTransfer(token, key, this.sourceUri);
        } else {
            uploadPlain(token, key, this.sourceUri);
        }
        // Set after the transfer starts; onSuccess only reports finishUpload when it is positive.
        startTime = System.currentTimeMillis();
        try {
            // Any failure in statistics, including a null MIME type at toLowerCase, is swallowed
            // and never changes the upload outcome.
            String mimeType = FileUtils.getMimeType(FileUtils.resolveContentUri(path));
            UploadStateMonitorBean bean = new UploadStateMonitorBean(endpoint,mimeType.toLowerCase(),ImageUtils.Companion.fileSize(path),key);
            UploadStatistics.getShared().saveRecord(bean);

            UploadReporter ur = new UploadReporter();
            ur.recordUpload(path, token.bucket, modeType);
        } catch (Throwable e) {}
    }


    @Override
    public void onUploadComplete(UploadToken uploadToken, String bucket, String path, String key, String savePath) {
    }

    /**
     * drivePath is the object key and becomes the message of state 200 on success; srcPath is the
     * resolved path used for reporting.
     */
    public final CosXmlResultListener createResultListener(String srcPath, final String drivePath) {
        return new CosXmlResultListener() {
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                cancelTimeout();
                String url = result.accessUrl;
                Logger2.logError("THUPLOADER_TAG", "腾讯云上传完成:" + url);
                // A URL that isTHServerUri rejects is tracked as an event but is still reported as
                // success.
                if(!THUploadTask.isTHServerUri(url)){
                    EventTracker.trackFailureEvent("A_record_tencent_upload_fail_path", url);
                }
                notifyStateChanged(0, 200, drivePath);
                if (startTime > 0) {
                    UploadReporter ur = new UploadReporter();
                    ur.finishUpload(srcPath);
                }

                UploadStatistics.getShared().markEndTime(url);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException clientException, CosXmlServiceException serviceException) {
                cancelTimeout();

                boolean isNetOK = NetworkUtils.isNetworkAvailable();
                if (!isNetOK) {
                    updateProgress(0, 501);
                    UploadStatistics.getShared().updateState(requestKey(request), "501");
                } else {
                    UploadReporter ur = new UploadReporter();
                    ur.recordUpload(srcPath, null, -1);
                    if (clientException != null) {
                        clientException.printStackTrace();
                        String em = clientException.getMessage();
                        if (clientException.errorCode == 30000) {
                            UploadStatistics.getShared().markEndTime(requestKey(request));
                            return;
                        } else {
                            notifyStateChanged(0, 501, em);
                            Logger2.logError("THUPLOADER_TAG", "网络异常:" + em);
                            EventTracker.trackFailureEvent("createCosXmlResultListener", "腾讯云上传本地异常：ce="+clientException+", em=" + em);
                        }
                    }
                    if (serviceException != null) {
                        notifyStateChanged(0, serviceException.getStatusCode(), "腾讯云上传服务器异常:" + serviceException.getStatusCode() + "=" + serviceException.getMessage());
                        Logger2.logError("THUPLOADER_TAG", "服务异常:" + serviceException.getStatusCode() + "=" + serviceException.getMessage());
                    }
                    // Records whichever state is current after the notifications above.
                    UploadStatistics.getShared().updateState(requestKey(request), "" + getState());
                }
            }
        };
    }

    public final CosXmlProgressListener createProgressListener() {
        return this::onProgress;
    }

    /**
     * A new service is built per call. Only the region comes from the given token; credentials
     * come from TokenCredentialProvider, which reads the cached token.
     */
    public final CosXmlService createCosService(UploadToken token) {
        TokenCredentialProvider cosProvider = new TokenCredentialProvider();
        CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder().setRegion(token.region).isHttps(true).builder();
        return new CosXmlService(SolteFenApplication.getInstance2(), serviceConfig, cosProvider);
    }

    public final String requestKey(CosXmlRequest request) {
        return null;
    }

    /**
     * Reports the completed fraction at most once per 1000 ms, but the call where progress equals
     * max always reports. At 512 of 1024 bytes the state is 300 with message 0.5. Reaching 1
     * starts the 20 second timeout.
     */
    public final void onProgress(long progress, long max) {
        double value = (progress + 0.0) / max;
        if (System.currentTimeMillis() - lastProgressTime >= 1000 || progress == max) {
            if (value >= 1) startTimeout();
            lastProgressTime = System.currentTimeMillis();
            notifyStateChanged(value, 300, "" + value);
        }
    }

    public final void onMultipartInit(InitiateMultipartUpload res) {
        uploadId = res.uploadId;
    }

}
