/*
 * Uploads one local file or content URI to a TOS bucket with the TOS SDK, using either a single
 * put or a multipart upload in 4 MiB parts, and reports progress and outcome through
 * notifyStateChanged. Each run carries an attempt number taken from attemptId. Background work on
 * the upload pool checks isCurrentAttempt before each step and before reporting, so a cancelled or
 * superseded run stops without overwriting newer state. onUploadFile starts a fresh attempt, while
 * onTokenReady, onTokenFileReady and onCancel mark the task cancelled, bump the attempt and abort
 * any multipart upload still open on the server. retryUpload copies the source into app-private
 * storage and re-enters uploadFile with that copy under a new attempt; the copy is deleted when a
 * worker finishes or a final state is reported.
 */
package uploader.volcengine;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.volcengine.tos.TOSV2;
import com.volcengine.tos.TOSV2ClientBuilder;
import com.volcengine.tos.TosClientException;
import com.volcengine.tos.TosException;
import com.volcengine.tos.TosServerException;
import com.volcengine.tos.comm.event.DataTransferStatus;
import com.volcengine.tos.model.object.AbortMultipartUploadInput;
import com.volcengine.tos.model.object.CompleteMultipartUploadV2Input;
import com.volcengine.tos.model.object.CreateMultipartUploadInput;
import com.volcengine.tos.model.object.CreateMultipartUploadOutput;
import com.volcengine.tos.model.object.PutObjectFromFileInput;
import com.volcengine.tos.model.object.UploadPartFromFileInput;
import com.volcengine.tos.model.object.UploadPartFromFileOutput;
import com.volcengine.tos.model.object.UploadedPartV2;

import app.collections.UploadReporter;
import app.collections.UploadStatistics;
import app.imageload.ImageUtils;
import app.storage.FileUtils;
import analytics.EventTracker;
import schedulers.ThreadPools;
import view.Logger2;
import upload.UploadTask;
import upload3.UploadTaskListener;

import bm.LocalUriChecker;
import storage.ContentUriResolver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

/**
 * Fields are shared between the caller's thread and upload-pool workers; attemptId, cancelled and
 * multipartUploadId change together under the lock on this.
 */
public class TosUploadTask extends UploadTask {
    /**
     * Incremented for every new run and every cancel, and a worker holding an older number treats
     * itself as stale. For example, if a worker runs attempt 3 and onCancel bumps the counter to
     * 4, isCurrentAttempt(3) turns false and that worker stops at its next check.
     */
    public volatile int attemptId = 0;
    /**
     * Set by onTokenReady and cleared by onUploadFile; while it is true, isCurrentAttempt is false
     * for every attempt and retryUpload does nothing.
     */
    public volatile boolean cancelled = false;
    /**
     * Absolute path of the external files subdirectory, or of the cache directory; stays null if
     * the lookup throws.
     */
    public String recordDir;
    public String taskId;
    /**
     * Path of the caller's original source, which retries read again; uploading a copy leaves it
     * unchanged.
     */
    public String localPath;
    public UploadToken uploadToken;
    // 固定object key（在onUploadFile时设置），确保重试时使用相同key
    public String objectKey = null;
    /**
     * Upload ID of the multipart upload opened by the current attempt; abortPendingUpload takes it
     * and sets it back to null.
     */
    public String multipartUploadId = null;
    /**
     * Copy made by copyAndUpload that is currently being uploaded, or null; workers on the pool
     * clear it, hence volatile.
     */
    public volatile File tempFile;

