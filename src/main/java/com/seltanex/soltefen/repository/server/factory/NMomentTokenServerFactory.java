/*
 * Fetches an upload token by blocking on the calling thread, and returns null when no user is
 * signed in, when no auth token is present, when the reply is not successful or when any exception
 * is thrown. A connection or DNS failure also switches ServerServiceFactory to the token server
 * URL from getTokenServerUrl(true).
 */
package com.seltanex.soltefen.repository.server.factory;

import android.text.TextUtils;
import android.util.Log;

import com.seltanex.soltefen.app.GlobalData;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.repository.provider.UserProvider;

import java.net.ConnectException;
import java.net.UnknownHostException;

import retrofit2.Response;

public class NMomentTokenServerFactory {

    public static final String TAG = "NMTokenServerFactory";

    public static UploadTokenFile createUploadTokenFile(boolean isHongKong, String sync_provider) {
        // The token endpoint needs a signed-in user with an auth token; without one, no request is
        // made.
        if(!UserProvider.hasUser() || TextUtils.isEmpty(THNetworkHelper.getAuthToken())) {
            return null;
        }
        UploadTokenFile muploadTokenFile = null;

        try {
            // The region argument is null unless isHongKong is set. It is "sz" for the "aliyun_cn"
            // provider and "hk" for any other provider, including null. The middle argument is
            // "true" only while GlobalData.gNeedUploadAccTimes is non-null.
            Response<UploadTokenFile> response = ServerServiceFactory.getNMomentUptokenService().createUploadTokenFile(null,(GlobalData.gNeedUploadAccTimes != null ? "true" : null),
                    isHongKong ? (TextUtils.equals(sync_provider, "aliyun_cn") ? "sz" : "hk") : null).execute();
            if(response.isSuccessful()){
                muploadTokenFile = response.body();
                if(muploadTokenFile != null){
                    // The token is initialised before it is returned, so callers receive it ready
                    // to use.
                    muploadTokenFile.initUploadTokenFile();
                    Log.d(TAG, "createUploadTokenFile: " + muploadTokenFile);
                }
            }else {
                LogForServer.e("获取上传token出错", "服务器信息:"+ THNetworkHelper.getServerError(response) + " Server:" + THNetworkHelper.getAPIServerUrl(false));
            }
        } catch (Exception e) {
            muploadTokenFile = null;

            if(e instanceof UnknownHostException || e instanceof ConnectException) {
                ServerServiceFactory.resetTokenServer(THNetworkHelper.getTokenServerUrl(true));
            }

            String errorMessage = e.getMessage();
            LogForServer.e("获取上传token出错", "异常信息:" + (TextUtils.isEmpty(errorMessage) ? e.getLocalizedMessage() : errorMessage) + " Server:" + THNetworkHelper.getAPIServerUrl(false));
        }
        return muploadTokenFile;
    }
}
