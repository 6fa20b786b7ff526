/*
 * Uploads a local file to Qiniu storage and turns the SDK's outcome into progress and result codes
 * passed to notifyListener. uploadWithQiniu computes the file's Qiniu ETag before starting, then
 * checks it against the hash the server returns, so a mismatch counts as a failure even when the
 * upload itself succeeded. One UploadManager is built lazily and reused; it carries a file
 * recorder keyed by the server file name so chunked uploads can resume. Cancelling sets a flag
 * that the SDK polls, and deleting also clears the resume record.
 */
package com.seltanex.soltefen.uploader.helpers;

import com.seltanex.soltefen.uploader.interfaces.ITHUploadTaskListener;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.KeyGenerator;
import com.qiniu.android.storage.Recorder;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import java.io.File;
import java.io.IOException;

import velvenor.freedom.os.io.IOHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class QiniuUploadHelper extends BaseUploadHelper {

    /**
     * Created on first use by getQiniuUploadManager; cancelUpload checks it to see whether any
     * upload was ever started.
     */
    private UploadManager mQiniuUploadManager;

    //  七牛上传断点记录
    private Recorder recorder = null;

    /**
     * Server key of the current upload; deleteRecorder uses it to find the resume record.
     */
    private String mServerFileName;
    /**
     * Polled by the SDK through the cancellation signal and reset to false at the start of each
     * upload.
     */
    private boolean mPauseTask = false;
    private long startTime;

    /**
     * Null when the local hash could not be computed; then any successful upload is reported as
     * 616, because the server hash cannot equal null.
     */
    private String qiniuETag;//七牛云上传成功服务器返回后做比较用

    public QiniuUploadHelper(ITHUploadTaskListener listener) {
        super(listener);
    }

    /**
     * mServerFileName, mPauseTask, qiniuETag and startTime hold a single upload's state, so a
     * second call on the same instance replaces what the first call's handlers read.
     */
    public void uploadWithQiniu(final String filePath, String serverFileName, String token) {
        mPauseTask = false;
        mServerFileName = serverFileName;

        UpCompletionHandler completionHandler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {

                // On success the returned hash must match the local ETag before the key is
                // reported as the uploaded URL with code 200.
                if (info.isOK()) {
                    try {
                        String serverQiniuETag = response.getString("hash");
                        if(!serverQiniuETag.equals(qiniuETag)) {
                            notifyListener(100, 616, "F:"+filePath+"=S:"+mServerFileName);
                            return;
                        }

                        String uploadedUrl = response.getString("key");
                        notifyListener(100, 200, uploadedUrl);
                    } catch (JSONException e) {
                        // A missing hash or key field is only printed; no result is reported, and
                        // the code goes on to the speed sample.
                        e.printStackTrace();
                    }

                    // startTime is set only after put() returns, so a zero value skips the speed
                    // sample. The sample is bytes per 100 ms: for example, 2,000,000 bytes in
                    // 4,000 ms gives 50,000.
                    if(startTime>0) {
                        long time = System.currentTimeMillis() - startTime;
                        if (time > 0) {
                            THUploadSpeedMonitor.getInstance().insertSpeed(
                                    new File(filePath).length() * 100 / (time == 0 ? 1 : time));
                        }
                    }
                } else if (-2 == info.statusCode) {
                    // Each SDK status below maps to a fixed result code; for example statusCode -4
                    // is reported as 608 with no message.
                    notifyListener(100, 400);
                } else if (-3 == info.statusCode || -6 == info.statusCode) {
                    notifyListener(100, 602, info.toString());
                } else if(-5 == info.statusCode) {
                    notifyListener(100, 607);
                } else if(-4 == info.statusCode) {
                    notifyListener(100, 608);
                } else if(-1005 == info.statusCode || -1001 == info.statusCode
                        || -1003 == info.statusCode || -1004 == info.statusCode
                        || -1005 == info.statusCode) {
                    notifyListener(100, 601, ""+info.statusCode);
                } else if(614 == info.statusCode) {
                    notifyListener(100, 610);
                } else {
                    // Any status not matched above is reported as 600, with the info and response
                    // text joined for the message.
                    notifyListener(100, 600, info.toString()+"===="+response);
                }
            }
        };

        // No extra params or MIME type and no CRC check; progress is forwarded as the percent with
        // code 300, and the cancel signal reads mPauseTask.
        UploadOptions options = new UploadOptions(null, null, false,
                new UpProgressHandler(){
                    @Override
                    public void progress(String key, double percent){
                        notifyListener(percent, 300);
                    }
                }, new UpCancellationSignal(){
            @Override
            public boolean isCancelled(){
                return mPauseTask;
            }
        });

        // The ETag is computed before put is called, so the completion handler compares against
        // this file's hash.
        try {
            qiniuETag = QiniuETag.file(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            qiniuETag = null;
        }
        UploadManager m;
        try {
            // A failure to create the manager is reported as 604 and the upload is abandoned.
            m = getQiniuUploadManager();
        }catch (Exception e) {
            notifyListener(100, 604, "七牛创建Manager错误:"+e+"="+e.getMessage()+"="+e.getLocalizedMessage()+"="+e.getCause());
            return;
        }
        try {
            // put returns before the upload finishes; the result arrives later in
            // completionHandler.
            m.put(filePath, serverFileName, token, completionHandler, options);
        }catch (Exception e) {
            notifyListener(100, 604, "七牛PUT错误:"+e+"="+e.getMessage()+"="+e.getLocalizedMessage()+"="+e.getCause()+"="+m);
            return;
        }

        // Set only after put returns without throwing; the completion handler reads it for the
        // speed sample.
        startTime = System.currentTimeMillis();
    }

    /**
     * Sets the flag only once a manager exists; the SDK picks it up through the cancellation
     * signal at its next check.
     */
    public void cancelUpload() {
        if( ! (mQiniuUploadManager==null) )
            mPauseTask = true;
    }

    @Override
    public void deleteUpload() {
        cancelUpload();
        // Cancels first, then drops the resume record, so a later upload under the same key starts
        // from the beginning.
        deleteRecorder();
    }

    public void deleteRecorder() {
        if(recorder != null) {
            // The record is found by mServerFileName because the KeyGenerator returns the upload
            // key unchanged.
            recorder.del(mServerFileName);
        }
    }

    private UploadManager getQiniuUploadManager() {
        if(this.mQiniuUploadManager==null) {
            String recorderFile = IOHelper.getQiniuFileRecorderFolder();
            try {
                recorder = new FileRecorder(recorderFile); // 保存断点记录文件的文件夹
            }catch (Exception e) {
                // recorder stays null
            }
            KeyGenerator keyGen = new KeyGenerator() {
                public String gen(String key, File file) {
                    // Returns the upload key unchanged, so resume records are identified by the
                    // server file name alone, not by the local path.
                    return key;
                }
            };

            // A null recorder here means uploads run without resume records, and deleteRecorder
            // then does nothing.
            Configuration config = new Configuration.Builder()
                    .recorder(recorder, keyGen)  // recorder分片上传时，已上传片记录器，keyGen分片上传时，生成标识符，用于片记录器区分是那个文件的上传记录
                    .build();

            // Built once per helper; later calls return this instance, and the recorder is never
            // replaced after this point.
            mQiniuUploadManager = new UploadManager(config);
        }
        return mQiniuUploadManager;
    }
}
