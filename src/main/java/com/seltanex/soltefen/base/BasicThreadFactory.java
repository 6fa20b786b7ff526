package com.seltanex.soltefen.base;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A ThreadFactory that names its threads from a pattern ("pool-%d" gets the thread's number) and
 * can make them daemon threads, so a background pool does not keep the process alive. Made with
 * its {@link Builder}.
 */
public class BasicThreadFactory implements ThreadFactory {

    private final ThreadFactory mWrapped = Executors.defaultThreadFactory();
    private final AtomicLong mThreadCount = new AtomicLong();
    private final String mNamingPattern;
    private final Boolean mDaemon;

    private BasicThreadFactory(Builder builder) {
        mNamingPattern = builder.mNamingPattern;
        mDaemon = builder.mDaemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = mWrapped.newThread(runnable);
        long count = mThreadCount.incrementAndGet();
        if (mNamingPattern != null) {
            thread.setName(String.format(Locale.US, mNamingPattern, count));
        }
        if (mDaemon != null) {
            thread.setDaemon(mDaemon);
        }
        return thread;
    }

    public long getThreadCount() {
        return mThreadCount.get();
    }

    public static class Builder {
        private String mNamingPattern;
        private Boolean mDaemon;

        /**
         * A String.format pattern with one %d for the thread number.
         */
        public Builder namingPattern(String pattern) {
            mNamingPattern = pattern;
            return this;
        }

        public Builder daemon(boolean daemon) {
            mDaemon = daemon;
            return this;
        }

        public BasicThreadFactory build() {
            return new BasicThreadFactory(this);
        }
    }
}
