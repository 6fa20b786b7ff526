package com.seltanex.soltefen.views.im.audio.module;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Call setup timeout. Registering an observer starts the timer (45 s for an outgoing call, 55 s
 * for a ringing incoming one); if it is not unregistered before then, every registered observer
 * gets the timeout code and the timer stops.
 */
public class AVChatTimeoutObserver {

    /** Code handed to the observers when the call was not answered in time. */
    public static final int CODE_TIMEOUT = 408;

    private static final long OUTGOING_TIMEOUT_MS = 45 * 1000L;
    private static final long INCOMING_TIMEOUT_MS = 55 * 1000L;

    private static final class InstanceHolder {
        private static final AVChatTimeoutObserver instance = new AVChatTimeoutObserver();
    }

    public static AVChatTimeoutObserver getInstance() {
        return InstanceHolder.instance;
    }

    private final List<Observer<Integer>> timeoutObservers = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutRunnable = () -> {
        for (Observer<Integer> observer : timeoutObservers) {
            observer.onEvent(CODE_TIMEOUT);
        }
        timeoutObservers.clear();
    };

    private AVChatTimeoutObserver() {
    }

    /**
     * register true adds the observer and (re)starts the timer for an incoming or outgoing call;
     * false removes it and stops the timer.
     */
    public void observeTimeoutNotification(Observer<Integer> observer, boolean register, boolean isIncoming) {
        handler.removeCallbacks(timeoutRunnable);
        if (register) {
            if (observer != null && !timeoutObservers.contains(observer)) {
                timeoutObservers.add(observer);
            }
            handler.postDelayed(timeoutRunnable, isIncoming ? INCOMING_TIMEOUT_MS : OUTGOING_TIMEOUT_MS);
        } else {
            timeoutObservers.remove(observer);
        }
    }
}
