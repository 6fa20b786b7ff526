/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): RequestStats, what was measured about
 * one HTTP request.
 */
package com.flipkart.okhttpstats.model;

import java.net.URL;

public class RequestStats {

    public final int id;
    public URL url;
    public String methodType;
    public String hostName;
    public int statusCode;
    public long requestSize;
    public long responseSize;
    /** Epoch milliseconds. */
    public long startTime;
    /** Epoch milliseconds. */
    public long endTime;

    public RequestStats(int id) {
        this.id = id;
    }
}
