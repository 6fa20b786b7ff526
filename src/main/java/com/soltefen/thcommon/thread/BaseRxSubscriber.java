package com.soltefen.thcommon.thread;

import android.util.Log;

import rx.Subscriber;

/**
 * The app's default RxJava 1 subscriber. Every callback does nothing unless overridden, so a
 * subscriber only needs the callbacks it cares about; an error that reaches it is logged instead
 * of being rethrown as OnErrorNotImplementedException and bringing the app down.
 */
public class BaseRxSubscriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseRxSubscriber";

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "Rx stream failed: " + e, e);
    }

    @Override
    public void onNext(T t) {
    }
}
