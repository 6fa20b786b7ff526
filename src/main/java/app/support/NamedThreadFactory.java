package app.support;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ThreadFactory that names its threads from a pattern ("pool-%d" gets the thread's number) and
 * can make them daemon threads, so a background executor does not keep the process alive. Made
 * with its {@link Builder}.
 */
public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory wrapped = Executors.defaultThreadFactory();
    private final AtomicLong threadCount = new AtomicLong();
    private final String namePattern;
    private final Boolean daemon;

    private NamedThreadFactory(Builder builder) {
        this.namePattern = builder.namePattern;
        this.daemon = builder.daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = wrapped.newThread(runnable);
        long count = threadCount.incrementAndGet();
        if (namePattern != null) {
            thread.setName(String.format(Locale.US, namePattern, count));
        }
        if (daemon != null) {
            thread.setDaemon(daemon);
        }
        return thread;
    }

    public static class Builder {
        private String namePattern;
        private Boolean daemon;

        /** A String.format pattern with one %d for the thread's number. */
        public Builder setNamePattern(String namePattern) {
            this.namePattern = namePattern;
            return this;
        }

        public Builder setDaemon(boolean daemon) {
            this.daemon = daemon;
            return this;
        }

        public NamedThreadFactory build() {
            return new NamedThreadFactory(this);
        }
    }
}
