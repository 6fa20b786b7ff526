/*
 * Listens to OkHttp request statistics and turns successful fetches of original pictures into
 * download events tagged with the current upload bucket and network type; failed requests are only
 * logged.
 */
package app.network;

import android.net.NetworkInfo;
import android.text.TextUtils;

import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import upload.UploadTokenManager;

import view.Logger2;

import app.collections.DownloadReporter;

import network.NetworkUtils;

import com.flipkart.okhttpstats.handler.OnResponseListener;

import com.flipkart.okhttpstats.model.RequestStats;

public class ImageUploadMonitor implements OnResponseListener {

    @Override
    public void onResponseSuccess(NetworkInfo netInfo, RequestStats info) {
        String id =info.url.toString();
        // Only URLs containing pictures/original are measured.
        if(TextUtils.isEmpty(id) || !id.contains("pictures/original"))
            return;

        long time = info.endTime - info.startTime;
        // A duration of zero or less is discarded.
        if (time<=0)return;
        boolean isWifi = NetworkUtils.isWifi();
        long size = info.responseSize;
        UploadTokenFile file = UploadTokenManager.getUploadToken();
        // Without a stored upload token there is no bucket to attribute the event to, so it is
        // skipped.
        if(file == null)
            return;
        UploadToken uploadToken = file.getUploadToken();
        if (uploadToken == null)
            return;
        String bucket = uploadToken.bucket;

        DownloadReporter downloadReporter = new DownloadReporter();
        // Network type is passed as 1 for Wi-Fi and 0 otherwise.
        downloadReporter.saveDownloadEvent(id, bucket, size, time, isWifi ? 1:0);
    }

    @Override
    public void onResponseError(NetworkInfo netInfo, RequestStats info, Exception e){
        try {
            Logger2.logError("Bebememo Img Resp","onResponseErrorReceived :"
                    + " \nId : " + info.id
                    + "\nUrl : " + info.url
                    + "\nMethod : " + info.methodType
                    + "\nHost : " + info.hostName
                    + "\nRequest Size : " + info.requestSize
                    + "\nResponse Size : " + info.responseSize
                    + "\nTime Taken: " + (info.endTime - info.startTime)
                    + "\nStatus Code : " + info.statusCode
                    + "\nException : " + e.getMessage());
        }catch (Exception ignored){
            // If building the log message throws, the stack trace of the reported exception is
            // printed instead.
            e.printStackTrace();
        }
    }
}
