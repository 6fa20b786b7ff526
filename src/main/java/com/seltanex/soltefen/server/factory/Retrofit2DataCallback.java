package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Lets the old static server factories (DataCallback style, written for Retrofit 1) run the app's
 * Retrofit 2 service calls. A success hands the body to dataLoadSuccess with a Retrofit 1 Response
 * as the extra argument; a failure hands a RetrofitError to dataLoadFail, so the old callers'
 * (RetrofitError) casts and ServerHelper.getContentFromError keep working. Like the old
 * THRetrofitCallback the DataCallback is held softly: if it is reclaimed, the result is dropped.
 */
public class Retrofit2DataCallback<T> implements Callback<T> {

    private final SoftReference<DataCallback<T>> mCallback;

    public Retrofit2DataCallback(DataCallback<T> callback) {
        mCallback = new SoftReference<>(callback);
    }

    /** Callback for calls whose body callers never read and get as a Retrofit 1 Response instead. */
    public static Callback<ResponseBody> forResponse(final DataCallback<Response> callback) {
        final SoftReference<DataCallback<Response>> ref = new SoftReference<>(callback);
        return new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                DataCallback<Response> cb = ref.get();
                if (cb == null) return;
                if (response.isSuccessful()) {
                    Response old = toResponse(call, response);
                    cb.dataLoadSuccess(old, old);
                } else {
                    cb.dataLoadFail(toError(call, response));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                DataCallback<Response> cb = ref.get();
                if (cb != null) cb.dataLoadFail(toError(call, t));
            }
        };
    }

    /** Runs a Retrofit 2 call's answer through an old Retrofit 1 Callback (success/failure). */
    public static <T> Callback<T> forCallback(final retrofit.Callback<T> callback) {
        return new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                if (callback == null) return;
                if (response.isSuccessful()) {
                    callback.success(response.body(), toResponse(call, response));
                } else {
                    callback.failure(toError(call, response));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                if (callback != null) callback.failure(toError(call, t));
            }
        };
    }

    @Override
    public void onResponse(Call<T> call, retrofit2.Response<T> response) {
        DataCallback<T> cb = mCallback.get();
        if (cb == null) return;
        if (response.isSuccessful()) {
            cb.dataLoadSuccess(response.body(), toResponse(call, response));
        } else {
            cb.dataLoadFail(toError(call, response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        DataCallback<T> cb = mCallback.get();
        if (cb != null) cb.dataLoadFail(toError(call, t));
    }

    /**
     * Runs the call on this thread. Returns the body on success; throws the RetrofitError the old
     * Retrofit 1 blocking methods threw on a failure.
     */
    public static <T> T execute(Call<T> call) {
        retrofit2.Response<T> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw toError(call, e);
        }
        if (!response.isSuccessful()) throw toError(call, response);
        return response.body();
    }

    /** Like execute, for calls whose answer callers take as a Retrofit 1 Response. */
    public static Response executeForResponse(Call<ResponseBody> call) {
        retrofit2.Response<ResponseBody> response;
        try {
            response = call.execute();
        } catch (IOException e) {
            throw toError(call, e);
        }
        if (!response.isSuccessful()) throw toError(call, response);
        return toResponse(call, response);
    }

    private static String url(Call<?> call) {
        return call.request().url().toString();
    }

    /** The status line and headers of a Retrofit 2 response; body only for an error body. */
    private static Response toResponse(Call<?> call, retrofit2.Response<?> response) {
        List<Header> headers = new ArrayList<>();
        okhttp3.Headers h = response.headers();
        for (int i = 0; i < h.size(); i++) {
            headers.add(new Header(h.name(i), h.value(i)));
        }
        TypedByteArray body = null;
        ResponseBody raw = response.isSuccessful() ? null : response.errorBody();
        if (raw != null) {
            try {
                okhttp3.MediaType type = raw.contentType();
                body = new TypedByteArray(type != null ? type.toString() : "application/octet-stream", raw.bytes());
            } catch (IOException ignored) {
            }
        }
        return new Response(url(call), response.code(), response.message(), headers, body);
    }

    private static RetrofitError toError(Call<?> call, retrofit2.Response<?> response) {
        return RetrofitError.httpError(url(call), toResponse(call, response), null, null);
    }

    private static RetrofitError toError(Call<?> call, Throwable t) {
        if (t instanceof IOException) {
            return RetrofitError.networkError(url(call), (IOException) t);
        }
        return RetrofitError.unexpectedError(url(call), t);
    }
}
