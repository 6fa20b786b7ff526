package com.seltanex.soltefen.server.model;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Passes a request's result on to the caller's callback, which may be null when the caller does
 * not care about the answer. Subclasses override success or failure to act on the result first
 * and call super to pass it on.
 */
public class CallbackCuston<T> implements Callback<T> {
    private final Callback<T> callback;

    public CallbackCuston(Callback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void success(T t, Response response) {
        if (callback != null) {
            callback.success(t, response);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if (callback != null) {
            callback.failure(error);
        }
    }
}
