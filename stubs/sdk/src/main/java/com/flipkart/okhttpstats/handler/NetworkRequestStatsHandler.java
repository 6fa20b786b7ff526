/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): NetworkRequestStatsHandler, where the
 * reporter hands finished requests.
 */
package com.flipkart.okhttpstats.handler;

import com.flipkart.okhttpstats.model.RequestStats;

public interface NetworkRequestStatsHandler {

    void onResponseReceived(RequestStats requestStats);

    void onHttpExchangeError(RequestStats requestStats, Exception e);
}
