/*
 * Stand-in for okhttp-stats (com.flipkart.okhttpstats, jcenter-only, not served): NetworkInterceptor, an OkHttp
 * interceptor that measures each request and hands it to the interpreter while enabled.
 */
package com.flipkart.okhttpstats;

import com.flipkart.okhttpstats.interpreter.DefaultInterpreter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkInterceptor implements Interceptor {

    private final AtomicInteger nextId = new AtomicInteger();
    private final DefaultInterpreter interpreter;
    private final boolean enabled;

    private NetworkInterceptor(Builder builder) {
        this.interpreter = builder.interpreter;
        this.enabled = builder.enabled;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!enabled || interpreter == null) {
            return chain.proceed(request);
        }
        int id = nextId.getAndIncrement();
        long start = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            interpreter.interpretError(id, start, request, e);
            throw e;
        }
        interpreter.interpretResponse(id, start, request, response);
        return response;
    }

    public static class Builder {
        private DefaultInterpreter interpreter;
        private boolean enabled = true;

        public Builder setNetworkInterpreter(DefaultInterpreter interpreter) {
            this.interpreter = interpreter;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public NetworkInterceptor build() {
            return new NetworkInterceptor(this);
        }
    }
}
