package com.soltefen.thcommon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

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

    /**
     * Whether the active network offers internet access (has the INTERNET capability); false with
     * no active network or before the application is created. Below API 23 it falls back to
     * {@link #isNetAvailable()}.
     */
    public static boolean isNetAccessInternet() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return isNetAvailable();
        }
        Context context = THBaseApplication.Companion.getInstance();
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        NetworkCapabilities capabilities = network == null ? null : cm.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    private static NetworkInfo activeNetworkInfo() {
        Context context = THBaseApplication.Companion.getInstance();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
