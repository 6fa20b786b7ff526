/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): PersistentStatsHandler, which passes
 * each finished request, with the current network, to its listeners.
 */
package com.flipkart.okhttpstats.handler;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.flipkart.okhttpstats.model.RequestStats;

import java.util.concurrent.CopyOnWriteArrayList;

public class PersistentStatsHandler implements NetworkRequestStatsHandler {

    private final Context context;
    private final CopyOnWriteArrayList<OnResponseListener> listeners = new CopyOnWriteArrayList<>();

    public PersistentStatsHandler(Context context) {
        this.context = context;
    }

    public void addListener(OnResponseListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnResponseListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onResponseReceived(RequestStats requestStats) {
        NetworkInfo info = activeNetwork();
        for (OnResponseListener listener : listeners) {
            listener.onResponseSuccess(info, requestStats);
        }
    }

    @Override
    public void onHttpExchangeError(RequestStats requestStats, Exception e) {
        NetworkInfo info = activeNetwork();
        for (OnResponseListener listener : listeners) {
            listener.onResponseError(info, requestStats, e);
        }
    }

    private NetworkInfo activeNetwork() {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (RuntimeException e) {
            return null;
        }
    }
}
