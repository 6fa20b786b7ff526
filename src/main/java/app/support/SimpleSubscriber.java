package app.support;

import android.util.Log;

import rx.Subscriber;

/**
 * An RxJava 1 {@link Subscriber} whose callbacks do nothing by default, so a caller overrides
 * only the ones it needs (mostly {@link #onNext}). A failure that no subclass handles is not
 * thrown on as {@code OnErrorNotImplementedException}: it is logged here, and subclasses that
 * override {@link #onError} call {@code super.onError(e)} to keep that log.
 */
public class SimpleSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "SimpleSubscriber";

    public SimpleSubscriber() {
        super();
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.w(TAG, getClass().getName() + " failed", e);
    }

    @Override
    public void onNext(T t) {
    }
}
