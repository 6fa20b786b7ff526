/*
 * Requests an upload token file from the token service and records a GET_UPLOAD_TOKEN event first.
 * On any failure it logs the error details and returns null.
 */
package com.seltanex.soltefen.server.factory;

import android.text.TextUtils;

import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.moment.models.UploadTokenFile;
import com.seltanex.soltefen.network.THNetworkHelper;
import com.seltanex.soltefen.server.model.ServerError;

import retrofit.RetrofitError;

public class NMomentTokenServerFactory {

    /**
     * 获取uptoken
     */
    public static UploadTokenFile createUploadTokenFile(){

        UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "GET_UPLOAD_TOKEN");

        UploadTokenFile readySCB = null;
        // The token argument is always null when the service is called.
        String PRIVATE_TOKEN = null;
        try {
            readySCB = ServerServiceFactory.getNMomentUptokenService().createUploadTokenFile(PRIVATE_TOKEN);
            // initUploadTokenFile runs on the returned object. If the service returns null or this
            // call throws, the catch block resets the result to null.
            readySCB.initUploadTokenFile();
        } catch (Exception e) {
            readySCB = null;
            String retErrorMsg = e.getMessage();
            if (TextUtils.isEmpty(retErrorMsg))
                retErrorMsg = e.getLocalizedMessage();
            String serverInfo = null;
            // Server error details are added only for a RetrofitError whose ServerError could be
            // parsed; otherwise the log shows null for them.
            if (e instanceof RetrofitError) {
                ServerError error = NetworkUtils.getServerError((RetrofitError) e);
                if (error != null)
                    serverInfo = error.toString();
            }
            LogForServer.e("获取上传token出错", "错误信息:" + retErrorMsg + (" 服务器信息:" + serverInfo) + (" Server:" + THNetworkHelper.getAPIServerUrl(false)));
        }
        return readySCB;
    }
}
