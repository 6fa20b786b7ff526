package tasks

import com.soltefen.th_base.thread.ThreadHelper
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs the sticker views' work (downloads, rendering, patching and encoding) off the main thread;
 * the work posts its own results back to the view.
 */
object BackgroundTaskRunner {

    /** Runs work on the I/O threads when isIO, else on the computation threads; workLog names it. */
    fun run(isIO: Boolean, workLog: String, work: () -> Unit) {
        GlobalScope.launch((if (isIO) Dispatchers.IO else Dispatchers.Default) + CoroutineName(workLog)) {
            work()
        }
    }

    /**
     * Runs work on a background thread after delayMs; describe names it. When the work ends,
     * onFinishTask runs, back on the main thread when enabledBackOnceFinished, else on the worker.
     * A disposable task is handed back as its Job, which cancels it; any other runs to its end.
     */
    fun runInBackground(
        enabledBackOnceFinished: Boolean,
        isDisposable: Boolean,
        onFinishTask: (() -> Unit)?,
        describe: String,
        delayMs: Long,
        work: () -> Unit
    ): Job? {
        val job = GlobalScope.launch(Dispatchers.IO + CoroutineName(describe)) {
            if (delayMs > 0) {
                delay(delayMs)
            }
            work()
            if (onFinishTask != null) {
                if (enabledBackOnceFinished) {
                    ThreadHelper.runOnUI(Runnable { onFinishTask() })
                } else {
                    onFinishTask()
                }
            }
        }
        return if (isDisposable) job else null
    }
}
