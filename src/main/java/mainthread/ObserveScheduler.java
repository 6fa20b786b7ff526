package mainthread;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/**
 * RxJava 2 scheduler of the Android main thread, for observeOn in code that uses RxJava 2
 * streams: every task is posted to the main looper.
 */
public final class ObserveScheduler {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Scheduler MAIN_THREAD = Schedulers.from(MAIN_HANDLER::post);

    private ObserveScheduler() {
    }

    public static Scheduler mainThread() {
        return MAIN_THREAD;
    }
}
