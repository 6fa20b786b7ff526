package rx.schedulers;

import java.util.concurrent.Callable;

import plugins.SchedulerPlugins;
import io.reactivex.Scheduler;

/**
 * Each supplier reads a holder whose static field is built only when that holder class first
 * loads, so no scheduler is created before its supplier runs.
 */
public abstract class Schedulers2 {

    public static final Scheduler singleScheduler = SchedulerPlugins.createSingle(new SingleSupplier());

    public static final Scheduler ioScheduler = SchedulerPlugins.createIo(new IoSupplier());

    public static final Scheduler computationScheduler = SchedulerPlugins.createComputation(new ComputationSupplier());

    /**
     * Unlike the other schedulers, this one is created directly, not through SchedulerPlugins.
     */
    public static final Scheduler trampolineScheduler = io.reactivex.internal.schedulers.g_2.d();

    public static final Scheduler newThreadScheduler = SchedulerPlugins.createNewThread(new NewThreadSupplier());

    /**
     * Goes through SchedulerPlugins on every call instead of returning ioScheduler directly.
     */
    public static Scheduler getIoScheduler() {
        return SchedulerPlugins.onGetIo(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        return SchedulerPlugins.onGetComputation(computationScheduler);
    }

    public static final class SingleSupplier implements Callable<Scheduler> {

        public SingleSupplier() {
        }

        @Override
        public Scheduler call() {
            return SingleHolder.instance;
        }
    }

    public static final class IoSupplier implements Callable<Scheduler> {

        public IoSupplier() {
        }

        @Override
        public Scheduler call() {
            return IoHolder.instance;
        }
    }

    public static final class ComputationSupplier implements Callable<Scheduler> {

        public ComputationSupplier() {
        }

        @Override
        public Scheduler call() {
            return ComputationHolder.instance;
        }
    }

    public static final class NewThreadSupplier implements Callable<Scheduler> {

        public NewThreadSupplier() {
        }

        @Override
        public Scheduler call() {
            return NewThreadHolder.instance;
        }
    }

    /**
     * JVM class initialization runs once and is thread-safe, so these holders need no locking.
     */
    public abstract static class SingleHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.f_2();
    }

    public abstract static class IoHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.a_2();
    }

    public abstract static class ComputationHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.b_2();
    }

    public abstract static class NewThreadHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.c_2();
    }
}
