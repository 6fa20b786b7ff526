/*
 * Listens for per-request network statistics and stores the download time and size of
 * original-picture fetches through THDownloadDBA. Each record is tagged with the current upload
 * token's bucket and whether Wi-Fi is available. Failed requests are only logged.
 */
package com.seltanex.soltefen.network;

import android.net.NetworkInfo;
import android.text.TextUtils;

import com.flipkart.okhttpstats.handler.OnResponseListener;
import com.flipkart.okhttpstats.model.RequestStats;
import com.seltanex.soltefen.moment.models.UploadToken;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.monitor.database.dba.THDownloadDBA;
import com.seltanex.soltefen.uploader.helpers.UploaderTokenManager;
import com.soltefen.thcommon.util.NetworkUtils;

import me.garvanor.foundation.helper.LogHelper;

public class THImgLoadRespReceived implements OnResponseListener {
    private static final String NETWORK_RES_LOG_KEY = "Bebememo Img Resp";
    @Override
    public void onResponseSuccess(NetworkInfo networkInfo, RequestStats stats) {
        String url = stats.url.toString();
        // Only URLs containing "pictures/original" are recorded; every other successful response
        // is ignored.
        if(TextUtils.isEmpty(url) || !url.contains("pictures/original"))
            return;
        long timeTaken = stats.endTime - stats.startTime;
        // A zero or negative duration is skipped, so no stored record has a non-positive time.
        if(timeTaken <= 0)
            return;
        boolean isWifi = NetworkUtils.isWifiAvailable();
        long size = stats.responseSize;
        UploadTokenFile uploadTokenFile = UploaderTokenManager.getUploaderToken();
        // Without a stored token or its UploadToken there is no bucket to tag the record with, so
        // nothing is written.
        if (uploadTokenFile == null){
            return;
        }
        UploadToken token = uploadTokenFile.getUploadToken();
        if (token == null){
            return;
        }
        String bucket = token.bucket;
        THDownloadDBA dba = new THDownloadDBA();
        // The Wi-Fi flag is stored as 1 or 0.
        dba.recordSuccess(url, bucket, size, timeTaken, isWifi ? 1 : 0);
    }

    @Override
    public void onResponseError(NetworkInfo networkInfo, RequestStats stats, Exception exception) {
        try {
            LogHelper.e(NETWORK_RES_LOG_KEY, "onResponseErrorReceived : \nId : " + stats.id + "\nUrl : " + stats.url + "\nMethod : " + stats.methodType + "\nHost : " + stats.hostName +
                    "\nRequest Size : " + stats.requestSize + "\nResponse Size : " + stats.responseSize + "\nTime Taken: " + (stats.endTime - stats.startTime) +
                    "\nStatus Code : " + stats.statusCode + "\nException : " + exception.getMessage());
        } catch (Exception e) {
            // If building the log message throws, the stack trace of the request's own exception
            // is printed instead.
            exception.printStackTrace();
        }
    }
}
