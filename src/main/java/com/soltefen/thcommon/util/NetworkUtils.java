package com.soltefen.thcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.soltefen.th_base.app.THBaseApplication;

/**
 * Connectivity checks of the common module: whether any network, or Wi-Fi, is connected now.
 * Both answer false before the application is created.
 */
public class NetworkUtils {

    public static boolean isNetAvailable() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable() {
        NetworkInfo info = activeNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetworkInfo() {
        Context context = THBaseApplication.getInstance();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
