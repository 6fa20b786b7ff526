package network;

import app.network.ServerCallback;
import app.network.ServerCallback2;

/**
 * Retrofit callback that forwards the result to a {@link ServerCallback}; the same adapter as
 * {@link ServerCallback2} (listener held softly unless {@code weakRef} is false), under the name the
 * server factories use.
 */
public class CallbackWrapper extends ServerCallback2 {

    public CallbackWrapper(boolean weakRef, ServerCallback listener) {
        super(weakRef, listener);
    }

    public CallbackWrapper(ServerCallback listener) {
        super(listener);
    }
}
