/*
 * Uploads a local file to Aliyun OSS and reports progress, success and classified failures to the
 * upload listener through notifyListener. uploadWithAliyun checks the file and token, drops the
 * shared static OSS client when the endpoint changes, and then starts either a resumable multipart
 * upload for large files or a single put. It records each attempt in THMNUploadDBA and
 * UploadStateMonitorDBA. Both upload paths, and image-persist copies, share one completion
 * callback that marks success or maps exception messages and HTTP status codes to numeric listener
 * codes. The running OSSAsyncTask is kept in mTask so deleteUpload or pauseUpload can cancel it.
 */
package com.seltanex.soltefen.uploader.helpers;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ImagePersistRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.monitor.database.dba.THMNUploadDBA;
import com.seltanex.soltefen.monitor.database.dba.UploadStateMonitorDBA;
import com.seltanex.soltefen.monitor.upload.beans.UploadStateMonitorBean;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.helpers.aliyun.AliOSSAuthCredentialsProvider;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.soltefen.thcommon.SoltefenKVProvider;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.File;
import java.io.IOException;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

public class AliyunUploadHelper extends BaseUploadHelper {

    /**
     * Shared by every instance of this helper; getAliOSS builds it lazily from the first token's
     * endpoint, and recycler clears it.
     */
    private static OSSClient mOSSClient;
    /**
     * Endpoint the shared client was built for. Only getAliOSS sets it and recycler leaves it
     * alone, so after a recycle it keeps the old value until the next client is built.
     */
    private static String mOSSEndpoint;

    /**
     * Directory where resumable uploads keep their checkpoint records; it stays null if the
     * constructor's lookup throws.
     */
    private String recordDirectory;
    /**
     * Task of the latest request started by this helper; deleteUpload cancels it and sets it back
     * to null.
     */
    private OSSAsyncTask mTask;
    /**
     * Last token passed in; the 403 branch of the failure callback reads its key id, endpoint and
     * expiration for a diagnostic log line.
     */
    private UploadToken token4Test;
    private String endpoint;
    private String mLocalFilePath;
    private long startTime;

    /**
     * Time of the last progress notification from a resumable upload, used to send about one per
     * second.
     */
    private long lastUploadProgressTime;

    public AliyunUploadHelper(ITHUploadTaskListener listener) {
        super(listener);

        try {
            // getExternalFilesDir returns null when external storage is unavailable, so the cache
            // directory is used instead; any exception leaves recordDirectory null.
            File record = SolteFenApplication.getInstance().getExternalFilesDir("oss_record");
            if(null == record)
                record = SolteFenApplication.getInstance().getCacheDir();
            recordDirectory = record.getAbsolutePath();
        }catch (Throwable e){}
    }

    /** BaseUploadHelper entry, as in aliyun.AliyunUploadHelper: uploads localFilePath under accessPath. */
    @Override
    public void uploadFile(String taskId, String localFilePath, String accessPath, UploadToken token) {
        uploadWithAliyun(localFilePath, accessPath, token);
    }

