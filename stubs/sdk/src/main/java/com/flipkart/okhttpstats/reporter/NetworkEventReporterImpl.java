/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): NetworkEventReporterImpl, which hands
 * measured requests to a stats handler.
 */
package com.flipkart.okhttpstats.reporter;

import com.flipkart.okhttpstats.handler.NetworkRequestStatsHandler;
import com.flipkart.okhttpstats.model.RequestStats;

public class NetworkEventReporterImpl {

    private final NetworkRequestStatsHandler handler;

    public NetworkEventReporterImpl(NetworkRequestStatsHandler handler) {
        this.handler = handler;
    }

    public void responseReceived(RequestStats stats) {
        handler.onResponseReceived(stats);
    }

    public void httpExchangeError(RequestStats stats, Exception e) {
        handler.onHttpExchangeError(stats, e);
    }
}
