package com.seltanex.soltefen.NetworkHelper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltanex.soltefen.app.Global;

/**
 * Connectivity checks of the older screens: whether any network or Wi-Fi is connected, and a
 * ping to tell a weak connection from a working one.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(Global.getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiAvailable() {
        NetworkInfo info = getActiveNetworkInfo(Global.getContext());
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Sends one ICMP echo to the host (3 s deadline). True when it was answered; blocking, so call
     * it off the main thread.
     */
    public static boolean ping(String host) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(new String[]{"ping", "-c", "1", "-w", "3", host});
            return process.waitFor() == 0;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        } catch (Exception e) {
            return false;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