    /**
     * Checks run in order. A missing file reports 602, and a null token or any empty endpoint, key
     * id, key secret or STS token reports 607; in both cases no request is sent. Otherwise the
     * request starts asynchronously and its result arrives through createOSSCompletedCallback.
     */
    public void uploadWithAliyun(String filePath, String serverFileName, UploadToken token){
        if(!FileUtils.isFileExists(filePath)){
            notifyListener(0, 602);
            return;
        }
        if(token == null || TextUtils.isEmpty(token.endpoint)
                || TextUtils.isEmpty(token.access_key_id)
                || TextUtils.isEmpty(token.access_key_secret)
                || TextUtils.isEmpty(token.sts_token)){
            notifyListener(0, 607);
            return;
        }

        // Because the client is static and tied to one endpoint, a token for another endpoint
        // drops it so the next request builds a client for the new one. Before any client is
        // built its endpoint is still null, so nothing is recycled.
        if(mOSSEndpoint != null && !mOSSEndpoint.equals(token.endpoint)){
            LogHelper.e("THUPLOADER_TAG", "切换Endpoint");
            recycler();
        }
        token4Test = token;
        endpoint = token4Test.endpoint;
        // This must be set before isUseResumeableUpload runs, because that method reads the file
        // size from mLocalFilePath.
        mLocalFilePath = filePath;
        LogHelper.e("THUPLOADER_TAG", "阿里云开始上传:"+filePath+"="+serverFileName+"="+endpoint);

        // In the THMNUploadDBA record, 1 marks a resumable upload and 0 a direct put; a later
        // failure writes -1 for the same path.
        int msgStatus = 0;
        if(isUseResumeableUpload()) {
            msgStatus = 1;
            uploadResumable(token, serverFileName, filePath);
        }
        else
            uploadDirect(token, serverFileName, filePath);
        startTime = System.currentTimeMillis();

        new THMNUploadDBA().record(filePath, token.bucket, msgStatus);

        // The monitor row is keyed by serverFileName, the same object key the callback later
        // passes to setUploadFinish or setUploadError. Exceptions here are swallowed so they don't
        // touch the upload that has already started.
        try {
            String mime = FileUtils.getMimeType(filePath);
            long size = new File(filePath).length();
            final UploadStateMonitorBean bean = new UploadStateMonitorBean(endpoint, mime.toLowerCase(), size, serverFileName);
            UploadStateMonitorDBA.getInstance().addData(bean);
        }catch (Throwable e){}
    }

    private boolean isUseResumeableUpload(){
        File file = new File(mLocalFilePath);
        // The resumable path is taken only when the feature flag is on, the user id is not the
        // fixed one, and the file is at least 30 MiB (31,457,280 bytes). For example, a 29 MiB
        // file always goes through uploadDirect.
        return ( UserProvider.getUserId() != 1622752L && com.seltanex.soltefen.GlobalData.gBigFileResumeableUpload && file.length() >= 30*1024*1024);
    }

    /**
     * Only the first call's token sets the endpoint; later tokens' endpoints are ignored until
     * recycler clears the client. The credentials provider is built with no arguments, so the
     * token's keys are not passed to it here.
     */
    private OSS getAliOSS(UploadToken token){
        if(mOSSClient == null) {
            AliOSSAuthCredentialsProvider credentialProvider = new AliOSSAuthCredentialsProvider();
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // connection timeout
            conf.setSocketTimeout(30 * 1000); // socket timeout

            mOSSClient = new OSSClient(SolteFenApplication.getInstance(), token.endpoint, credentialProvider, conf);
            mOSSEndpoint = token.endpoint;
            LogHelper.e("THUPLOADER_TAG", "ENDPOINT:"+token.endpoint);
        }
        return mOSSClient;
    }

    /**
     * Clearing the client makes the next getAliOSS call build a new one from whatever endpoint the
     * next token carries.
     */
    public static void recycler(){
        mOSSClient = null;
    }

