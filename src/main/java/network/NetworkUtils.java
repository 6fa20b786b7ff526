package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltanex.soltefen.app.Global;

/**
 * Connectivity checks on the app context's active network: whether one is connected, and whether it
 * is Wi-Fi or mobile data.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = Global.getContext();
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm != null ? cm.getActiveNetworkInfo() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** True when an active network is connected. */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isNetworkConnected() {
        return isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isNetworkActive() {
        return isConnected();
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isAvailable() {
        return isConnected();
    }

    /** True when the active, connected network is Wi-Fi. */
    public static boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** Same as {@link #isWifi()}. */
    public static boolean isWifiConnected() {
        return isWifi();
    }

    /** True when the active, connected network is mobile data. */
    public static boolean isMobileConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** "wifi", "cellular" or "none" for the active network; "other" for any other connected type. */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "cellular";
            default:
                return "other";
        }
    }
}
