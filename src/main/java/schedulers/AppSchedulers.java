package schedulers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * Shared RxJava schedulers: deleting upload tasks runs on one background thread, so deletes
 * happen one after another and never on the thread that cleared the queue; other background
 * work (requests) uses the I/O scheduler.
 */
public final class AppSchedulers {

    private static final ExecutorService DELETE_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "upload-task-delete");
        t.setDaemon(true);
        return t;
    });

    private static final Scheduler DELETE_SCHEDULER = Schedulers.from(DELETE_EXECUTOR);

    private AppSchedulers() {
    }

    public static Scheduler deleteTaskScheduler() {
        return DELETE_SCHEDULER;
    }

    /** The shared I/O scheduler, for network requests and other blocking background work. */
    public static Scheduler background() {
        return Schedulers.io();
    }
}
