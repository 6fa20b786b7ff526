package com.seltanex.soltefen.base;

import android.util.Log;

import com.soltefen.thcommon.thread.BaseRxSubscriber;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * A screen helper that loads its data off the main thread: {@link #startBackgroundGetData()} runs
 * {@link #backgroundGetData()} on an IO thread and hands the result to
 * {@link #onBackgroundGetDataDone(Object)} on the main thread, or the failure to
 * {@link #onBackgroundGetDataException(String)}. A new start cancels a load still running, and
 * {@link #destory()} cancels it too. Nothing is delivered once the screen is gone.
 *
 * @param <T> the screen
 * @param <D> the data loaded
 */
public abstract class BaseRxUIHelper<T, D> extends BaseUIHelper<T> {

    private static final String TAG = "BaseRxUIHelper";

    private Subscription mBackgroundSubscription;

    public BaseRxUIHelper(T ui) {
        super(ui);
    }

    /**
     * Loads the data; runs on an IO thread.
     */
    public abstract D backgroundGetData();

    /**
     * Gets the loaded data on the main thread.
     */
    public abstract void onBackgroundGetDataDone(D data);

    /**
     * Told on the main thread when backgroundGetData threw; logs the message.
     */
    public void onBackgroundGetDataException(String error) {
        Log.w(TAG, "background load failed: " + error);
    }

    public void startBackgroundGetData() {
        cancelBackgroundGetData();
        mBackgroundSubscription = Observable.defer(new Func0<Observable<D>>() {
            @Override
            public Observable<D> call() {
                return Observable.just(backgroundGetData());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<D>() {
                    @Override
                    public void onNext(D data) {
                        if (getUI() != null) {
                            onBackgroundGetDataDone(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getUI() != null) {
                            onBackgroundGetDataException(e == null ? null : String.valueOf(e.getMessage()));
                        }
                    }
                });
    }

    private void cancelBackgroundGetData() {
        if (mBackgroundSubscription != null && !mBackgroundSubscription.isUnsubscribed()) {
            mBackgroundSubscription.unsubscribe();
        }
        mBackgroundSubscription = null;
    }

    @Override
    public void destory() {
        cancelBackgroundGetData();
    }
}
