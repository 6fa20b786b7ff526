/*
 * Fetches an upload token synchronously from the Rx service client and initializes it before
 * returning it. It returns null when the user is not logged in, has no auth token, the server
 * rejects the request or the call throws. A connection failure also switches ApiClients' base URL
 * to ServerConfig.getTokenUrl(true).
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.AppState;
import com.seltanex.soltefen.moment.models.UploadTokenFile;

import java.net.ConnectException;
import java.net.UnknownHostException;

import app.network.ServerConfig;
import retrofit2.Response;
import app.babies.UserSession;

public abstract class UploadTokenFactory {
    public static UploadTokenFile createUploadToken(boolean force, String bucket) {
        if(!UserSession.isLoggedIn() || TextUtils.isEmpty(ServerConfig.getAuthToken())) {
            return null;
        }
        UploadTokenFile uploadToken = null;
        try {
            // The region code is only sent when force is set
            String region = null;
            // Only the three listed buckets map to a region code; any other bucket, or null,
            // leaves region null.
            if(TextUtils.equals(bucket, "aliyun_cn")){
                region = "sz";
            }else if(TextUtils.equals(bucket, "aliyun_hk")){
                region = "hk";
            }else if(TextUtils.equals(bucket, "huoshan_sh")){
                region = "hssh";
            }
            if(!force)
                region = null;
            // The first argument is always null, and the second is "true" only when AppState.flagA
            // is set.
            Response<UploadTokenFile> response = ApiClients.getRxService().createUploadTokenFile(null, AppState.flagA ? "true" : null, region).execute();
            if (response.isSuccessful()) {
                uploadToken = response.body();
                if (uploadToken != null) {
                    // initUploadTokenFile runs before the token is returned, so callers receive it
                    // already initialized.
                    uploadToken.initUploadTokenFile();
                    Log.d("NMTokenServerFactory", "createUploadTokenFile: received");
                }
            } else {
                AppLogger.log("获取上传token出错", "服务器信息:" + ServerConfig.parseServerError(response) + " Server:" + ServerConfig.getApiUrl(false));
            }
        }catch (Exception e){
            uploadToken = null;
            // Only unknown-host and connection failures change the base URL; other exceptions are
            // just logged.
            if(e instanceof UnknownHostException || e instanceof ConnectException) {
                ApiClients.setBaseUrl(ServerConfig.getTokenUrl(true));
            }
            String ee = e.getMessage();
            AppLogger.log("获取上传token出错", "异常信息:" + (TextUtils.isEmpty(ee) ? e.getLocalizedMessage() : ee) + " Server:" + ServerConfig.getApiUrl(false));
        }

        return uploadToken;
    }
}
