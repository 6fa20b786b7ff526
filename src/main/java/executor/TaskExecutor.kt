package executor

import android.util.Log
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * One background thread on which the statistics jobs run in order: queued ([loop]), with an error
 * handler ([exec]) or after a delay ([schedule]).
 */
object TaskExecutor {

    private const val TAG = "TaskExecutor"

    private val executor: ScheduledExecutorService =
        Executors.newSingleThreadScheduledExecutor { r -> Thread(r, "statistic-task") }

    /** Queues [block]; a failure is logged and does not stop later jobs. */
    @JvmStatic
    fun loop(block: () -> Unit) {
        executor.execute {
            try {
                block()
            } catch (t: Throwable) {
                Log.e(TAG, "task failed", t)
            }
        }
    }

    /** Queues [block]; if it throws, [onError] gets the error on the same thread. */
    @JvmStatic
    fun exec(onError: (Throwable) -> Unit, block: () -> Unit) {
        executor.execute {
            try {
                block()
            } catch (t: Throwable) {
                onError(t)
            }
        }
    }

    /** Runs [block] after [delayMs] milliseconds; the returned future can cancel it. */
    @JvmStatic
    fun schedule(delayMs: Long, block: () -> Unit): ScheduledFuture<*> =
        executor.schedule({
            try {
                block()
            } catch (t: Throwable) {
                Log.e(TAG, "scheduled task failed", t)
            }
        }, delayMs, TimeUnit.MILLISECONDS)
}
