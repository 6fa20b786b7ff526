package velvenor.freedom.os.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide engine for background housekeeping (cache and preference writes, database rows,
 * statistics, temp-file cleanup): fire-and-forget work that nobody waits on. Its few threads run
 * at background priority; tasks queue without limit and idle threads end after a while.
 */
public final class BackTaskEngine {

    private static final int POOL_SIZE = 2;
    private static final long KEEP_ALIVE_SECONDS = 30L;

    private static volatile BackTaskEngine sInstance;

    private final ThreadPoolExecutor mExecutor;

    private BackTaskEngine() {
        mExecutor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new EngineThreadFactory("back-task-", Thread.MIN_PRIORITY));
        mExecutor.allowCoreThreadTimeOut(true);
    }

    public static BackTaskEngine getInstance() {
        if (sInstance == null) {
            synchronized (BackTaskEngine.class) {
                if (sInstance == null) {
                    sInstance = new BackTaskEngine();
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

    /** The engine's threads, for code that takes an {@link Executor}. */
    public ExecutorService getExecutor() {
        return mExecutor;
    }

    /** Names threads prefix1, prefix2, ... and gives them the engine's priority, never daemon. */
    static final class EngineThreadFactory implements ThreadFactory {
        private final AtomicInteger mCount = new AtomicInteger(1);
        private final String mPrefix;
        private final int mPriority;

        EngineThreadFactory(String prefix, int priority) {
            mPrefix = prefix;
            mPriority = priority;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, mPrefix + mCount.getAndIncrement());
            thread.setDaemon(false);
            thread.setPriority(mPriority);
            return thread;
        }
    }
}