    public TosUploadTask(UploadTaskListener listener) {
        super(listener);
        try {
            // getExternalFilesDir returns null when external storage is unavailable, so the cache
            // directory is used instead.
            File dir = SolteFenApplication.getInstance2().getExternalFilesDir(EXTERNAL_FILES_SUB_DIR);
            if (dir == null) {
                dir = SolteFenApplication.getInstance2().getCacheDir();
            }
            recordDir = dir.getAbsolutePath();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public boolean start(UploadToken token, String localPath) {
        // 火山云不使用此方法
        return false;
    }

    /**
     * Set by uploadFile; onUploadSuccess reports timing only while it is positive.
     */
    public long startTime;

    private static final String EXTERNAL_FILES_SUB_DIR = "oss_record";
    /**
     * Error code passed to the last retryUpload call; notifyStateChanged reports it in place of
     * 501 while a copy exists.
     */
    public volatile int currentCode;
    /**
     * Endpoint of the last accepted token, compared against the next token's endpoint.
     */
    public String endpoint;
    /**
     * Time of the last progress report, used to limit reports to one per second; uploadFile resets
     * it to 0 so the first report always passes.
     */
    public long lastProgressTime;

    /**
     * 空实现，切换 Endpoint 时调用。
     */
    public static void clearEndpointCache() {
    }

    @Override
    public void notifyStateChanged(double progress, int code, String message) {
        // 网络不可用但存在上传副本时，改用重试时记录的错误码
        if (tempFile != null && code == 501) {
            code = currentCode;
            message = "上传副本失败：网络不可用";
        }
        // 最终状态后清理本地副本
        if ((code == 200 || THUploadTask.isErrorState(code) || code == 501) && tempFile != null) {
            // Codes 200 and 501 and any code that THUploadTask.isErrorState accepts count as
            // final; progress reports (300) keep the copy.
            if (tempFile.exists()) {
                if (!tempFile.delete()) {
                    Logger2.logError("THUPLOADER_TAG", "删除上传副本失败:" + tempFile);
                }
            }
            // Clearing the field stops a second delete and also ends the 501 substitution for
            // later reports.
            tempFile = null;
        }
        // The base listener always receives the call, with the code and message possibly replaced
        // above.
        super.notifyStateChanged(progress, code, message);
    }

    /**
     * Cancels the current run: sets cancelled, bumps attemptId so every running worker becomes
     * stale, and aborts the open multipart upload with the given token, all under the lock so a
     * new run cannot start halfway through.
     */
    @Override
    public void onTokenReady(UploadToken token) {
        synchronized (this) {
            cancelled = true;
            attemptId++;
            abortPendingUpload(token);
        }
    }

    @Override
    public void onTokenFileReady(UploadTokenFile token) {
        onTokenReady(token.getUploadToken());
    }

    @Override
    public void onCancel() {
        // Uses the token stored by the last uploadFile; when it is null, abortPendingUpload only
        // drops the upload ID and sends nothing.
        onTokenReady(uploadToken);
    }

    @Override
    public void onUploadFile(String taskId, String localPath, String key, UploadToken token) {
        final int attempt;
        // Bumping the attempt and clearing cancelled together under the lock makes this the only
        // current run, even if a cancel races with it.
        synchronized (this) {
            attempt = ++attemptId;
            cancelled = false;
        }
        // A null copy marks an upload of the caller's own path.
        uploadFile(taskId, localPath, key, token, attempt, null);
    }

    @Override
    public void onUploadComplete(UploadToken token, String taskId, String uploadRet, String result, String desc) {
        // 火山云暂不使用
    }

    /**
     * Shared entry for first uploads and for retries from a copy. It records the run's state,
     * checks the source and token, and hands the transfer to the upload pool, returning before the
     * transfer ends. Failed checks report through reportIfCurrent and stop without submitting
     * anything.
     */
    public final void uploadFile(String taskId, String localPath, String key, UploadToken token, int attempt, File sourceTempFile) {
        synchronized (this) {
            // 仅允许最新的 attempt 继续设置状态，避免 stale attempt 覆盖当前状态
            if (!isCurrentAttempt(attempt)) {
                return; // stale attempt
            }

            // 切换上传前，先终止旧的未完成分片上传
            abortPendingUpload(this.uploadToken);
            // The previous copy reference is replaced, so the running worker's finally block will
            // not clear this field for a newer copy.
            this.tempFile = sourceTempFile;
            this.uploadToken = token;
            this.objectKey = key;
            this.taskId = taskId;
            // 上传副本时保留原文件路径，供后续重试重新读取
            if (sourceTempFile == null) {
                this.localPath = localPath;
            }
        }
        // Reset for this run so the one-second throttle lets the first progress report through.
        lastProgressTime = 0;
        startTime = System.currentTimeMillis();

        // For a retry, localPath here is the copy's absolute path, so the copy itself is checked;
        // failure reports 721 with the path and whether the file exists.
        if (!FileUtils.isValidMediaFile(localPath)) {
            reportIfCurrent(attempt, 0, 721, "huoshan:" + localPath + "|" + ImageUtils.Companion.fileExists(localPath));
            EventTracker.trackFailureReasons("A_upload_602", "huoshan", localPath + "|" + ImageUtils.Companion.fileExists(localPath));
            return;
        }

        // 检查 token 完整性（包括 sts_token）
        if (token == null || TextUtils.isEmpty(token.endpoint) || TextUtils.isEmpty(token.access_key_id) || TextUtils.isEmpty(token.access_key_secret) || TextUtils.isEmpty(token.sts_token)) {
            reportIfCurrent(attempt, 0, 629, null);
            return;
        }


        // On the first upload endpoint is still null, so no switch is logged.
        if (endpoint != null && !endpoint.equals(token.endpoint)) {
            Logger2.logError("THUPLOADER_TAG", "切换Endpoint");
            clearEndpointCache();
        }

        endpoint = token.endpoint;
        if (sourceTempFile == null) {
            this.localPath = localPath;
        }

        Logger2.logError("THUPLOADER_TAG", "火山云开始上传:" + localPath + "=" + key + "=" + endpoint);

        // 判断是否走分片上传
        boolean useMultipart = isLargeFileOnMobile(localPath);
        // 失败重传的任务切换上传方式
        if (AppState.pendingIds != null && AppState.pendingIds.contains(taskId))
            useMultipart = !useMultipart;

        if (useMultipart) {
            uploadMultipart(token, key, localPath, attempt, sourceTempFile);
        } else {
            uploadDirect(token, key, localPath, attempt, sourceTempFile);
        }
        // Statistics are saved right after dispatch, before the upload finishes; any throwable
        // here is swallowed so it cannot change the upload's result.
        try {
            // 统计 - 基础统计
            String originalPath = FileUtils.resolveContentUri(localPath);
            String mimeType = FileUtils.getMimeType(originalPath);
            UploadStatistics.getInstance().saveRecord(new UploadStateMonitorBean(endpoint, mimeType.toLowerCase(), ImageUtils.Companion.fileSize(localPath), key));
            // 详细统计 - 上传记录
            new UploadReporter().recordUpload(localPath, token.bucket, useMultipart ? 1 : 0);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Takes a snapshot of the run under the lock and copies the source on the pool. The snapshot
     * keeps the current attempt number, so the copy is abandoned if another run or a cancel
     * happens first. A cancelled task ignores the call.
     */
    public void retryUpload(int errorCode) {
        final int attempt;
        final String taskId;
        final String localPath;
        final String key;
        final UploadToken token;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            attempt = this.attemptId;
            taskId = this.taskId;
            localPath = this.localPath;
            key = this.objectKey;
            token = this.uploadToken;
            this.currentCode = errorCode;
        }
        ThreadPools.uploadPool().submit(() -> copyAndUpload(attempt, localPath, taskId, key, token, errorCode));
    }

    public final void uploadDirect(UploadToken token, String key, String localPath, int attempt, File sourceTempFile) {
        // Returns at once; the transfer and all reporting happen on the pool thread.
        ThreadPools.uploadPool().submit(() -> doDirectUpload(attempt, sourceTempFile, localPath, token, key));
    }

    public final void uploadMultipart(UploadToken token, String key, String localPath, int attempt, File sourceTempFile) {
        // Returns at once; the part uploads and completion happen on the pool thread.
        ThreadPools.uploadPool().submit(() -> doMultipartUpload(attempt, sourceTempFile, localPath, token, key));
    }

    public final TOSV2 createClient(UploadToken token) {
        // A new client is built from the token's STS credentials on each call, so the direct,
        // multipart and abort paths each use their own client.
        return new TOSV2ClientBuilder().build(token.region, token.endpoint, token.access_key_id, token.access_key_secret, token.sts_token);
    }

    public final boolean isCurrentAttempt(int attempt) {
        // Read without the lock; both fields are volatile, so workers see the latest cancel or new
        // attempt at their next check.
        return !cancelled && attempt == attemptId;
    }

    public final void reportIfCurrent(int attempt, double progress, int code, String message) {
        // Reports from stale attempts are dropped here, so only the current run can change state.
        if (isCurrentAttempt(attempt)) {
            notifyStateChanged(progress, code, message);
        }
    }

    public final void failIfCurrent(int attempt, Exception e, int defaultCode) {
        // Stale failures are dropped, including the ones that follow a cancel.
        if (isCurrentAttempt(attempt)) {
            reportException(e, defaultCode);
        }
    }

    /**
     * Walks the cause chain, joining "ClassName: message" with " | ". The identity set stops the
     * walk if a cause repeats. For example, a TosClientException caused by an UnknownHostException
     * gives two entries, and the host text maps to 711.
     */
    public final void reportException(Exception e, int defaultCode) {
        StringBuilder detail = new StringBuilder();
        Set<Throwable> visited = Collections.newSetFromMap(new IdentityHashMap<>());
        Throwable cursor = e;
        while (cursor != null && visited.add(cursor)) {
            if (detail.length() > 0) {
                detail.append(" | ");
            }
            detail.append(cursor.getClass().getName()).append(": ").append(cursor.getMessage());
            cursor = cursor.getCause();
        }
        String msg = detail.toString();
        notifyStateChanged(0, mapErrorCode(msg, defaultCode), msg);
    }

    /**
     * Lower-cases the text and tests substrings in a fixed order; the first match wins and
     * defaultCode is used when none match. Order matters: "connection timed out" hits 712 before
     * "read timed out" (714), and "SSL handshake timed out" gives 715 because the ssl check comes
     * before the generic timeout check (710).
     */
    public final int mapErrorCode(String message, int defaultCode) {
        String msg = message.toLowerCase(Locale.ROOT);
        if (msg.contains("difference between the request time and the current time is too large")) {
            return 720;
        }
        if (msg.contains("the provided token has expired")) {
            return 727;
        }
        if (msg.contains("could not commit tx")) {
            return 724;
        }
        if (msg.contains("cannot begin new tx")) {
            return 725;
        }
        if (msg.contains("requested column:")) {
            return 728;
        }
        if (msg.contains("setindexcaches") || msg.contains("index update not yet supported")) {
            return 729;
        }
        if (msg.contains("random_device got an unexpected error")) {
            return 730;
        }
        if (msg.contains("enoent") || msg.contains("no such file or directory")) {
            return 721;
        }
        if (msg.contains("eacces") || msg.contains("permission denied")) {
            return 722;
        }
        if (msg.contains("efault (bad address)")) {
            return 731;
        }
        if (msg.contains("getfilecontent failed")) {
            return 723;
        }
        if (msg.contains("unable to resolve host") || msg.contains("unknownhostexception") || msg.contains("no address associated with hostname")) {
            return 711;
        }
        if (msg.contains("software caused connection abort")) {
            return 713;
        }
        if (msg.contains("connection reset")) {
            return 717;
        }
        if (msg.contains("unexpected end of stream")) {
            return 716;
        }
        if (msg.contains("connection closed")) {
            return 719;
        }
        if (msg.contains("failed to connect") || msg.contains("connectexception") || msg.contains("connection timed out") || msg.contains("etimedout")) {
            return 712;
        }
        if (msg.contains("read timed out")) {
            return 714;
        }
        if (msg.contains("the execution of this request timed out")) {
            return 726;
        }
        if (msg.contains("ssl") || msg.contains("certpathvalidatorexception") || msg.contains("certificate") || msg.contains("trust anchor") || msg.contains("not verified")) {
            return 715;
        }
        if (msg.contains("timeout") || msg.contains("timed out")) {
            return 710;
        }
        // SDK 通用包装的请求异常
        if (msg.trim().endsWith("tos: request exception")) {
            return 718;
        }
        return defaultCode;
    }

    public final void onTransferStatus(int attempt, DataTransferStatus status) {
        // DATA_TRANSFER_STARTED has no break, so it shares the read/write branch.
        switch (status.getType()) {
            case DATA_TRANSFER_STARTED:

            case DATA_TRANSFER_RW:
                long currentSize = status.getConsumedBytes();
                long totalSize = status.getTotalBytes();
                // Progress is a byte ratio: 3 MB consumed of 12 MB gives 0.25, sent as the message
                // "0.25".
                double progress = (double) currentSize / (double) totalSize ;

                // Reports at most once per 1000 ms, but always when the last byte is consumed, so
                // 1.0 is not lost to the throttle.
                if (System.currentTimeMillis() - lastProgressTime >= 1000
                        || currentSize == totalSize) {
                    lastProgressTime = System.currentTimeMillis();
                    reportIfCurrent(attempt, progress, 300, progress+"");
                }

                break;
            default:
                break;
        }
    }

    /**
     * Runs on the pool. A stale attempt deletes its copy and returns. Success calls
     * onUploadSuccess, then reports 200 with the key; any exception is mapped with 618 as the
     * default.
     */
    public final void doDirectUpload(int attempt, File tempFile, String localPath, UploadToken token, String key) {
        if (!isCurrentAttempt(attempt)) {
            deleteFile(tempFile);
            return;
        }
        try {
            // Local content URIs are resolved to a file path first, because the SDK input takes a
            // file path.
            if (LocalUriChecker.isLocalUri(localPath)) {
                localPath = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(localPath));
            }
            PutObjectFromFileInput input = new PutObjectFromFileInput()
                    .setBucket(token.bucket)
                    .setFilePath(localPath)
                    .setKey(key)
                    .setDataTransferListener(status -> onTransferStatus(attempt, status));
            // Checked again just before the network call, since resolving the URI can take time;
            // the finally block still runs on this return.
            if (!isCurrentAttempt(attempt)) {
                return;
            }
            Logger2.logDebug("THUPLOADER_TAG", "uploadDirect output:" + createClient(token).putObjectFromFile(input));
            onUploadSuccess(localPath, key);
            reportIfCurrent(attempt, 0, 200, key);
        } catch (Exception e) {
            failIfCurrent(attempt, e, 618);
            e.printStackTrace();
        } finally {
            // The copy is always deleted, but the field is cleared only if it still points at this
            // copy and not at a newer one.
            deleteFile(tempFile);
            synchronized (this) {
                if (this.tempFile == tempFile) {
                    this.tempFile = null;
                }
            }
        }
    }


    /**
     * Runs on the pool in three steps: create the upload, send the parts in order, then complete
     * it. Failures in those steps map with default codes 614, 615 and 616; anything else, such as
     * failing to build the client or resolve the URI, falls through to the outer catches with 617.
     */
    public final void doMultipartUpload(int attempt, File tempFile, String localPath, UploadToken token, String key) {
        if (!isCurrentAttempt(attempt)) {
            deleteFile(tempFile);
            return;
        }
        TOSV2 alit;
        try {

            // The record directory is only created here; nothing else in this method reads it.
            if (!TextUtils.isEmpty(recordDir)) {
                File recordDirFile = new File(recordDir);
                if (!recordDirFile.exists()) {
                    recordDirFile.mkdirs();
                }
            }

            alit = createClient(token);
            String bucket = token.bucket;

            if (LocalUriChecker.isLocalUri(localPath)) {
                localPath = ContentUriResolver.resolve(SolteFenApplication.getInstance2(), Uri.parse(localPath));
            }

            CreateMultipartUploadOutput createMultipartUploadOutput;
            String uploadID;

            try {
                if (!isCurrentAttempt(attempt)) {
                    return;
                }
                // 初始化分片操作。第一步，创建一个分片请求。
                CreateMultipartUploadInput input = new CreateMultipartUploadInput()
                        .setBucket(bucket).setKey(key);
                createMultipartUploadOutput = alit.createMultipartUpload(input);
                // 从 createMultipartUploadOutput 中获取 uploadID。
                Logger2.logDebug("THUPLOADER_TAG", "createMultipartUpload succeed, uploadID is " + createMultipartUploadOutput.getUploadID());
                uploadID = createMultipartUploadOutput.getUploadID();
                // Only the current attempt stores its upload ID, so a stale run cannot replace the
                // ID that a cancel would abort.
                synchronized (this) {
                    if (isCurrentAttempt(attempt)) {
                        multipartUploadId = uploadID;
                    }
                }
                // If the run went stale after the upload was created, the new upload is aborted on
                // the server right away so it does not stay open.
                if (!isCurrentAttempt(attempt)) {
                    abortMultipartAsync(token, key, uploadID);
                    return;
                }
            } catch (TosException e) {
                failIfCurrent(attempt, e, 614);
                Logger2.logError("THUPLOADER_TAG", "createMultipartUpload failed, error message is " + e.getMessage());
                e.printStackTrace();
                return;
            }

            // 开始分片上传。第二步，上传分片。
            File file = new File(localPath);
            long filePos = 0;
            long fileSize = file.length();
            // File.length returns 0 for a missing file as well as an empty one; both report 723.
            if (fileSize <= 0) {
                reportIfCurrent(attempt, 0, 723, "上传文件为空或无法读取:" + localPath);
                return;
            }
            int partSize = 4 * 1024 * 1024;
            // Part count is rounded up: a 10 MiB file (10485760 bytes) gives (10485760 + 4194303)
            // / 4194304 = 3 parts.
            int cnt = (int) Math.max(1, (fileSize + partSize - 1) / partSize);
            ArrayList<UploadedPartV2> uploadedParts = new ArrayList<>(cnt);
            for (int i = 1; i <= cnt; i++) {
                try {
                    if (!isCurrentAttempt(attempt)) {
                        return;
                    }
                    UploadPartFromFileInput uploadPartFromFileInput = new UploadPartFromFileInput()
                            .setBucket(bucket).setKey(key).setUploadID(uploadID)
                            .setPartNumber(i)
                            .setFilePath(localPath)
                            .setPartSize(filePos + partSize >= fileSize ? fileSize - filePos : partSize)
                            .setOffset(filePos);
                    UploadPartFromFileOutput uploadPartOutput = alit.uploadPartFromFile(uploadPartFromFileInput);

                    // 记录分片上传结果。
                    UploadedPartV2 uploadedPart = new UploadedPartV2().setPartNumber(i).setEtag(uploadPartOutput.getEtag());
                    // Part numbers and ETags are gathered in order; completion needs the full
                    // list.
                    uploadedParts.add(uploadedPart);
                    filePos += partSize;
                    Logger2.logDebug("THUPLOADER_TAG", "uploadPart succeed, partNumber is " + uploadPartOutput.getPartNumber()
                            + ", etag is " + uploadPartOutput.getEtag() + ", crc64 value is " + uploadPartOutput.getHashCrc64ecma());

                    // Progress counts parts, not bytes: 3 parts report 0.33, 0.67 and 1.0, and the
                    // final part always passes the throttle.
                    double progress = (double) i / (double) cnt;

                    if (System.currentTimeMillis() - lastProgressTime >= 1000
                            || i == cnt) {
                        lastProgressTime = System.currentTimeMillis();
                        reportIfCurrent(attempt, progress, 300, progress+"");
                    }
                } catch (TosException e) {
                    // A part failing after the run went stale is not reported.
                    if (!isCurrentAttempt(attempt)) {
                        return;
                    }
                    failIfCurrent(attempt, e, 615);
                    Logger2.logError("THUPLOADER_TAG", "uploadPart failed 000, error:" + e.getMessage());
                    e.printStackTrace();
                    return;
                }
            }

            // 完成分片上传。
            try {
                if (!isCurrentAttempt(attempt)) {
                    return;
                }
                // Sends the collected part list to join the parts into the object under key.
                CompleteMultipartUploadV2Input completeMultipartUploadInput = new CompleteMultipartUploadV2Input()
                        .setBucket(bucket).setKey(key).setUploadID(uploadID).setUploadedParts(uploadedParts);
                Logger2.logDebug("THUPLOADER_TAG", "completedOutput:" + alit.completeMultipartUpload(completeMultipartUploadInput));
                Logger2.logError("THUPLOADER_TAG", "火山云上传完成:" + key);
                onUploadSuccess(localPath, key);
                reportIfCurrent(attempt, 0, 200, key);
            } catch (TosException e) {
                failIfCurrent(attempt, e, 616);
                Logger2.logError("THUPLOADER_TAG", "completeMultipartUpload failed, error: " + e.getMessage());
                e.printStackTrace();
            }

        } catch (TosServerException e) {
            Logger2.logError("THUPLOADER_TAG", "code:" + e.getCode() + ", httpCode:" + e.getStatusCode() + ", msg:" + e.getMessage());
            failIfCurrent(attempt, e, 617);
        } catch (TosClientException e) {
            Logger2.logError("THUPLOADER_TAG", e.toString());
            failIfCurrent(attempt, e, 617);
        } catch (Exception e){
            e.printStackTrace();
            Logger2.logError("THUPLOADER_TAG", e.getMessage());
            failIfCurrent(attempt, e, 617);
        } finally {
            // Same copy cleanup as the direct path, and it runs on every return above.
            deleteFile(tempFile);
            synchronized (this) {
                if (this.tempFile == tempFile) {
                    this.tempFile = null;
                }
            }
        }

    }

    public final void abortMultipartAsync(UploadToken token, String key, String uploadId) {
        // Aborting goes through the pool so cancel callers do not wait on the network.
        ThreadPools.uploadPool().submit(() -> abortMultipart(token, key, uploadId));
    }

    /**
     * Takes and clears the upload ID under the lock, so repeated calls abort the same upload at
     * most once. The object key is left in place. With a null token nothing is sent, but the ID is
     * still dropped.
     */
    public final void abortPendingUpload(UploadToken token) {
        String key;
        String uploadId;
        synchronized (this) {
            key = objectKey;
            uploadId = multipartUploadId;
            multipartUploadId = null;
        }
        if (key != null && uploadId != null && token != null) {
            abortMultipartAsync(token, key, uploadId);
        }
    }

    /**
     * Abort failures are only logged; the caller has already moved on.
     */
    public final void abortMultipart(UploadToken token, String key, String uploadId) {
        try {
            AbortMultipartUploadInput input = new AbortMultipartUploadInput()
                    .setBucket(token.bucket)
                    .setKey(key)
                    .setUploadID(uploadId);
            createClient(token).abortMultipartUpload(input);
        } catch (TosException e) {
            Logger2.logError("THUPLOADER_TAG", "终止旧分片上传失败:" + e.getMessage());
        }
    }

    /**
     * Null or missing files are ignored; a failed delete is only logged.
     */
    public final void deleteFile(File file) {
        if (file != null && file.exists()) {
            if (!file.delete()) {
                Logger2.logError("THUPLOADER_TAG", "删除上传副本失败:" + file);
            }
        }
    }

    /**
     * Runs on the pool with the attempt snapshot from retryUpload. It streams the source into a
     * temporary file under the files directory, then claims a new attempt and re-enters uploadFile
     * with the copy as the source. Any failure before the handover is reported with the retry's
     * error code as the mapping default.
     */
    public final void copyAndUpload(int attempt, String localPath, String taskId, String key, UploadToken token, int errorCode) {
        File file = null;
        // 上报错误时使用的 attempt，副本交给新一轮上传后改为新的 attempt
        int uploadAttempt = attempt;
        // 副本已交给当前上传任务时不在此删除
        boolean handedOver = false;
        try {
            if (!isCurrentAttempt(attempt)) {
                return;
            }
            File dir = new File(SolteFenApplication.getInstance2().getFilesDir(), "tos_upload_fallback");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("无法创建上传副本目录");
            }
            // The extension comes from the last path segment: ".../IMG_1.jpg" gives ".jpg", while
            // ".../images/42" has no dot and gets ".tmp".
            String fileName = Uri.parse(localPath).getLastPathSegment();
            int extensionIndex = fileName == null ? -1 : fileName.lastIndexOf('.');
            String extension = extensionIndex >= 0 ? fileName.substring(extensionIndex) : ".tmp";
            file = File.createTempFile("upload_", extension, dir);

            InputStream source;
            if (localPath.startsWith("content://")) {
                Context context = SolteFenApplication.getInstance2();
                ContentResolver cr = context.getContentResolver();
                source = cr.openInputStream(Uri.parse(localPath));
            } else {
                source = new FileInputStream(localPath);
            }

            try (InputStream in = source; OutputStream out = new FileOutputStream(file)) {
                // A null stream from the resolver becomes an IOException, which the catch below
                // reports.
                if (in == null) {
                    throw new IOException("无法读取原上传文件");
                }
                byte[] buf = new byte[8192];
                int len = 0;
                while ((len = in.read(buf)) != -1) {
                    // Staleness is checked for every 8 KiB chunk; the partial copy is deleted by
                    // the finally block.
                    if (!isCurrentAttempt(attempt)) {
                        return;
                    }
                    out.write(buf, 0, len);
                }
            }

            if (!isCurrentAttempt(attempt)) {
                return;
            }
            if (file.length() == 0) {
                throw new IOException("上传副本为空");
            }
            // The new attempt is claimed under the lock, so a cancel cannot slip in between the
            // check and the increment; the earlier attempt becomes stale from here.
            synchronized (this) {
                if (!isCurrentAttempt(attempt)) {
                    return;
                }
                uploadAttempt = ++attemptId;
            }
            uploadFile(taskId, file.getAbsolutePath(), key, token, uploadAttempt, file);
            // Once handed over, the copy belongs to the upload run and is deleted by its worker or
            // by notifyStateChanged, not by the finally block here.
            handedOver = isCurrentAttempt(uploadAttempt);
        } catch (Exception e) {
            // Before the handover this is still the snapshot attempt, so a cancel that came in
            // meanwhile silences the report.
            failIfCurrent(uploadAttempt, e, errorCode);
        } finally {
            if (!handedOver) {
                deleteFile(file);
            }
        }
    }

    /**
     * Logs a tracking event when the key fails THUploadTask.isTHServerUri, records timing only
     * after uploadFile set startTime, and marks the end time. Exceptions are logged so the 200
     * report that follows still happens.
     */
    public final void onUploadSuccess(String localPath, String key) {
        try {
            if (!THUploadTask.isTHServerUri(key)) {
                EventTracker.trackFailureEvent("A_record_tos_upload_fail_path", key);
            }
            // 火山云耗时统计
            if (startTime > 0)
                new UploadReporter().finishUpload(localPath);
            // 详细统计 - 上传成功
            UploadStatistics.getInstance().markEndTime(key);
        } catch (Exception e) {
            Logger2.logError("THUPLOADER_TAG", "记录上传成功状态失败:" + e);
        }

    }

}
