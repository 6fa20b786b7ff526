/*
 * Uploads one local file to an S3 bucket through the AWS TransferUtility, using temporary session
 * credentials from an UploadTokenFile, and turns transfer events into numeric status codes sent
 * through notifyListener. uploadWithAmazon builds the transfer manager once, then either resumes
 * the remembered transfer id or starts a new transfer, records the id in MultiUploadProcessDBA and
 * attaches a listener. That listener keeps mState and mProgress current and, on completion, feeds
 * a bytes-per-100-ms speed to THUploadSpeedMonitor. resetUpload needs the manager that
 * uploadWithAmazon creates, while pauseUpload and deleteUpload do nothing until it exists.
 */
package com.seltanex.soltefen.uploader.helpers;

import android.text.TextUtils;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.repository.db.dba.MultiUploadProcessDBA;
import com.seltanex.soltefen.uploader.beans.THUploadTask;
import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;

import java.io.File;

import velvenor.freedom.os.io.FileUtils;
import me.garvanor.foundation.helper.LogHelper;

public class AmazonUploadHelper extends BaseUploadHelper {
    /**
     * Created on the first upload and reused afterwards, so its credentials and region come only
     * from the first UploadTokenFile.
     */
    private TransferUtility mAmazonUploadManager;
    /**
     * Handle of the current transfer; its listener is detached before a new handle replaces it.
     */
    TransferObserver mAmazonUploadObserver;
    /**
     * Transfer id kept across calls; zero means there is nothing to resume, and deleteUpload sets
     * it back to zero.
     */
    private int mAmazonUploadId;
    /**
     * Highest progress fraction reported so far, between 0 and 1; lower readings are dropped.
     */
    private double mProgress;
    /**
     * Last status code sent; the FAILED case reads it through THUploadTask.isErrorState.
     */
    private int mState;
    /**
     * Kept so the completion handler can read the file size for the speed sample.
     */
    private String mLocalFilePath;

    public AmazonUploadHelper(ITHUploadTaskListener listener) {
        super(listener);
    }

    public void uploadWithAmazon(String localFilePath, String remoteFilePath, UploadTokenFile uploadTokenFile) {
        // A missing file is reported with code 602, and no manager or transfer is set up.
        if (!FileUtils.isFileExists(localFilePath)) {
            notifyListener(0,602);
            return;
        }
        mLocalFilePath = localFilePath;
        LogHelper.e("THUPLOADER_TAG", "亞馬遜開始上传:" + localFilePath + "=" + remoteFilePath);

        //创建上传Manager
        if (mAmazonUploadManager == null) {
            // Temporary key pair plus session token, all taken from the token file.
            BasicSessionCredentials bsc = new BasicSessionCredentials(uploadTokenFile.access_key_id, uploadTokenFile.secret_access_key, uploadTokenFile.session_token);
            ClientConfiguration cc = new ClientConfiguration();
            // Timeouts are in milliseconds: 60 s to connect and 120 s on the socket.
            cc.setConnectionTimeout(60 * 1000);
            cc.setSocketTimeout(120 * 1000);
            AmazonS3 s3 = new AmazonS3Client(bsc, cc);
            s3.setRegion(uploadTokenFile.getAmazonRegion());
            // Path-style access puts the bucket name in the URL path instead of the host name.
            s3.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            mAmazonUploadManager = new TransferUtility(s3, SolteFenApplication.getInstance());
        }

        //创建上传任务
        clearAmazonUploadObserver();
        // When an earlier transfer id exists, it is resumed; if resume throws, a fresh upload of
        // the same file takes its place.
        if (mAmazonUploadId > 0) {
            try {
                mAmazonUploadObserver = mAmazonUploadManager.resume(mAmazonUploadId);
            } catch (Exception e) {
                mAmazonUploadObserver = createUpload(uploadTokenFile.bucket, remoteFilePath, localFilePath);
            }
        } else {
            mAmazonUploadObserver = createUpload(uploadTokenFile.bucket, remoteFilePath, localFilePath);
        }
        // The new id replaces the stored one and is recorded together with the local and remote
        // paths.
        mAmazonUploadId = mAmazonUploadObserver.getId();
        MultiUploadProcessDBA.getInstance().addData(localFilePath, null, remoteFilePath, mAmazonUploadId);
        settingAmazonUploadObserver();
        // Taken after setup; the completion handler measures elapsed time from here.
        startTime = System.currentTimeMillis();
    }

    private TransferObserver createUpload(String bucketName, String remoteFilePath, String localFilePath) {
        return mAmazonUploadManager.upload(bucketName, remoteFilePath, new File(localFilePath));
    }

    public void clearAmazonUploadObserver() {
        if (mAmazonUploadObserver == null)
            return;
        mAmazonUploadObserver.cleanTransferListener();
    }

    /**
     * Zero until the first upload starts; the speed check skips a zero start.
     */
    private long startTime = 0;

