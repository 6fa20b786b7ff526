/*
 * Retrofit callback that passes results on to a DataCallback. On success it hands over the parsed
 * body. On failure it only signals that the load failed, and the RetrofitError and raw Response
 * are never passed on.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BaseServerCallback<T> implements Callback<T> {

    /**
     * May be null, in which case both success and failure are ignored without any error.
     */
    private DataCallback<T> dataCallback;

    public BaseServerCallback(DataCallback callback){
        this.dataCallback = callback;
    }

    @Override
    public void success(T o, Response response) {
        if(dataCallback != null){
            dataCallback.dataLoadSuccess(o);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        if(dataCallback != null){
            dataCallback.dataLoadFail();
        }
    }
}
