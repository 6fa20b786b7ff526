/*
 * Wraps each call that passes through the OkHttp chain it is installed in, adding auth, device and
 * versioned Accept headers and then reacting to the outcome. Transport failures are logged, may
 * switch the API host, are reported to the statistics service and shown as toasts, and are then
 * rethrown. For non-2xx responses, a 307 is followed. Any other code has its body buffered and
 * parsed into ServerError, so per-code handling can show messages, force a re-login on 401 and log
 * to the server. The response is then returned to the caller with its body still readable.
 */
package com.seltanex.soltefen.network;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.LogForServer;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.statistics.THStatisticsUtils;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.sentinel.StatisticsProcessor;
import com.soltefen.thcommon.util.NetworkUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import me.garvanor.foundation.helper.LogHelper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class THInterceptor implements Interceptor {
    /**
     * Authorization is "token <value>" and is only set when a token exists. A request carrying
     * isAuthorizable: false skips Device-Id and User-Agent, while any other value or no header
     * adds them. header() replaces any existing value of the same name.
     */
    private Request initHeader(Request oldRequest){
        Request.Builder builder = oldRequest.newBuilder();
        String token = THNetworkHelper.getAuthToken();
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "token " + token);
        }

        String value = oldRequest.headers().get("isAuthorizable");
        if(!TextUtils.equals(value, "false")) {
            builder.header("Device-Id", DeviceUtils.getSoltefenDeviceUUID());
            builder.header("User-Agent", DeviceUtils.getUserAgent());
        }

        builder.header("Accept", "application/vnd.soltefen.v7+json");

        // Re-applies the original method and body, so the rebuilt request sends the same payload.
        builder.method(oldRequest.method(), oldRequest.body());

        return builder.build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request request = initHeader(original);

        String url = request.url().toString();

        Response response = null;
        try{
            response = chain.proceed(request);
        }catch(Throwable t){
            LogHelper.e("NetworkErr:" + t + "|" + t.getMessage()+ "|" + request.url());
            // InterruptedIOException, which includes SocketTimeoutException, is rethrown right
            // after logging. It skips the host switching, statistics and toasts below.
            if(t instanceof InterruptedIOException){
                if(t instanceof SocketTimeoutException){
                    if (!Global.isOverseaAccount() && Global.isMainlandServer()) {
                        String encodePath = request.url().encodedPath();
                        if(encodePath.endsWith("/hello")){
                        }
                    }
                }
                throw t;
            }
            // 连接类错误时尝试切换服务器
            boolean isYourServer = (t instanceof UnknownHostException || t instanceof SSLHandshakeException || t instanceof ConnectException) && changeHost();
            if (NetworkUtils.isNetAvailable()) {
                boolean isTimeout = false;
                if(t instanceof SocketTimeoutException){
                    isYourServer = changeHost();
                    isTimeout = true;
                }

                // Upload failures on moments URLs are recorded as an event only when no host
                // switch happened.
                if(!isYourServer && !TextUtils.isEmpty(url) && url.contains("moments")){
                    THStatisticsUtils.recordEventOnlyToOurServer("A_upload_moments_error", "ERROR:" + url + "=" + t + " =TIMEOUT:" + isTimeout);
                }

                String msg = t.getMessage();
                // Cancelled calls, whose message is "Canceled", are not reported as server errors.
                if(!"Canceled".equals(msg))
                    postServerErrorInfo(t.getMessage(), 1, url, "NETWORK");
                // Connect failures get no toast and other I/O exceptions only a debug toast; any
                // remaining throwable gets a user-visible toast.
                if(!(t instanceof ConnectException)) {
                    if (t instanceof IOException)
                        THToast.debugShow("Network I/O Exception:\n" + t.toString());
                    else{
                        THToast.show(t.toString());
                    }
                }
            }else {
                THToast.show(R.string.prompt_network_off);
            }
            // Every transport failure reaches the caller. Java's precise rethrow allows throwing
            // the Throwable variable here, since the try body only declares IOException.
            throw t;
        }

        // isSuccessful() is false for codes outside 200..299, so only those reach the handling
        // below.
        if (response != null && !response.isSuccessful()) {
            final int code = response.code();
            if (code == 307) {
                // 重定向
                String jumpPath = response.header("Location");
                // Location is resolved against the request URL, so a relative path keeps the
                // original scheme and host; a value that cannot be resolved gives null.
                HttpUrl jumpUrl = jumpPath != null ? request.url().resolve(jumpPath) : null;
                // A redirect to another scheme, host or port continues down this chain without the
                // Authorization header, so the token is not sent to that origin.
                if (jumpUrl != null && !isSameOrigin(request.url(), jumpUrl)) {
                    Request crossRequest = request.newBuilder()
                            .url(jumpUrl)
                            .removeHeader("Authorization")
                            .build();
                    // The old response is closed before the next call so its connection is
                    // released.
                    response.close();
                    return chain.proceed(crossRequest);
                }
                if (jumpUrl == null) {
                    // Without a usable Location the 307 response goes back to the caller
                    // unchanged.
                    return response;
                }
                Request newRequest = request.newBuilder()
                        .url(jumpUrl)
                        .build();
                response.close();
                // A same-origin redirect starts a new call on THNetworkHelper's client with all
                // headers kept, and its response replaces the redirect.
                return THNetworkHelper.getOkHttpClient().newCall(newRequest).execute();
            } else {
                ServerError serverError = null;
                try {
                    // A response body can be read only once, so the content is read into a string
                    // and the response is rebuilt with a copy of it. That lets both the
                    // ServerError parse and the caller use the content. Any read or parse failure
                    // leaves serverError null.
                    MediaType mediaType = response.body().contentType();
                    String content = response.body().string();
                    response = response.newBuilder()
                            .body(ResponseBody.create(mediaType, content))
                            .build();
                    serverError = THNetworkHelper.gson.fromJson(content, ServerError.class);
                } catch (Throwable e) {
                }

                String reqBehavior = "N";

                switch (code) {
                    case 401:
                        // Error code 1001 or a body that did not parse leads to showing the
                        // message if there is one, logging out and starting login again. Any other
                        // 401 only shows its message.
                        if (serverError == null || serverError.code == 1001) {
                            if(serverError!=null) {
                                THToast.show(serverError.error);
                            }
                            reLogin(SolteFenApplication.getInstance());

                        } else {
                            THToast.show(serverError.error);
                        }
                        // The event carries the request method and the server code, or "O" when no
                        // ServerError was parsed.
                        THStatisticsUtils.recordEventOnlyToOurServer("服务器401", "url:" + url + "--E:" + (request != null ? request.method() : reqBehavior) + "--R:" + (serverError != null ? serverError.code : "O"));
                        break;
                    case 403:
                        // Forbidden responses for .jpg, .png, .mp4 or .gif URLs produce no toast
                        // or log.
                        boolean isPic = (url.contains(".jpg") || url.contains(".png") || url.contains(".mp4") || url.contains(".gif"));
                        if (!isPic) {
                            // The toast is skipped only for overseas accounts on app version code
                            // 398 or lower; the server log below is written either way.
                            if (!Global.isOverseaAccount() || DeviceUtils.getAppVersionCode() > 398) {
                                THToast.show(R.string.prompt_forbidden);
                            }
                            LogForServer.e("服务器403", "url:" + url + "--E:" + (request != null ? request.method()
                                    : reqBehavior));
                        }
                        break;
                    case 405:
                        THToast.show("Method not allowed.(405)");
                        LogForServer.e("http_405", "Method not allowed.(405) PARAM = " + url);
                        break;
                    case 502:
                        LogForServer.e("服务器502", "url:" + url + ",E:" + (serverError != null ?
                                "S:" + serverError.error : "R:" + response.message()));
                        break;
                    default: {
                        // code / 100 gives the class, for example 503 gives 5. Codes of class 2 or
                        // 5 only get a debug toast, with the server message when one was parsed.
                        int type = code / 100;
                        if (type == 2 || type == 5) {
                            String errorMsg = null;
                            if (serverError != null && !TextUtils.isEmpty(serverError.error)) {
                                errorMsg = serverError.error;
                            }
                            THToast.debugShow("[" + code + "]" + url + (errorMsg == null ? "" : "\n" + errorMsg));
                        } else if (code == 400 && serverError != null && (serverError.code == 1009 || serverError.code == 1020 || serverError.code == 1025 ||
                                serverError.code == 1030)) {
                            // 这些错误码不提示
                        } else if (serverError != null && TextUtils.isEmpty(serverError.error)) {
                            // A parsed error without text falls back to a generic message showing
                            // the code.
                            THToast.show("Other error:" + code);
                        } else {
                            // 以下接口的错误不提示，直接返回
                            if (url.contains("/synced_local_paths/")) {
                                // These early returns also skip the unknown_network_error log and
                                // the statistics post below.
                                return response;
                            }
                            if (url.endsWith("/pre_accepted")) {
                                return response;
                            }
                            if (url.endsWith("/turn_over") && serverError != null && serverError.code == 1042) {
                                return response;
                            }
                            if (url.endsWith("/family_relations/user_info") && response.code() == 404) {
                                return response;
                            }
                            if (serverError != null && !TextUtils.isEmpty(serverError.error)) {
                                THToast.show(serverError.error);
                            }
                        }
                        LogForServer.e("unknown_network_error", "Code:" + code + " Req:" + request + " Error:" + (serverError == null ? "null" : serverError.toString()));
                        break;
                    }
                }
                // Reports each error response that gets this far to the statistics service, with
                // -2 as the code when no ServerError was parsed.
                postServerErrorInfo(String.valueOf(response.code()), serverError != null ? serverError.code : -2, url, "HTTP");
            }
        }

        // Successful responses and handled error responses both end here, so HTTP errors reach the
        // caller as responses, not exceptions.
        return response;
    }

    private boolean isSameOrigin(HttpUrl a, HttpUrl b){
        // HttpUrl.port() yields the scheme's default when none is written, so a URL without a port
        // and one naming the default port count as the same origin.
        return a.scheme().equalsIgnoreCase(b.scheme())
                && a.host().equalsIgnoreCase(b.host())
                && a.port() == b.port();
    }

    /**
     * Asks THNetworkHelper for the API URL with and without the switch flag and returns true only
     * when they differ, logging both. When offline it returns false without asking.
     */
    private boolean changeHost(){
        if(!NetworkUtils.isNetAvailable()){
            return false;
        }

        String oldUrl = THNetworkHelper.getAPIServerUrl(false);
        String newUrl = THNetworkHelper.getAPIServerUrl(true);

        if(!oldUrl.equals(newUrl)){
            LogForServer.e("服务器切换IP", "C:" + oldUrl + "=N:" + newUrl);
            return true;
        }

        return false;
    }

    /**
     * Failures inside the statistics post are caught and logged, so error reporting cannot break
     * the request path.
     */
    private void postServerErrorInfo(String msg, int code, String url, String type){
        try{
            LogHelper.e("网络错误统计:" + msg + "=" + code + "=" + url + "=" + type);
            StatisticsProcessor.getInstance().postHttpStatistics(msg, code, type, url);
        }catch(Throwable t){
            LogForServer.e("网络错误统计错误", "E1:" + t.getMessage());
        }
    }

    /**
     * Logs out first, then starts login again; any exception is swallowed so the 401 response is
     * still returned.
     */
    private void reLogin(Context context){
        try{
            Global.logout(context);
            Global.reLogin(context);
        }catch (Exception e){
        }
    }
}
