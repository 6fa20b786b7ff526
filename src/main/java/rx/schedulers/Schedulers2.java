/*
 * Keeps one shared RxJava scheduler of each kind (single, io, computation, trampoline and
 * new-thread), created when the class is first loaded. Four are built through RxJavaPlugins init
 * hooks, each given a Callable supplier whose call returns the matching holder's instance; the
 * trampoline instance is taken directly, with no hook. getIoScheduler and getComputationScheduler
 * pass the stored scheduler through the matching RxJavaPlugins hook on every call, so a registered
 * hook can swap what they return.
 */
package rx.schedulers;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.Scheduler;

public abstract class Schedulers2 {

    public static final Scheduler singleScheduler = RxJavaPlugins.initSingleScheduler(new SingleSupplier());

    public static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoSupplier());

    public static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationSupplier());

    public static final Scheduler trampolineScheduler = io.reactivex.internal.schedulers.TrampolineScheduler.instance();

    public static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadSupplier());

    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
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
     * Each holder creates its scheduler only when its instance field is first read, normally
     * inside the supplier call, and JVM class initialization runs that creation once.
     */
    public abstract static class SingleHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.SingleScheduler();
    }

    public abstract static class IoHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.IoScheduler();
    }

    public abstract static class ComputationHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    public abstract static class NewThreadHolder {
        public static final Scheduler instance = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }
}
