package executor;

import android.content.Context;

import com.seltanex.soltefen.app.Global;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs short jobs (cache writes, bookkeeping after uploads, push registration) off the main thread
 * on a shared pool of background threads.
 */
public final class BackgroundExecutor {

    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "background-" + count.incrementAndGet());
            t.setPriority(Thread.NORM_PRIORITY - 1);
            return t;
        }
    });

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    /** Runs {@code task} on a background thread; exceptions it throws are printed and dropped. */
    public void execute(Runnable task) {
        if (task == null) {
            return;
        }
        pool.execute(() -> {
            try {
                task.run();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /** Runs {@code task} in the background once the pool can take it, i.e. right away. */
    public void runWhenReady(Runnable task) {
        execute(task);
    }

    /** The app's identifier (its package name) that background reporting is tagged with. */
    public String getIdentifier() {
        Context context = Global.getContext();
        return context != null ? context.getPackageName() : "";
    }
}
