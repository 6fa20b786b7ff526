package com.seltanex.soltefen.helper;

import android.content.Context;
import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;

import retrofit.RetrofitError;

/**
 * Network checks for the upload code and the Retrofit 1 screens: whether a network (or Wi-Fi) is
 * connected, whether uploads may run now (the "upload on Wi-Fi only" setting), the error body the
 * server sent with a failed request, and a toast that explains a failed request to the user.
 * The connectivity checks themselves are those of {@link com.seltanex.soltefen.NetworkHelper.NetworkUtils}.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return com.seltanex.soltefen.NetworkHelper.NetworkUtils.isNetworkAvailable(Global.getContext());
    }

    public static boolean isWifiAvailable() {
        return com.seltanex.soltefen.NetworkHelper.NetworkUtils.isWifiAvailable();
    }

    /** One ICMP echo to host; blocking, call it off the main thread. */
    public static boolean ping(String host) {
        return com.seltanex.soltefen.NetworkHelper.NetworkUtils.ping(host);
    }

    /**
     * True when uploads may run now: a network is connected and, if the user chose to upload on
     * Wi-Fi only, it is Wi-Fi.
     */
    public static boolean isNetworkAvailableForUploadWithoutToast(Context context) {
        Context ctx = context != null ? context : Global.getContext();
        if (!com.seltanex.soltefen.NetworkHelper.NetworkUtils.isNetworkAvailable(ctx)) {
            return false;
        }
        return !Global.isUploadWifiOnly() || isWifiAvailable();
    }

    /** Like {@link #isNetworkAvailableForUploadWithoutToast(Context)}, telling the user why not. */
    public static boolean isNetworkAvailableForUploadWithToast() {
        if (!isNetworkAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return false;
        }
        if (Global.isUploadWifiOnly() && !isWifiAvailable()) {
            THToast.show(R.string.label_upload_queue_upload_only_wifi_tip);
            return false;
        }
        return true;
    }

    /**
     * The error the server put in the body of a failed response ({type, code, error}), or null
     * when there is no response or the body isn't such an error.
     */
    public static ServerError getServerError(RetrofitError error) {
        if (error == null || error.getResponse() == null) {
            return null;
        }
        try {
            Object body = error.getBodyAs(ServerError.class);
            return body instanceof ServerError ? (ServerError) body : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static void toastRequestError(Exception e) {
        toastRequestError(e, Global.getString(R.string.prompt_loading_failed));
    }

    /**
     * Toasts why a request failed: that there is no network, else the server's own message, else
     * defaultMsg.
     */
    public static void toastRequestError(Exception e, String defaultMsg) {
        if (!isNetworkAvailable()) {
            THToast.show(R.string.prompt_network_off);
            return;
        }
        if (e instanceof RetrofitError) {
            ServerError serverError = getServerError((RetrofitError) e);
            if (serverError != null && !TextUtils.isEmpty(serverError.error)) {
                THToast.show(serverError.error);
                return;
            }
            if (((RetrofitError) e).getKind() == RetrofitError.Kind.NETWORK) {
                THToast.show(R.string.prompt_network_error);
                return;
            }
        }
        if (!TextUtils.isEmpty(defaultMsg)) {
            THToast.show(defaultMsg);
        }
    }
}
