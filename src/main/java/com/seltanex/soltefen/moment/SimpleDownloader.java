/*
 * Fetches a file into a local path and reports the result through a DownloadCallback. Error
 * messages start with a numeric code: 101, 103, 104, 105 or 106. Sources not starting with "http"
 * are handled locally: content URIs are resolved, and valid media files are copied. Remote URLs go
 * through one shared OkHttpClient, are written to path plus ".tmp", and are renamed once the file
 * is non-empty. Image files without a gain map that are not HEIC are converted to JPEG when needed
 * and passed to BitmapHelper2.setFileTime with a size limit. Callbacks for remote downloads run on
 * OkHttp's callback thread.
 */
package com.seltanex.soltefen.moment;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.upload.local_gallery.model.MimeType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network.ServerConfig;

import app.storage.FileUtils;

import app.livephoto2.HarmonyNextWriter;
import app.livephoto2.XiaomiGainMapCodec;

import analytics.EventTracker;

import view.Logger2;

/**
 * 简单下载工具类，只提供下载到本地的功能
 */
public class SimpleDownloader
{
    /**
     * Built once per instance by ServerConfig. Every request made through it carries
     * PHOTO_DOWNLOAD_TAG, which is how cancel finds them.
     */
    public final OkHttpClient client;



    public SimpleDownloader() {
        client = ServerConfig.buildHttpClient();
    }

    /**
     * Creates the shared instance on first call without locking.
     */
    public static SimpleDownloader getInstance() {
        if (instance == null) {
            instance = new SimpleDownloader();
        }
        return instance;
    }

    public void cancel() {
        // Cancels every call on this client that has PHOTO_DOWNLOAD_TAG, including downloads still
        // in progress.
        ServerConfig.cancelCallsByTag(client, PHOTO_DOWNLOAD_TAG);
    }

    public static SimpleDownloader instance = null;
    private static final String PHOTO_DOWNLOAD_TAG = "SimpleDownloadUtils";

    /**
     * @param url              下载的文件URL（远程）
     * @param path             文件保存在本地的路径
     */
    public void downloadFile(final String url, final String path,
                            final DownloadCallback callback)
    {
        // -1 is not positive, so image processing uses the default size limit.
        this.downloadWithSizeLimit(url, path, -1, callback);
    }

