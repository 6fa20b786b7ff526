/*
 * Adapts a Retrofit callback to a DataCallback that is held only through a SoftReference. Success
 * passes the body and then the raw Response as arguments, and failure passes the RetrofitError.
 * Once the reference has been cleared, the results are dropped silently.
 */
package com.seltanex.soltefen.base;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import java.lang.ref.SoftReference;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class THRetrofitCallback<T> implements Callback<T> {
    private SoftReference<DataCallback> mCallback;

    public THRetrofitCallback(DataCallback<T> callback) {
        mCallback = new SoftReference<DataCallback>(callback);
    }

    @Override
    public void success(T o, Response response) {
        if(mCallback == null || mCallback.get() == null) return;
        mCallback.get().dataLoadSuccess(o, response);
    }

    @Override
    public void failure(RetrofitError error) {
        if(mCallback == null || mCallback.get() == null) return;
        mCallback.get().dataLoadFail(error);
    }
}
