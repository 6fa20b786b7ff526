/*
 * Adapts a Retrofit callback to a ServerCallback listener, held either directly or through a
 * SoftReference. Successful responses go to onSuccess with their status code and body, while HTTP
 * errors and transport failures go to onError with a ServerError. After any outcome the directly
 * held listener is dropped.
 */
package app.network;

import app.dialog.ToastUtils;

import com.seltanex.soltefen.repository.server.model.ServerError;

import view.Logger2;

import java.lang.ref.SoftReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServerCallback2 implements Callback {
    public ServerCallback listener;
    public SoftReference weakListener;

    /**
     * With weakRef true only the SoftReference is kept, so the listener can be collected before
     * the call returns, and its result is then not delivered.
     */
    public ServerCallback2(boolean weakRef, ServerCallback listener) {
        if (weakRef) this.weakListener = new SoftReference(listener);
        else this.listener = listener;
    }

    public ServerCallback2(ServerCallback listener) {
        this(true, listener);
    }

    public ServerCallback getListener() {
        // The directly held listener wins. The soft one yields null once it has been collected,
        // and callers must handle that null.
        return listener != null ? listener : weakListener != null ? (ServerCallback) weakListener.get() : null;
    }

    public void clearListener() {
        if (listener != null) {
            this.listener = null;
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        t.printStackTrace();
        // Transport failures carry no HTTP status, so onError gets code 0 and a ServerError built
        // from the throwable.
        if (getListener() != null) getListener().onError(0, new ServerError(t));
        ToastUtils.debugToast(t.getMessage());
        clearListener();
    }

    @Override
    public void onResponse(Call call, Response response) {
        ServerCallback listener = getListener();
        // A collected listener or a null response is only logged; neither onSuccess nor onError
        // runs.
        if (listener == null || response == null) {
            Logger2.logDebug("NetCallback","请求回调丢失了....:"+response);
            clearListener();
            return;
        }
        if (response.isSuccessful()) {
            listener.onSuccess(response.code(), response.body());
        } else {
            listener.onError(response.code(), ServerConfig.parseServerError(response));
        }
        clearListener();
    }
}
