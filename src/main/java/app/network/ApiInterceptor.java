/*
 * OkHttp interceptor that decorates each outgoing request with auth, device and Accept headers,
 * then inspects the outcome. On a transport failure it runs optional host-change checks,
 * analytics, error reporting and toasts, then rethrows; interrupted I/O is rethrown with only a
 * log line. On a non-2xx response it follows a 307 by issuing a fresh call. Otherwise it buffers
 * the body, parses it as a ServerError and picks a toast, a logout or a silent pass-through by
 * status code. Reporting goes through reportNetworkError, which catches its own errors, so a
 * failed report cannot change what the caller receives.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.AppLogger;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.soltefen.sentinel.Sentinel;

import app.support.AppConfig;

import app.dialog.ToastUtils;

import analytics.EventTracker;

import network.NetworkUtils;

import config.BuildFlags;

import view.Logger2;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApiInterceptor implements Interceptor {
    /**
     * Offline it returns false without comparing anything. Online it compares the API URL
     * ServerConfig gives for false with the one for true, and logs both when they differ.
     */
    public final boolean hasServerIpChanged() {
        if(!NetworkUtils.isNetworkAvailable()) {
            return false;
        }
        String currentApiUrl = ServerConfig.getApiUrl(false);
        String newApiUrl = ServerConfig.getApiUrl(true);
        if (!currentApiUrl.equals(newApiUrl)) {
            AppLogger.log("服务器切换IP","C:"+currentApiUrl+"=N:"+newApiUrl);
            return true;
        }
        return false;
    }

    /**
     * Copies the request with its original method and body; header() replaces rather than appends,
     * so a value the caller already set for these names is overwritten.
     */
    public final Request buildRequest(Request chainRequest) {
        Request.Builder builder = chainRequest.newBuilder();

        String token = ServerConfig.getAuthToken();
        // In debug builds a non-empty AppConfig.debugToken wins over the stored token.
        if (BuildFlags.debug && !TextUtils.isEmpty(AppConfig.debugToken)) {
            token = AppConfig.debugToken;
        }
        // With no token at all the request goes out without an Authorization header.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", "token " + token);
        }
        // A request opts out of the device headers by carrying isAuthorizable: false; any other
        // value, or no such header, gets them, and the marker header itself stays on the request.
        if(!TextUtils.equals(chainRequest.headers().get("isAuthorizable"), "false")) {
            builder.header("Device-Id", DensityUtils.getDeviceUuid());
            builder.header("User-Agent", DensityUtils.getUserAgent());
        }
        builder.header("Accept", "application/vnd.soltefen.v7+json");
        builder.method(chainRequest.method(), chainRequest.body());

        return builder.build();
    }

    /**
     * Anything thrown by the logger or Sentinel is caught and logged, so reporting never
     * propagates out of intercept.
     */
    public final void reportNetworkError(String errorCode, int statusCode, String apiUrl, String tag) {
        try {
            Logger2.logInfo("网络错误统计:"+errorCode+"="+statusCode+"="+apiUrl+"="+tag);
            Sentinel.getInstance().reportHttpError(errorCode, statusCode, tag, apiUrl);
        }catch (Throwable error){
            AppLogger.log("网络错误统计错误", "E1:"+error.getMessage());
        }
    }

    private static boolean isSameOrigin(HttpUrl from, HttpUrl to) {
        return from.scheme().equals(to.scheme())
                && from.host().equalsIgnoreCase(to.host())
                && from.port() == to.port();
    }

    /**
     * Any exception from logging out or starting the loading activity is logged and swallowed.
     */
    public final void reloadGlobalState(Context context) {
        try{
            Global.logout(context);
            Global.startLoadingActivity(context);
        }catch (Exception e){
            AppLogger.log("reloadGlobalState", "E:"+e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // apiUrl is taken after buildRequest, so it is the URL actually sent.
        Request chainRequest = buildRequest(chain.request());
        final String apiUrl = chainRequest.url().toString();

        Response response;
        try {
            response = chain.proceed(chainRequest);
        } catch (final Throwable error) {
            Logger2.logInfo("NetworkErr:" + error + "|" + error.getMessage() + "|" + chainRequest.url());
            // Interrupted I/O (timeouts included) is rethrown without reporting
            if (error instanceof InterruptedIOException) {
                if(error instanceof SocketTimeoutException && !Global.isOverseasRegion()) {
                    if(Global.isTrustedServerHost()) {
                        if(chainRequest.url().encodedPath().endsWith("/hello")) {

                        }
                    }
                }


                throw error;
            }
            // Only DNS, TLS handshake and connect failures check for a server address change;
            // every other error starts with false.
            boolean hasIpCanged = error instanceof UnknownHostException
                    || error instanceof SSLHandshakeException
                    || error instanceof ConnectException
                    ? hasServerIpChanged() : false;
            if (NetworkUtils.isNetworkAvailable()) {
                boolean isTimeout = (error instanceof SocketTimeoutException);
                if (isTimeout) {
                    hasIpCanged = hasServerIpChanged();
                }

                // Failures on URLs containing moments are tracked as a separate event unless the
                // server address was found to have changed.
                if(!hasIpCanged && !TextUtils.isEmpty(apiUrl) && apiUrl.contains("moments"))
                    EventTracker.trackFailureEvent("A_upload_moments_error", "ERROR:"+apiUrl+"="+error+" =TIMEOUT:"+isTimeout);
                // A call whose message is exactly "Canceled" is not reported as a network error.
                if (!"Canceled".equals(error.getMessage())) {
                    reportNetworkError(error.getMessage(), 1, apiUrl, "NETWORK");
                }
                // Connect failures show no toast, other I/O errors only a debug toast, and non-I/O
                // throwables are shown to the user as text.
                if(!(error instanceof ConnectException)) {
                    if(error instanceof IOException) {
                        ToastUtils.debugToast("Network I/O Exception:\n"+error.toString());
                    } else {
                        ToastUtils.showToastText(error.toString());
                    }
                }
            } else {
                // Offline, the user gets a fixed string resource instead of the error details.
                ToastUtils.showToastRes(R.string.net_work_ungeliebte);
            }
            // Every failure is rethrown after handling, so callers still see the original
            // exception.
            throw error;
        }

        // Only non-2xx responses are handled below; successful ones are returned unchanged.
        if (response != null && !response.isSuccessful()) {
            int statusCode = response.code();
            if (statusCode == 307) {
                String redirectUrl = response.header("Location");
                // Location is resolved against the request URL, so a relative value such as
                // /v2/items works; a missing or unresolvable value returns the 307 as is.
                HttpUrl redirect = redirectUrl == null ? null : chainRequest.url().resolve(redirectUrl);
                if (redirect == null) {
                    return response;
                }
                Request request = chainRequest.newBuilder()
                        .url(redirect)
                        .build();
                // The token is dropped when the redirect changes scheme, host or port, so it is
                // not sent to another origin.
                if (!isSameOrigin(chainRequest.url(), request.url())) {
                    request = request.newBuilder()
                            .removeHeader("Authorization")
                            .build();
                }
                // The 307 is closed to release its connection before the redirected request runs
                // through a client from ServerConfig.buildHttpClient() rather than chain.proceed.
                response.close();
                return ServerConfig.buildHttpClient().newCall(request).execute();
            }

            ServerError serverError=null;
            String errorMsg = null;
            try {
                MediaType mediaType = response.body().contentType();
                // string() consumes the body, so the response is rebuilt with the same content and
                // media type for later readers; any failure while reading or parsing leaves
                // serverError null.
                String content = response.body().string();
                response = response.newBuilder()
                        .body(ResponseBody.create(mediaType, content))
                        .build();
                serverError = ServerConfig.gson.fromJson(content, ServerError.class);
            } catch (Throwable error) {

            }
            switch (statusCode) {
                case 401:
                    // A 401 carrying a server code other than 1001 only shows the message; code
                    // 1001, or a body that did not parse, also logs out and restarts at the
                    // loading activity.
                    if(serverError != null && serverError.code != 1001) {
                        ToastUtils.showToastText(serverError.error);
                    } else {
                        if(serverError != null) {
                            ToastUtils.showToastText(serverError.error);
                        }
                        reloadGlobalState(SolteFenApplication.getInstance2());
                    }
                    EventTracker.trackFailureEvent("服务器401", "url:"+apiUrl+"--E:"+chainRequest.method()+"--R:"+ (serverError !=null ? serverError.code:"O"));
                    break;
                case 403:
                    // A 403 whose URL contains a common media extension is silent; contains is
                    // used, so .../a.jpg?x=1 still matches.
                    if(!apiUrl.contains(".jpg") && !apiUrl.contains(".png") && !apiUrl.contains(".mp4") && !apiUrl.contains(".gif")){
                        // The toast is suppressed only in the overseas region on version codes up
                        // to 398.
                        if(!Global.isOverseasRegion() || DensityUtils.getVersionCode() > 398)
                            ToastUtils.showToastRes(R.string.no_privilege_for_this_action);

                        AppLogger.log("服务器403", "url:"+apiUrl+"--E:"+(chainRequest!=null?chainRequest.method():"N"));
                    }
                    break;
                case 405:
                    ToastUtils.showToastText("Method not allowed.(405)");
                    AppLogger.log("http_405", "Method not allowed.(405) PARAM = "+apiUrl);
                    break;
                case 502:
                    AppLogger.log("服务器502", "url:" + apiUrl + ",E:" + (serverError != null ? "S:" + serverError.error : "R:" + response.message()));
                    break;
                default:
                    // Remaining codes are grouped by hundreds, e.g. 503 / 100 gives 5, which
                    // raises only a debug toast carrying the server message when there is one.
                    switch (statusCode / 100) {
                        case 2://2xx
                        case 5://5xx
                            if (serverError != null && !TextUtils.isEmpty(serverError.error)) {
                                errorMsg = serverError.error;
                            }
                            ToastUtils.debugToast("[" + statusCode + "]"+apiUrl+(errorMsg == null ? "":"\n"+errorMsg));
                            break;
                        default:
                            // these 400 error codes are not shown to the user
                            if(statusCode == 400 && serverError !=null && (serverError.code == 1009 || serverError.code == 1020 || serverError.code == 1025 || serverError.code == 1030)) {
                                // This break leaves only the inner switch, so these codes are
                                // still logged and reported.
                                break;
                            } if(serverError !=null && TextUtils.isEmpty(serverError.error)) {
                                ToastUtils.showToastText("Other error:"+statusCode);
                            } else {
                                // These endpoints return early, skipping the log and
                                // reportNetworkError; the 404 check applies only to the user_info
                                // path.
                                if(apiUrl.contains("/synced_local_paths/")) {
                                    return response;
                                } else if(apiUrl.endsWith("/pre_accepted")) {
                                    return response;
                                } else if(apiUrl.endsWith("/turn_over") && serverError!=null && serverError.code==1042) {
                                    return response;
                                } else if(apiUrl.endsWith("/family_relations/user_info") && response.code()==404) {
                                    return response;
                                }

                                if(serverError!=null && !TextUtils.isEmpty(serverError.error))
                                    ToastUtils.showToastText(serverError.error);
                            }
                            break;
                    }

                    AppLogger.log("unknown_network_error", "Code:" + statusCode +" Req:"+chainRequest + " Error:" + (serverError==null? "null" : serverError.toString()));
                    break;
            }

            // Reports the HTTP status with the server code, or -2 when no body was parsed; reached
            // by every handled code except the early returns above.
            reportNetworkError(String.valueOf(response.code()), serverError!=null?serverError.code:-2, apiUrl, "HTTP");
        }

        return response;
    }
}
