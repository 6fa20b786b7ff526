/*
 * Adapts Retrofit's Callback to THDataCallback: 2xx bodies go to dataLoadSuccess and everything
 * else goes to dataLoadFail with a ServerError. By default the target is held only through a
 * SoftReference, so it can be reclaimed while the call is in flight. In that case the result is
 * dropped with a log line. The strong-reference mode keeps the target until the first result, and
 * recycle() then releases it.
 */
package com.seltanex.soltefen.network;

import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.widgets.THToast;

import java.lang.ref.SoftReference;

import me.garvanor.foundation.helper.LogHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class THRetrofitCallback<T> implements Callback<T> {
    private SoftReference<THDataCallback<T>> mCallback;
    private THDataCallback<T> mNotSafeCallback;

    public THRetrofitCallback(THDataCallback<T> callback){
        this(true, callback);
    }

    public THRetrofitCallback(boolean useSoftReference, THDataCallback<T> callback){
        if(useSoftReference)
            mCallback = new SoftReference<>(callback);
        else
            mNotSafeCallback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        THDataCallback<T> callback = getCallback();
        // A cleared reference or a null response only logs; recycle() still runs below.
        if(callback == null || response == null) {
            LogHelper.d("RetrofitCallback", "请求回调丢失了....:" + response);
        }else{
            if (response.isSuccessful()) {
                callback.dataLoadSuccess(response.code(), response.body());
            } else {
                // Non-2xx responses pass their code and the error THNetworkHelper parses from the
                // response.
                callback.dataLoadFail(response.code(), THNetworkHelper.getServerError(response));
            }
        }
        recycle();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        t.printStackTrace();
        if(getCallback() != null) {
            // Transport failures use code 0 and a ServerError built from the throwable.
            getCallback().dataLoadFail(0, new ServerError(t));
        }
        THToast.debugShow(t.getMessage());
        recycle();
    }

    public THDataCallback<T> getCallback(){
        // The strong reference wins when set; otherwise the soft one is read, which gives null
        // once cleared.
        if(mNotSafeCallback != null){
            return mNotSafeCallback;
        }

        if(mCallback != null){
            return mCallback.get();
        }

        return null;
    }

    /**
     * Only the strong reference is cleared; the soft reference stays, and after a result the
     * object holds nothing strongly.
     */
    public void recycle(){
        if(mNotSafeCallback != null){
            mNotSafeCallback = null;
        }
    }
}
