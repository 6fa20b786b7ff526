/*
 * Wraps an OkHttp response body so that bytes are counted as the caller reads them, and records a
 * finished download of an original picture with its size, duration and network type. source()
 * builds the counting source once; each read updates the count against the body's content length
 * and calls onSuccess on completion. Deprecated.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.text.TextUtils;

import com.seltanex.soltefen.monitor.database.dba.THDownloadDBA;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

@Deprecated
class OkHttpProgressResponseBody extends ResponseBody {
    private final ResponseBody responseBody;
    private final String url;
    /**
     * Built on the first source() call and reused, so every caller reads the same stream and one
     * shared byte count.
     */
    private BufferedSource bufferedSource;
    private long fullLength = 0;
    /**
     * Compared with System.currentTimeMillis() in onSuccess, so callers must pass a time from that
     * clock.
     */
    private long startTime;
    private long totalBytesRead = 0;

    public OkHttpProgressResponseBody(HttpUrl httpUrl, long startTime, ResponseBody responseBody) {
        this.url = httpUrl.toString();
        this.startTime = startTime;
        this.responseBody = responseBody;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The length is re-read on every read. At end of stream the total is forced to
                // that length, unless the count already reached it. So onSuccess runs once: when
                // the count reaches the length, or at end of stream. With an unknown length of -1,
                // it runs only at end of stream.
                fullLength = responseBody.contentLength();
                if (bytesRead == -1) {
                    if (totalBytesRead == fullLength) return bytesRead;
                    totalBytesRead = fullLength;
                } else {
                    totalBytesRead += bytesRead;
                }
                if(totalBytesRead == fullLength){
                    onSuccess();
                }
                return bytesRead;
            }
        };
    }

    /**
     * Records only for URLs containing "pictures/original" with a positive elapsed time. For
     * example, a start of 1000 and a finish at 1450 stores 450 ms together with the content
     * length, the upload token's bucket, and 1 or 0 for Wi-Fi. Because the method is public, a
     * direct call records again.
     */
    public void onSuccess() {
        if (!TextUtils.isEmpty(url) && url.contains("pictures/original")) {
            long downloadTime = System.currentTimeMillis() - startTime;
            if (downloadTime <= 0) return;
            String token = UploaderTokenManager.getUploaderToken().getUploadToken().bucket;
            boolean wifiAvailable = NetworkUtils.isWifiAvailable();
            THDownloadDBA dba = new THDownloadDBA();
            dba.recordSuccess(url, token, fullLength, downloadTime, wifiAvailable?1:0);
        }
    }
}
