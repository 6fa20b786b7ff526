package velvenor.freedom.os.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide engine for ordinary work that a screen is waiting on (network calls, image
 * decoding, file copies, data loads), kept off the main thread. Threads run at normal priority,
 * one per processor (at least 4); further tasks queue and idle threads end after a while.
 */
public final class NormalEngine {

    private static final int POOL_SIZE = Math.max(4, Runtime.getRuntime().availableProcessors());
    private static final long KEEP_ALIVE_SECONDS = 30L;

    private static volatile NormalEngine sInstance;

    private final ThreadPoolExecutor mExecutor;

    private NormalEngine() {
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new BackTaskEngine.EngineThreadFactory("normal-task-", Thread.NORM_PRIORITY));
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static NormalEngine getInstance() {
        if (sInstance == null) {
            synchronized (NormalEngine.class) {
                if (sInstance == null) {
                    sInstance = new NormalEngine();
                }
            }
        }
        return sInstance;
    }

    /** Queues the task; a null task is ignored and gives null. */
    public Future<?> submit(Runnable task) {
        if (task == null) {
            return null;
        }
        return mExecutor.submit(task);
    }

    /** The engine's threads, for code that takes an executor. */
    public ExecutorService getExecutor() {
        return mExecutor;
    }
}
