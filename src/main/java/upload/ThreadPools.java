/*
 * Builds thread pools with a fixed thread count whose idle threads expire, plus a thread factory
 * that gives every thread it makes a numbered name.
 */
package upload;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class ThreadPools {

    public static ThreadPoolExecutor newFixedThreadPool(int poolSize, String threadNamePrefix) {
        // The queue is unbounded and core equals max, so extra tasks wait in line and the pool
        // never grows past poolSize threads.
        return newThreadPool(poolSize, new LinkedBlockingQueue(), threadNamePrefix);
    }

    public static ThreadPoolExecutor newThreadPool(int poolSize, LinkedBlockingQueue queue, String threadNamePrefix) {
        ThreadPoolExecutor threadPool = new ThreadPoolExecutor(poolSize, poolSize, 5L, TimeUnit.SECONDS, queue, new NamedThreadFactory(threadNamePrefix));
        // Core threads also time out after 5 idle seconds, so an idle pool drops to zero threads
        // and starts new ones on the next submit.
        threadPool.allowCoreThreadTimeOut(true);
        return threadPool;
    }

    public static class NamedThreadFactory implements ThreadFactory {
        public final AtomicInteger threadCounter = new AtomicInteger(1);
        public final ThreadGroup threadGroup;
        public final String namePrefix;

        public NamedThreadFactory(String namePrefix) {
            // The group comes from the thread that builds the factory, not from the threads that
            // later submit work.
            this.threadGroup = Thread.currentThread().getThreadGroup();
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(Runnable r) {
            // Names run prefix1, prefix2 and so on, per factory; stack size 0 leaves the size to
            // the platform. Daemon off and priority 5 (Thread.NORM_PRIORITY) are then forced,
            // whatever the group supplied.
            Thread th = new Thread(this.threadGroup, r, this.namePrefix + this.threadCounter.getAndIncrement(), 0L);
            if (th.isDaemon()) {
                th.setDaemon(false);
            }

            if (th.getPriority() != 5) {
                th.setPriority(5);
            }

            return th;
        }
    }
}