    /**
     * 下载文件到本地
     *
     * @param url        下载的文件URL（远程）
     * @param path       文件保存在本地的路径
     * @param maxSizeKB  下载的图片处理时使用的大小上限，不大于0时使用默认值
     * @param callback   下载回调
     */
    public void downloadWithSizeLimit(final String url, final String path, final long maxSizeKB,
                            final DownloadCallback callback)
    {
        // callback must be non-null. An empty URL fails with code 105 at once.
        if (TextUtils.isEmpty(url)) {
            callback.onError("105: File path null");
            return;
        }

        // Any URL starting with "http", including "https", takes the network path below.
        if (!url.startsWith("http")) {
            if(url.startsWith("content")){
                // A content URI is not copied to path. onSuccess receives whatever
                // FileUtils.resolveContentUri returns.
                callback.onSuccess(FileUtils.resolveContentUri(url));
                return;
            }
            if (FileUtils.isValidMediaFile(url)) {
                try {
                    // On Android 10 and later, a content-type URL is copied as is, and other URLs
                    // are first mapped through FileUtils.toUploadPath. Earlier versions copy the
                    // URL directly.
                    if(DensityUtils.isAndroid10OrLater()) {
                        if (MimeType.isContent(url)) {
                            FileUtils.copyToFile(url, new File(path));
                        } else {
                            FileUtils.copyToFile(FileUtils.toUploadPath(url), new File(path));
                        }
                    }else{
                        FileUtils.copyToFile(url, new File(path));
                    }
                    callback.onSuccess(path);
                } catch (Exception e) {
                    // A copy failure is printed and reported through onError.
                    e.printStackTrace();
                    callback.onError("104:" + e.getMessage());
                }
            } else {
                // A local source that is neither content nor a valid media file fails with code
                // 106.
                callback.onError("106:Path error:" + url);
            }

            return;
        }

        Request request = new Request.Builder()
                .url(url)
                .tag(PHOTO_DOWNLOAD_TAG)
                .build();
        client.newCall(request).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
                // Network failures report code 103 and are also tracked.
                callback.onError("103:" + e.getMessage());
                EventTracker.trackFailureEvent(PHOTO_DOWNLOAD_TAG," 下载Moment错误 103: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                int code = response.code();
                // Only HTTP 200 and 204 are treated as success; other codes close the response and
                // report "code:" plus the number.
                if (code == 200 || code == 204)
                {
                    InputStream is = null;
                    byte[] buf = new byte[2048];
                    int len;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        final long length = response.body().contentLength();
                        long process = 0;
                        // Data goes to a ".tmp" sibling first, so the final path only appears
                        // after the whole body has been written.
                        File file = new File(path + ".tmp");
                        fos = new FileOutputStream(file);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            process += len;
                            // Percent is bytes so far over contentLength. For example, 1024 of
                            // 4096 bytes reports 25.
                            callback.onProgress((int) (100 * (process * 1.0f / length)));
                        }
                        fos.flush();
                        fos.close();
                        // Setting fos to null stops the finally block from closing the stream a
                        // second time.
                        fos = null;

                        // An empty or missing temp file fails with code 101 and is not renamed.
                        if(!FileUtils.isNonEmptyFile(file)){
                            callback.onError("101:" + Global.getStringResource(R.string.connection_error_try_again));
                        }else {
                            file.renameTo(new File(path));

                            try {
                                if(FileUtils.getMimeType(path).startsWith("image") && !XiaomiGainMapCodec.hasGainMap(new File(path)) && !HarmonyNextWriter.isHeicFile(new File(path))){
                                    File pathOrConvertFile = new File(path);
                                    // Non-JPEG images are converted. If conversion throws, the
                                    // original downloaded file is used for setFileTime.
                                    if(!BitmapHelper2.isJpegFile(pathOrConvertFile)){
                                        try{
                                            pathOrConvertFile = BitmapHelper2.convertToJpeg(pathOrConvertFile);
                                        }catch(Exception e){

                                        }
                                    }
                                    // A positive maxSizeKB is passed as is. Otherwise 4 * 1024 = 4096 is used.
                                    BitmapHelper2.setFileTime(pathOrConvertFile, maxSizeKB > 0 ? maxSizeKB : 4 * 1024);
                                }
                            } catch (Throwable e) {
                                // Image-processing errors are logged but do not fail the download;
                                // onSuccess still reports the original path.
                                e.printStackTrace();
                                Logger2.logError("H4c", "ImgDownloadErr:" + e.getMessage());
                            }
                            callback.onSuccess(path);
                        }
                    } catch (Exception e)   {
                        // Read, write or rename-stage exceptions report code 104.
                        callback.onError("104:" + e.getMessage());
                    } finally {
                        // Both streams are closed quietly, so a close failure cannot replace an
                        // earlier callback.
                        if (is != null)
                            try {
                                is.close();
                            } catch (IOException e) {
                            }
                        if (fos != null)
                            try {
                                fos.close();
                            } catch (IOException e) {
                            }
                    }
                }
                else
                {
                    callback.onError("code:" + code);
                    EventTracker.trackFailureEvent(PHOTO_DOWNLOAD_TAG," 下载Moment错误code: " + code + "|" + response.message());
                    response.close();
                }
            }
        });
    }

    /**
     * onProgress may be called many times before exactly one of onSuccess or onError ends a
     * download.
     */
    public interface DownloadCallback
    {
        public void onSuccess(String path);

        public void onError(String errMsg);

        public void onProgress(int percent);
    }


}
