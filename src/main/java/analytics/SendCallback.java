/*
 * Subscriber for the feedback request that reports back through an optional callback: each
 * response passes along the string given at construction, while an error passes null instead.
 */
package analytics;

import app.support.SimpleSubscriber;
import callback.ResultCallback2;

import okhttp3.ResponseBody;

class SendCallback extends SimpleSubscriber {
    private final ResultCallback2 callback;
    /**
     * Holds the upload result string that submitLogFeedback passes in, not an event name.
     */
    private final String eventName;

    SendCallback(ResultCallback2 callback, String eventName) {
        super();
        this.callback = callback;
        this.eventName = eventName;
    }

    public void onResponseBody(ResponseBody responseBody) {
        if (callback != null) {
            callback.onResult(eventName);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    @Override
    public void onNext(Object o) {
        onResponseBody((ResponseBody) o);
    }
}