    private void uploadResumable(UploadToken token, String serverFileName, String filePath){
        // The checkpoint file is written into recordDirectory, so the directory is created first;
        // an empty or null value skips creation and is passed to the request as is.
        if(!TextUtils.isEmpty(recordDirectory)) {
            File file = new File(recordDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        ResumableUploadRequest request = new ResumableUploadRequest(token.bucket, serverFileName, filePath, recordDirectory);
        // 设置断点续传后文件是否会在cancel或error的时候被删除
        request.setDeleteUploadOnCancelling(false);
        // The part size comes from the ALI_PART_SIZE2 key and defaults to 10 MiB. The failure
        // callback halves it when the SDK reports a part size inconsistent with the checkpoint, so
        // 10,485,760 becomes 5,242,880 on the next attempt.
        request.setPartSize(SoltefenKVProvider.getInstance().getAppKVLong("ALI_PART_SIZE2", 10*1024*1024));
        request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
            @Override
            public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                double progress = (double)currentSize/(double)totalSize;
                // Sends at most one notification per 1000 ms, but the final call, where
                // currentSize equals totalSize, always goes through so 1.0 is reported. Progress
                // is a fraction from 0 to 1, sent with code 300 and also as a string.
                if(System.currentTimeMillis() - lastUploadProgressTime >= 1000 || currentSize == totalSize) {
                    lastUploadProgressTime = System.currentTimeMillis();
                    notifyListener(progress, 300, "" + progress);
                }
            }
        });
        OSSAsyncTask task = getAliOSS(token).asyncResumableUpload(request,
                createOSSCompletedCallback(filePath, serverFileName));
        mTask = task;
    }

    /**
     * Has OSS process an existing object with the given actions and save the result as
     * newObjectKey in the token's bucket. The empty file path makes the shared callback skip its
     * THMNUploadDBA writes, and success reports newObjectKey with code 200. Unlike
     * uploadWithAliyun, this method does no token check.
     */
    public void uploadPersistSave(UploadToken token, String fromBucket, String fromObjectKey, String newObjectKey, String actions){
        token4Test = token;
        ImagePersistRequest req = new ImagePersistRequest(fromBucket, fromObjectKey, token.bucket, newObjectKey, actions);
        mTask = getAliOSS(token).asyncImagePersist(req, createOSSCompletedCallback("", newObjectKey));
    }

    private void uploadDirect(UploadToken token, String serverFileName, String filePath){
        PutObjectRequest put = new PutObjectRequest(token.bucket, serverFileName, filePath);
        // The CRC64 check and the MD5 header let both sides verify the uploaded bytes.
        put.setCRC64(OSSRequest.CRC64Config.YES);

        try {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentType("application/octet-stream");
            // calculateBase64Md5 reads the whole file; if it throws IOException, the put still
            // goes ahead without any metadata.
            metadata.setContentMD5(BinaryUtil.calculateBase64Md5(filePath));
            put.setMetadata(metadata);
        } catch (IOException e) {
            e.printStackTrace();
        }

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                // The ratio totalSize/currentSize tells whether under 0.1% has been sent, in which
                // case progress is reported as "0"; currentSize 0 maps to Long.MAX_VALUE to avoid
                // dividing by zero. Example: 100,000,000 total with 50,000 sent gives 2000, so
                // "0"; at 200,000 sent the ratio is 500 and 0.002 is reported.
                long v = currentSize > 0 ? totalSize / currentSize : Long.MAX_VALUE;
                if(v > 1000){
                    notifyListener(0, 300, "0");
                }
                else {
                    double progress = (double)currentSize / (double)totalSize;
                    notifyListener(progress, 300, "" + progress);
                }
            }
        });
        OSSAsyncTask task = getAliOSS(token).asyncPutObject(put, createOSSCompletedCallback(filePath, serverFileName));
        mTask = task;
    }

    /**
     * One callback type serves direct, resumable and persist requests. It captures filePath and
     * serverFileName per request, but all reports go through this helper's single listener.
     */
    private OSSCompletedCallback createOSSCompletedCallback(final String filePath, final String serverFileName){
        return new OSSCompletedCallback<OSSRequest, OSSResult>() {
            @Override
            public void onSuccess(OSSRequest request, OSSResult result) {
                final String serverPath = getServerPathByOSSRequest(request);
                LogHelper.e("THUPLOADER_TAG", "阿里云上传完成:"+serverPath);
                // A key rejected by isTHServerUri is still treated as a success, but it is also
                // logged as a statistics event.
                if(!THUploadTask.isTHServerUri(serverPath)){
                    THStatisticsUtils.recordEventOnlyToOurServer("A_record_aliyun_upload_fail_path", serverPath);
                }
                if(!TextUtils.isEmpty(filePath))
                {
                    new THMNUploadDBA().recordSuccess(filePath);
                }
                // Success is reported as code 200 with the object key the caller asked for, not
                // the path read back from the request.
                notifyListener(0, 200, serverFileName);

                // The upload speed is worked out from the recordSuccess row by THMNUploadDBA.reportUploadSpeed.
                Global.reportAliyunLog();
                UploadStateMonitorDBA.getInstance().setUploadFinish(serverPath);
            }

            @Override
            public void onFailure(OSSRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The offline check comes first. With no network, every failure is reported as 501
                // and marked as an error, with no THMNUploadDBA failure record and no
                // Global.reportAliyunLog call.
                boolean isNetwork = NetworkUtils.isNetAvailable();
                if(!isNetwork){
                    notifyListener(0, 501);

                    UploadStateMonitorDBA.getInstance().setUploadError(getServerPathByOSSRequest(request), "501");
                    return;
                }

		        if(!TextUtils.isEmpty(filePath))
		        {
		            new THMNUploadDBA().record(filePath, null, -1); // a failed upload, as in aliyun.AliyunUploadHelper
		        }
		        String rawMessage = "";
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    rawMessage = clientExcepion.getMessage();
                    //自己取消了
                    if(clientExcepion.isCanceledException()){
                        UploadStateMonitorDBA.getInstance().deleteData(getServerPathByOSSRequest(request));
                        return;
                    }
                    else if(rawMessage.startsWith("SSL handshake timed out")){
                        String bucket = null;      rawMessage = "阿里云3:" + rawMessage;
                        String localFilePath = null;
                        // Bucket and local path are appended for resumable and put requests; for
                        // an ImagePersistRequest both stay null.
                        if(request instanceof ResumableUploadRequest){
                            bucket = ((ResumableUploadRequest) request).getBucketName();
                            localFilePath = ((ResumableUploadRequest) request).getUploadFilePath();
                        }
                        else if(request instanceof PutObjectRequest){
                            bucket = ((PutObjectRequest) request).getBucketName();
                            localFilePath = ((PutObjectRequest) request).getUploadFilePath();
                        }
                        rawMessage += "="+bucket+"="+localFilePath;
                        notifyListener(0, 625, rawMessage);
                    }
                    else if(rawMessage.startsWith("[ErrorMessage]: Can't create file at path:")){
                        notifyListener(0, 628, rawMessage);
                    }
                    else if(rawMessage.startsWith("connect timed out")){
                        notifyListener(0, 629, rawMessage);
                    }
                    else if(rawMessage.startsWith("timeout")){
                        notifyListener(0, 630, rawMessage);
                    }
                    else if(rawMessage.startsWith("divide by zero")){
                        notifyListener(0, 631, rawMessage);
                    }
                    else if(rawMessage.startsWith("Connection reset")){
                        notifyListener(0, 635, rawMessage);
                    }
                    else if(rawMessage.contains("Broken pipe")){
                        notifyListener(0, 639, rawMessage);
                    }
                    else if(rawMessage.startsWith("Read timed out")){
                        notifyListener(0, 640, rawMessage);
                    }
                    else if(rawMessage.startsWith("Failed to connect to") || rawMessage.startsWith("failed to connect to")){
                        notifyListener(0, 641, rawMessage);
                    }
                    else if(rawMessage.startsWith("Unable to resolve host") || rawMessage.startsWith("unable to resolve host")){
                        notifyListener(0, 646, rawMessage);
                    }
                    else if(rawMessage.startsWith("No route to host") || rawMessage.startsWith("no route to host")){
                        notifyListener(0, 647, rawMessage);
                    }
                    else if(rawMessage.startsWith("Software caused connection abort")){
                        notifyListener(0, 642, rawMessage);
                    }
                    else if(rawMessage.startsWith("unexpected end of stream on Connection")){
                        notifyListener(0, 643, rawMessage);
                    }
                    else if(rawMessage.startsWith("current part size") || rawMessage.contains("is inconsistent with before")){
                        notifyListener(0, 658, rawMessage);
                        SoltefenKVProvider.getInstance().putAppKVLong("ALI_PART_SIZE2",
                                SoltefenKVProvider.getInstance().getAppKVLong("ALI_PART_SIZE2", 10 * 1024 * 1024) / 2);
                    }
                    else{
                        // An unmatched message checks the network again, since it may have dropped
                        // while the request was running.
                        if(NetworkUtils.isNetAvailable())
                            notifyListener(0, 604, "阿里云1:"+rawMessage+"==="+ clientExcepion +"=X="+ serviceException);
                        else
                            notifyListener(0, 501, rawMessage);
                    }

                    LogHelper.e("THUPLOADER_TAG", "网络异常:"+clientExcepion.getMessage());
                }
                // Both exceptions can be present at once; in that case the listener gets a
                // client-side code first and a service code after it.
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    // The HTTP status picks the code: 404 gives 624, 403 gives 617 plus a
                    // diagnostic server log, 400 gives 627, and any other status gives 604 with
                    // the status and raw message.
                    switch (serviceException.getStatusCode()){
                        case 404:
                            notifyListener(0, 624, serviceException.getRawMessage());
                            break;
                        case 403:
                        {
                                LogForServer.e("阿里云上传DEBUG错误", serviceException.getRawMessage()+
                                        "=Time:"+System.currentTimeMillis()+"=AKI:"+token4Test.access_key_id+"=EP:"+token4Test.endpoint+"=EX:"+token4Test.expiration
                                );
                                notifyListener(0, 617, serviceException.getRawMessage());
                        }
                            break;
                        case 400:
                            notifyListener(0, 627, serviceException.getRawMessage());
                            break;

                        default:
                            notifyListener(0, 604, "阿里云2:"+serviceException.getStatusCode()+"="+ serviceException.getRawMessage());
                            break;
                    }
                    LogHelper.e("THUPLOADER_TAG", "服务异常:"+serviceException.getStatusCode()+"="+serviceException.getRawMessage());
                }

                Global.reportAliyunLog();
                // Runs after all listener calls and marks the monitor row with the helper's
                // current state from getState.
                UploadStateMonitorDBA.getInstance().setUploadError(getServerPathByOSSRequest(request), "" + getState());
            }
        };
    }

    /**
     * The object key is read according to the request type; null or any other request type returns
     * null, so monitor updates then get a null key.
     */
    public String getServerPathByOSSRequest(OSSRequest request){
        if(request != null){
            if(request instanceof ResumableUploadRequest){
                return ((ResumableUploadRequest) request).getObjectKey();
            }else if(request instanceof PutObjectRequest){
                return ((PutObjectRequest) request).getObjectKey();
            }else if(request instanceof ImagePersistRequest){
                return ((ImagePersistRequest) request).mToObjectKey;
            }
        }

        return null;
    }

    /**
     * Pausing only cancels the task. Because setDeleteUploadOnCancelling(false) is set on
     * resumable requests, their uploaded parts and checkpoint are kept.
     */
    public void pauseUpload() {
        deleteUpload();
    }

    @Override
    public boolean checkKeyExist(UploadToken token, String objectKey) {
        // Whether objectKey is already in the token's bucket; false on a null token or any error.
        if (null == token) {
            return false;
        }
        try {
            // This is a blocking network call made on the caller's thread through the shared
            // client, whose endpoint may come from an earlier token.
            return getAliOSS(token).doesObjectExist(token.bucket, objectKey);
        } catch (Exception err) {
            err.printStackTrace();
        }
        return false;
    }

    @Override
    public void deleteUpload() {
        // The null check makes repeated calls harmless; once the task is cancelled, the field no
        // longer points to it.
        if(mTask != null) {
            mTask.cancel();
            mTask = null;
        }
    }

    public void resetUpload() {

    }
}
