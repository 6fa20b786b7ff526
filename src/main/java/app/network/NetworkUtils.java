package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.seltanex.soltefen.app.Global;

/**
 * Connectivity checks: whether the active network of the app's context is connected.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when an active network is connected. */
    public static boolean isConnected() {
        return isConnected(Global.getContext());
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** Same as {@link #isConnected()}. */
    public static boolean isNetworkAvailable() {
        return isConnected();
    }
}
