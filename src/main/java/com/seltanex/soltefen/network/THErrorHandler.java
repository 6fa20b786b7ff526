/*
 * Turns Retrofit failures into user messages, host-switch checks, logs and error statistics, then
 * hands the same error back for Retrofit to raise. Connection-level causes and timeouts first ask
 * changeHost whether the API URL differs. Network failures are logged and counted only while the
 * device has a connection. HTTP responses are handled by status, with toasts, a relogin on
 * unauthorised requests or server logs, and are then counted. Anything else is counted with zero
 * status and code.
 */
package com.seltanex.soltefen.network;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.NetworkUtils;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.StatisticsProcesser;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import me.garvanor.foundation.helper.LogHelper;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

public class THErrorHandler implements ErrorHandler {
    public Throwable handleError(Exception ex) {
        // A non-Retrofit exception, or null, yields null rather than an error.
        if (ex != null && ex instanceof RetrofitError) {
            return handleError((RetrofitError) ex);
        } else
            return null;
    }

    @Override
    public Throwable handleError(RetrofitError cause) {

        // Set when changeHost reports a different API URL; it then suppresses the network error
        // log below.
        boolean change = false;
        if(cause.getCause() instanceof UnknownHostException) {
            //网络或者域名异常，判断是否要切换服务器
            change = changeHost();
        }
        else if(cause.getCause() instanceof javax.net.ssl.SSLHandshakeException) {
            //域名异常，判断是否要切换服务器
            change = changeHost();
        }
        else if(cause.getCause() instanceof ConnectException) {
            //域名异常，判断是否要切换服务器
            change = changeHost();
        }

        // Network failures are ignored while the device is offline; with a connection, a timeout
        // also checks for a host switch.
        if(cause.getKind() == RetrofitError.Kind.NETWORK) {
            if(NetworkUtils.isNetworkAvailable()) {
                String err = "ERROR:"+cause.getUrl()+"="+cause.getCause() + " =TIMEOUT:" + false;
                if(cause.getCause() instanceof SocketTimeoutException) {
                    err = "ERROR:"+cause.getUrl()+"="+cause.getCause() + " =TIMEOUT:" + true;
                    change = changeHost();
                }
                if(!change) {
                    LogForServer.e("网络请求错误", err);
                }

                postServerErrorInfo(cause.getMessage(), "1", cause.getUrl(), cause.getKind().toString());
            }
        }
        else if(cause.getResponse() != null) {
            ServerError serverError = NetworkUtils.getServerError(cause);
            int status = cause.getResponse().getStatus();
            // A 200 is returned at once, without a toast or statistics.
            if (status == 200) {
                return cause;
            } else if(status == 404) {
                // Not found: only reported below
            } else if(status == 401) {
                //Unauthorized request
                if(serverError == null || serverError.code == 1001) {
                    if(serverError != null) {
                        THToast.show(serverError.error);
                    }
                    relogin(SolteFenApplication.getInstance());
                }
                else {
                    THToast.show(serverError.error);
                }
            } else if(status == 403) {
                THToast.show(R.string.prompt_forbidden);
            } else if(status==405){
                try{
                    THToast.show("Method not allowed."+"(405)");
                    String param ="Method not allowed.(405) PARAM = "+cause.getUrl();
                    LogForServer.i("http_405",param);
                }catch (Exception e1){}
            }
            else if(status == 502) {
                UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "SERVER_502");
                LogForServer.e("服务器502", "E:" + (serverError != null ? "S:"+serverError.error : "R:"+cause.getResponse().getReason()));
            }
            else {
                try {
                    // The 2xx and 5xx statuses that reach this branch (not 200 or 502) also show a
                    // raw toast with the status, URL and message.
                    if((status/100)==2 || (status/100)==5)
                        THToast.show("Other error:" + status+cause.getUrl()+cause.getMessage());
                    // A 400 carrying code 1009, 1020, 1025 or 1030 shows nothing here but is still
                    // logged below.
                    if (!(status == 400 && serverError != null
                            && (serverError.code == 1009 || serverError.code == 1020 || serverError.code == 1025 || serverError.code == 1030))) {
                        // An error body with an empty message gets a generic toast. Otherwise a
                        // failure on a synced_local_paths URL returns at once, before logging and
                        // statistics.
                        if (serverError != null && TextUtils.isEmpty(serverError.error)) {
                            THToast.show("Other error:" + status);
                        } else {
                            String url = cause.getUrl();
                            if (url.contains("/synced_local_paths/")) {
                                return cause;
                            }
                            if(serverError != null) {
                                THToast.show(serverError.error);
                            }
                        }
                    }

                    LogForServer.i("unknown_network_error", " url = " + cause.getUrl() + " status:" + status + " error:" + (serverError == null ? "null" : serverError.toString()));
                } catch (Exception e) {
                }
            }

            // Reports the status and the server code, or -2 when the body could not be parsed.
            postServerErrorInfo(cause.getResponse().getStatus() + "", serverError != null ? serverError.code + "" : "-2", cause.getUrl(), cause.getKind() != null ? cause.getKind().toString() : null);
        }
        else {
            // No response and not a network failure, so both status and code are reported as 0.
            postServerErrorInfo("0", "0", cause.getUrl(), cause.getKind() != null ? cause.getKind().toString() : cause.getMessage());
        }

        return cause;
    }

    /**
     * Compares the API URL THNetworkHelper gives for false and for true. A difference while online
     * is logged and returned as a switch; offline always returns false.
     */
    private boolean changeHost() {
        boolean ret = false;

        if(NetworkUtils.isNetworkAvailable()) {
            String orgAPI = THNetworkHelper.getAPIServerUrl(false);
            String newAPI = THNetworkHelper.getAPIServerUrl(true);
            if(!orgAPI.equals(newAPI)) {
                LogForServer.e("服务器切换IP", "C:" + orgAPI + "=N:" + newAPI);
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Reporting goes to the local log, the statistics processor and an analytics event named by
     * the code. Any Throwable is caught and logged, so reporting cannot break error handling.
     */
    private void postServerErrorInfo(String status, String code, String url, String kind) {
        try {
            LogHelper.e("网络错误统计:" + status + "=" + code + "=" + url + "=" + kind);
            StatisticsProcesser.getInstance().postHttpStatistics(String.valueOf(status), String.valueOf(code), kind, url);
            UmengCommitHelper.onEvent(SolteFenApplication.getInstance(), "SERVER_ERROR", "" + code);
        } catch(Throwable throwable) {
            LogForServer.e("网络错误统计错误", "E1:"+throwable.getMessage());
        }
    }

    /**
     * Logs out, then starts login again; an exception from either is swallowed, and one from
     * logout skips reLogin.
     */
    public void relogin(Context context){
        try{
                Global.logout(context);
                Global.reLogin(context);
        }catch (Exception e){ }
    }
}