    private void settingAmazonUploadObserver() {
        mAmazonUploadObserver.setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                // Each transfer state maps to one status code, kept in mState and passed on, for
                // example WAITING 100, IN_PROGRESS 300, COMPLETED 200, PAUSED 500.
                switch (state) {
                    case WAITING:
                        mState = 100;
                        notifyListener(0,100);
                        break;
                    case IN_PROGRESS:
                        mState = 300;
                        notifyListener(0,300,"ID:"+id);
                        break;
                    case COMPLETED:
                        mState = 200;
                        // On completion the listener receives the uploaded object's key.
                        notifyListener(0,200,mAmazonUploadObserver.getKey());

                        {
                            long endTime = System.currentTimeMillis();
                            // elapsed time in units of 100 ms
                            long elapsed = (endTime - startTime) / 100;
                            // Example: a 2,000,000-byte file taking 4,000 ms gives elapsed 40 and
                            // speed 50,000 bytes per 100 ms. Under 100 ms, elapsed is 0 and no
                            // sample is recorded.
                            if(startTime>0 && startTime!=endTime && elapsed>0) {
                                long speed = new File(mLocalFilePath).length() / elapsed;
                                THUploadSpeedMonitor.getInstance().insertSpeed(speed);
                            }
                        }
                        break;
                    case CANCELED:
                        mState = 400;
                        notifyListener(0,400);
                        break;
                    case FAILED:
                        // If isErrorState accepts the current mState, the FAILED event is dropped
                        // and the earlier code stands instead of the generic 600.
                        if(THUploadTask.isErrorState(mState))
                            return;
                        mState = 600;
                        notifyListener(0,600);
                        break;
                    case PAUSED:
                        mState = 500;
                        notifyListener(0,500);
                        break;
                    case WAITING_FOR_NETWORK:
                        mState = 601;
                        notifyListener(0,601);
                        break;
                    // Any other state is only logged, and mState is left unchanged.
                    default:
                        LogHelper.e("THUPLOADER_TAG", "S3 SC:" + state);
                        break;
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
                // Readings with more bytes sent than the total are ignored.
                if (bytesCurrent > bytesTotal)
                    return;
                // Example: 3,000 of 10,000 bytes gives 0.3, and a later 0.25 is dropped by the
                // next check, so reported progress never goes backwards.
                double progress = (double) bytesCurrent / (double) bytesTotal;
                if (progress < mProgress)
                    return;
                mProgress = progress;
                // Progress goes out with code 300 and also as text, so 0.3 is sent as "0.3".
                notifyListener(progress,300,progress+"");
            }

            @Override
            public void onError(int id, Exception ex) {
                // The message is tested in order and the first match picks the code: empty gives
                // 600, a timeout or status 400 gives 612, other HTTP execution failures 601, any
                // mention of token 607, status 403 gives 610, 404 gives 608, and anything else
                // 600.
                String exStr = ex.getMessage();
                if(TextUtils.isEmpty(exStr)){
                    mState = 600;
                    notifyListener(0,600,exStr);
                }else if ("Unable to execute HTTP request: timeout".equals(exStr) || exStr.contains(" ETIMEDOUT (Connection timed out)") || exStr.contains(" Status Code: 400;")) {
                    mState = 612;
                    notifyListener(0,612,exStr);
                } else if (exStr.startsWith("Unable to execute HTTP request:")) {
                    mState = 601;
                    // The shared prefix is stripped so that only the underlying cause text is
                    // passed on.
                    notifyListener(0,601,exStr.replace("Unable to execute HTTP request:",""));
                } else if(exStr.contains("token")){
                    mState = 607;
                    notifyListener(0,607,exStr);
                } else if(exStr.contains(" Status Code: 403;")){
                    mState = 610;
                    notifyListener(0,610,exStr);
                } else if(exStr.contains(" Status Code: 404;")){
                    mState = 608;
                    notifyListener(0,608);
                } else {
                    mState = 600;
                    notifyListener(0,600,exStr);
                }
            }
        });
    }

    /**
     * Detaches the old listener, resumes the stored transfer id, reattaches the listener and
     * restarts progress tracking from zero.
     */
    public void resetUpload() {
        clearAmazonUploadObserver();
        mAmazonUploadObserver = mAmazonUploadManager.resume(mAmazonUploadId);
        settingAmazonUploadObserver();
        mProgress = 0;
    }

    /**
     * Pauses the stored transfer, or does nothing before the first upload has built a manager.
     */
    public void pauseUpload() {
        if (mAmazonUploadManager != null)
            mAmazonUploadManager.pause(mAmazonUploadId);
    }

    @Override
    public void deleteUpload() {
        // Nothing to cancel before a manager exists; otherwise the transfer with the stored id is
        // cancelled.
        if(mAmazonUploadManager==null)
            return;
        mAmazonUploadManager.cancel(mAmazonUploadId);
        // Reset so a later upload starts a new transfer and reports progress from zero.
        mAmazonUploadId = 0;
        mProgress = 0;
    }
}
