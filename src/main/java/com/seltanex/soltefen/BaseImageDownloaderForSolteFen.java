/*
 * Fetches image streams for the loader and puts one deadline on network requests. getStream
 * refuses local video files, which leaves them to the decoder's frame path. getStreamFromNetwork
 * schedules a task on the application's shared timer that disconnects the current connection after
 * timeoutTime milliseconds. The redirect loop keeps that task pointed at the newest connection. A
 * shared flag records either that the deadline fired or that the body stream was handed over, and
 * in both cases no further disconnect happens.
 */
package com.seltanex.soltefen;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.ContentLengthInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import velvenor.freedom.os.io.MediaFile;

public class BaseImageDownloaderForSolteFen extends BaseImageDownloader{
    /**
     * Deadline in milliseconds (20 * 1000 = 20 seconds). It is read each time a request is
     * scheduled, so changing this public field affects only later requests.
     */
    public static int timeoutTime = 20 * 1000;
    protected static final int BUFFER_SIZE = 4096;
    
    abstract  class TimeoutTimeTask extends TimerTask{
        /**
         * Volatile so that the timer thread sees the connection the request thread swaps in on
         * each redirect.
         */
        volatile HttpURLConnection conn;
        /**
         * Shared with the request thread: true means the deadline already disconnected, or the
         * stream was opened and must not be cut off.
         */
        AtomicBoolean needDisconnect;
        public TimeoutTimeTask(HttpURLConnection conn, AtomicBoolean needDisconnect) {
            this.conn = conn;
            this.needDisconnect = needDisconnect;
        }
    }
    public BaseImageDownloaderForSolteFen(Context context) {
        super(context);
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // Local video URIs are refused here. BaseImageDecoderForSolteFen takes a frame from the
        // file path without asking the downloader for a stream.
        if(imageUri != null && ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.FILE && MediaFile.isVideoMedia(imageUri)) {
            throw new IOException("JUST FOR LOCAL VIDEO");
        }

        return super.getStream(imageUri, extra);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn = createConnection(imageUri, extra);

        int redirectCount = 0;
        final AtomicBoolean needDisconnect = new AtomicBoolean(false);

        // Runs on the timer thread. Checking the flag first means a task that fires after the
        // stream was opened does nothing.
        TimeoutTimeTask timeoutTimeTask = new TimeoutTimeTask(conn,needDisconnect) {
            @Override
            public void run() {
                if (!needDisconnect.get() && conn != null) {
                    try {
                        conn.disconnect();
                        needDisconnect.set(true);
                    } catch (Exception e) {
                    }
                }
            }
        };

        // The deadline covers the first response code, every redirect and opening the body stream;
        // it is cancelled before the body is read, so a slow body download is not cut off.
        SolteFenApplication.getInstance().getTimerInstance().schedule(timeoutTimeTask, timeoutTime);

        // Follows 3xx responses by opening a new connection to the Location header, at most
        // MAX_REDIRECT_COUNT times.
        while (conn.getResponseCode() / 100 == 3 && redirectCount < MAX_REDIRECT_COUNT) {
            conn = createConnection(conn.getHeaderField("Location"), extra);
            timeoutTimeTask.conn = conn;
            redirectCount++;
        }

        InputStream imageStream;
        // Before this point only the timer task sets the flag, so true here means the deadline
        // passed during the response or redirect phase.
        if(needDisconnect.get()) {
            throw new IOException("自定义超时异常");
        }else{
            try {
                imageStream = conn.getInputStream();
                // Setting the flag before cancel keeps a task that is already running from
                // disconnecting the connection behind the returned stream.
                needDisconnect.set(true);
                timeoutTimeTask.cancel();
            } catch (Exception e) {
                // Drains the error body, stops the timer, then rethrows the original failure.
                IoUtils.readAndCloseStream(conn.getErrorStream());
                needDisconnect.set(true);
                timeoutTimeTask.cancel();
                throw e;
            }
        }

        // Wraps the stream in a 4096-byte buffer; the content length is -1 when the server sends
        // none.
        return new ContentLengthInputStream(new BufferedInputStream(imageStream, BUFFER_SIZE), conn.getContentLength());
    }

}
