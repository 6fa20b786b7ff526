/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): OnResponseListener, told the stats of
 * each finished request and the network it went over.
 */
package com.flipkart.okhttpstats.handler;

import android.net.NetworkInfo;

import com.flipkart.okhttpstats.model.RequestStats;

public interface OnResponseListener {

    void onResponseSuccess(NetworkInfo networkInfo, RequestStats requestStats);

    void onResponseError(NetworkInfo networkInfo, RequestStats requestStats, Exception e);
}
