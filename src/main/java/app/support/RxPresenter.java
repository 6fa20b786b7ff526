package app.support;

import android.util.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter that loads one piece of data for its screen with RxJava: {@link #load} shows the
 * cached {@link #getInitialData} at once, runs {@link #fetchData} on an IO thread and hands the
 * result to {@link #onSuccess} on the main thread, or the failure's message to
 * {@link #onError2}. The screen is held softly (see {@link SoftDataHolder}), so callbacks check
 * {@link #getView} for null. The presenter receives EventBus events from creation until
 * {@link #release}.
 *
 * @param <V> type of the screen
 * @param <D> type of the loaded data
 */
public class RxPresenter<V, D> extends SoftDataHolder<V> {

    private static final String TAG = "RxPresenter";

    private Subscription loadSubscription;

    public RxPresenter(V view) {
        super(view);
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // A presenter without @Subscribe methods listens to no events.
        }
    }

    /** The screen, or null once it is gone. */
    public V getView() {
        return getData();
    }

    /** Data to show before the load finishes (e.g. from a cache); null for none. */
    public D getInitialData() {
        return null;
    }

    /** Fetches the data; runs on an IO thread. Null means there is nothing to show. */
    public D fetchData() {
        return null;
    }

    /**
     * Starts loading (see {@link #load}) and returns the data available right now, which is
     * {@link #getInitialData}.
     */
    public D loadData() {
        D initial = getInitialData();
        load();
        return initial;
    }

    /**
     * Shows the initial data if there is any, then fetches fresh data in the background. A load
     * still running is cancelled first.
     */
    public void load() {
        cancelLoad();
        D initial = getInitialData();
        if (initial != null) {
            onSuccess(initial);
        }
        loadSubscription = Observable.fromCallable(this::fetchData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<D>() {
                    @Override
                    public void onNext(D data) {
                        if (data != null) {
                            onSuccess(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        onError2(e == null ? null : e.getMessage());
                    }
                });
    }

    /** Receives loaded data on the main thread. */
    public void onSuccess(D data) {
    }

    /** Receives the message of a failed load on the main thread. */
    public void onError2(String message) {
        Log.w(TAG, getClass().getSimpleName() + " load failed: " + message);
    }

    /** Stops loading, stops receiving events and lets go of the screen. */
    public void release() {
        cancelLoad();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        clearData();
    }

    /** Same as {@link #release}, for when the screen is destroyed. */
    public void destroy() {
        release();
    }

    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
        }
        loadSubscription = null;
    }
}
