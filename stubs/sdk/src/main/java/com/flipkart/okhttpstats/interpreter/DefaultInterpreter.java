/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): DefaultInterpreter, which turns an
 * OkHttp exchange into RequestStats (URL, method, host, sizes, status, times) for the reporter.
 */
package com.flipkart.okhttpstats.interpreter;

import com.flipkart.okhttpstats.model.RequestStats;
import com.flipkart.okhttpstats.reporter.NetworkEventReporterImpl;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public class DefaultInterpreter {

    private final NetworkEventReporterImpl reporter;

    public DefaultInterpreter(NetworkEventReporterImpl reporter) {
        this.reporter = reporter;
    }

    public void interpretResponse(int requestId, long startTime, Request request, Response response) {
        RequestStats stats = stats(requestId, startTime, request);
        stats.statusCode = response.code();
        long length = response.body() != null ? response.body().contentLength() : -1;
        if (length < 0) {
            String header = response.header("Content-Length");
            try {
                length = header != null ? Long.parseLong(header) : 0;
            } catch (NumberFormatException e) {
                length = 0;
            }
        }
        stats.responseSize = length;
        reporter.responseReceived(stats);
    }

    public void interpretError(int requestId, long startTime, Request request, IOException e) {
        reporter.httpExchangeError(stats(requestId, startTime, request), e);
    }

    private static RequestStats stats(int requestId, long startTime, Request request) {
        RequestStats stats = new RequestStats(requestId);
        stats.url = request.url().url();
        stats.methodType = request.method();
        stats.hostName = request.url().host();
        try {
            stats.requestSize = request.body() != null ? Math.max(0, request.body().contentLength()) : 0;
        } catch (IOException ignored) {
            stats.requestSize = 0;
        }
        stats.startTime = startTime;
        stats.endTime = System.currentTimeMillis();
        return stats;
    }
}
