/*
 * Dispatches Runnables to the Android main thread or to RxJava background schedulers. Most methods
 * wrap the action in a Single or timer and run it from a BaseRxSubscriber's onNext. Main-thread
 * calls run inline when already on the main looper. runOnIdle pairs a one-shot idle handler with a
 * delayed main-thread post, both driving the same IdleRunnableBean.
 */
package com.soltefen.thcommon.thread;

import android.os.Looper;
import android.os.MessageQueue;

import com.seltanex.soltefen.base.BaseThreadInnerClass;

import java.util.concurrent.TimeUnit;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class ThreadHelper {

    public static void runOnUIThread(final Runnable runnable) {
        // Same looper means the caller is on the main thread, so the runnable runs synchronously
        // before this method returns; otherwise it runs later, asynchronously.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // subscribeOn the main-thread scheduler makes the subscription, and so onNext, happen
            // on the main thread.
            Single.just(runnable).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Runnable>() {

                @Override
                public void onNext(Runnable action) {
                    action.run();
                }
            });
        }
    }

    public static void runOnUIThreadSafe(final BaseThreadInnerClass safeRunnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            safeRunnable.run();
        } else {
            Single.just(safeRunnable).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<BaseThreadInnerClass>() {
                @Override
                public void onNext(BaseThreadInnerClass baseThreadInnerClass) {
                    safeRunnable.run();
                }
            });
        }
    }

    /**
     * The returned Subscription lets the caller unsubscribe and cancel the run before the delay
     * ends; observeOn moves onNext to the main thread.
     */
    public static Subscription postUIThreadDelayed(Runnable runnable, int delay, TimeUnit timeUnit) {
        return Single.just(runnable).delay(delay, timeUnit).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<Runnable>() {
            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }
        });
    }

    /**
     * No Subscription is returned, so this delayed run cannot be cancelled; timer emits a single
     * Long after delayMs.
     */
    public static void postUIThreadDelayed(final BaseThreadInnerClass action, long delayMs) {
        PublishSubject.timer(delayMs, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<Long>() {
                    @Override
                    public void onNext(Long aLong) {
                        action.run();
                    }
                });
    }

    public static void runOnPrimeThread(final Runnable runnable) {
        // The io scheduler suits blocking work.
        Single.just(runnable).subscribeOn(Schedulers.io()).subscribe(new BaseRxSubscriber<Runnable>() {
            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }
        });
    }

    public static void runOnMinorThread(final Runnable runnable) {
        // The computation scheduler suits CPU-bound work.
        Single.just(runnable).subscribeOn(Schedulers.computation()).subscribe(new BaseRxSubscriber<Runnable>() {
            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }
        });
    }

    public static void runOnNewThread(final Runnable runnable) {
        // newThread starts a fresh thread for each call.
        Single.just(runnable).subscribeOn(Schedulers.newThread()).subscribe(new BaseRxSubscriber<Runnable>() {
            @Override
            public void onNext(Runnable runnable) {
                runnable.run();
            }
        });
    }

    public static void runOnIdle(Runnable runnable) {
        // Passes 1000 as the delay.
        runOnIdle(runnable, 1000);
    }

    // Triggers the runnable when the current queue goes idle and again after the delay on the UI thread.
    public static void runOnIdle(final Runnable runnable, final long delay) {
        final IdleRunnableBean idleRunnableBean = new IdleRunnableBean(runnable, delay);
        // Looper.myQueue needs a Looper on the calling thread.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                Looper.myQueue().removeIdleHandler(this);
                idleRunnableBean.run();
                // Returning false also drops the handler, so it fires at most once.
                return false;
            }
        });
        // This post covers a queue that never goes idle; the long delay is cast to int, so values
        // above Integer.MAX_VALUE wrap.
        postUIThreadDelayed(new Runnable() {
            @Override
            public void run() {
                idleRunnableBean.run();
            }
        }, (int) idleRunnableBean.getDelayTimeMS(), TimeUnit.MILLISECONDS);
    }

    public static void runOnKotlinCoroutine(Runnable runnable) {
        // The lambda returns null only because the executor's callback type must return a value.
        KotlinThreadExecutor.Companion.runOnBG(() -> {
            runnable.run();
            return null;
        });
    }

}
