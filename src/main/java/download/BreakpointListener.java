/*
 * Tracks per-task download state for okdownload tasks in a BreakpointStore and forwards it to a
 * single Callback2. onTaskInfoLoaded creates a record, and onInfoReset and onConnected fill it
 * from BreakpointInfo and set its connected, resumable and pending flags. onTaskStart and
 * onProgress report block counts and running byte totals, and onTaskEnd removes the record and
 * passes it to onTaskFinished. Apart from onTaskInfoLoaded and onTaskEnd, each handler returns
 * without reporting when the store yields no record, which happens while the store is not ready
 * and nothing has been created for the task.
 */
package download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import java.util.concurrent.atomic.AtomicLong;

public class BreakpointListener implements BreakpointStore.Factory {
    public Callback2 callback;
    public final BreakpointStore store = new BreakpointStore(this);

    public void onTaskStart(DownloadTask task) {
        TaskInfo info;
        if ((info = (TaskInfo) store.getInfo(task, task.getInfo())) == null) {
            return;
        }
        // Only a record left resumable and pending by onInfoReset has pending cleared here. After
        // onConnected, resumable is false and pending stays true.
        if (Boolean.TRUE.equals(info.resumable) && Boolean.TRUE.equals(info.pending)) {
            info.pending = Boolean.FALSE;
        }
        // Reading the field once into a local means a concurrent setCallback(null) cannot cause a
        // null dereference between the check and the call.
        Callback2 cb = callback;
        if (cb != null) {
            cb.onBlockConnected(task, info.blockCount, info.downloadedBytes.get(), info.totalLength);
        }
    }

    @Override
    public TaskInfo create(int ownerId) {
        return new TaskInfo(ownerId);
    }

    public void onConnected(DownloadTask task, BreakpointInfo breakpointInfo, ResumeFailedCause cause) {
        TaskInfo info;
        if ((info = (TaskInfo) store.getInfo(task, breakpointInfo)) == null) {
            return;
        }
        info.update(breakpointInfo);
        // A record that is already connected means a second connection for this task, which is
        // reported as a resume failure.
        if (info.connected) {
            Callback2 cb = callback;
            if (cb != null) {
                cb.onResumeFailed(task, cause);
            }
        }
        info.connected = Boolean.TRUE;
        info.resumable = Boolean.FALSE;
        // Copies connected, so pending is always true at this point.
        info.pending = info.connected;
    }

    public void onInfoReset(DownloadTask task, BreakpointInfo breakpointInfo) {
        TaskInfo info;
        if ((info = (TaskInfo) store.getInfo(task, breakpointInfo)) == null) {
            return;
        }
        info.update(breakpointInfo);
        info.connected = Boolean.TRUE;
        info.resumable = Boolean.TRUE;
        info.pending = Boolean.TRUE;
    }

    public void onProgress(DownloadTask task, long increment) {
        TaskInfo info;
        if ((info = (TaskInfo) store.getInfo(task, task.getInfo())) == null) {
            return;
        }
        // Adds the increment to the offset set by update, so the callback receives the running
        // total rather than the increment.
        info.downloadedBytes.addAndGet(increment);
        Callback2 cb = callback;
        if (cb != null) {
            cb.onProgressUpdate(task, info.downloadedBytes.get(), info.totalLength);
        }
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public void onTaskEnd(DownloadTask task, EndCause cause, Exception exception) {
        // When no record was stored, removeInfo builds a new one from the task's current
        // BreakpointInfo, so the callback still receives a record.
        TaskInfo info = (TaskInfo) store.removeInfo(task, task.getInfo());
        Callback2 cb = callback;
        if (cb != null) {
            cb.onTaskFinished(task, cause, exception, info);
        }
    }

    public void onTaskInfoLoaded(DownloadTask task) {
        // Passing null info leaves the new record's flags null and its counts at 0 until a later
        // update.
        TaskInfo info = (TaskInfo) store.createInfo(task, null);
        Callback2 cb = callback;
        if (cb != null) {
            cb.onInfoLoaded(task, info);
        }
    }

    public static class TaskInfo implements BreakpointStore.InfoRecord {
        public Boolean connected, resumable;
        public volatile Boolean pending;
        public int blockCount;
        public long totalLength;
        /**
         * Set to the breakpoint's total offset by update and increased by onProgress.
         */
        public final AtomicLong downloadedBytes;

        public final int taskId;

        public TaskInfo(int taskId) {
            this.downloadedBytes = new AtomicLong();
            this.taskId = taskId;
        }

        @Override
        public void update(BreakpointInfo breakpointInfo) {
            // The size fields are overwritten on every call, but the three flags are only
            // initialised while still null, so flags set by the listener survive later updates.
            this.blockCount = breakpointInfo.getBlockCount();
            this.totalLength = breakpointInfo.getTotalLength();
            this.downloadedBytes.set(breakpointInfo.getTotalOffset());
            if (this.connected == null) {
                this.connected = Boolean.FALSE;
            }
            if (this.resumable == null) {
                // A total offset of 0 gives false, and any positive offset gives true.
                this.resumable = this.downloadedBytes.get() > 0;
            }
            if (this.pending == null) {
                this.pending = Boolean.TRUE;
            }
        }

        @Override
        public int getId() {
            return this.taskId;
        }
    }

    public interface Callback2 {

        void onInfoLoaded(DownloadTask task, TaskInfo taskInfo);


        void onBlockConnected(DownloadTask task, int blockCount, long downloadedBytes, long totalLength);

        void onResumeFailed(DownloadTask task, ResumeFailedCause cause);


        void onProgressUpdate(DownloadTask task, long downloadedBytes, long totalLength);

        void onTaskFinished(DownloadTask task, EndCause cause, Exception exception, TaskInfo taskInfo);

    }
}
