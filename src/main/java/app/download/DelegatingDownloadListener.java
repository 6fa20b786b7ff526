/*
 * Turns okdownload listener events into calls on a BreakpointListener dispatcher and registers
 * itself as that dispatcher's callback when built. Six of the events each forward to one
 * dispatcher method, sometimes under a different name or with fewer arguments. The remaining
 * connection and fetch events do nothing, and subclasses may override them or the non-final
 * forwarders.
 */
package app.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.Map;

import download.BreakpointListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public abstract class DelegatingDownloadListener implements DownloadListener, BreakpointListener.Callback2 {

    public final BreakpointListener dispatcher;

    /**
     * Builds its own dispatcher when none is supplied.
     */
    public DelegatingDownloadListener() {
        this(new BreakpointListener());
    }

    public DelegatingDownloadListener(BreakpointListener dispatcher) {
        this.dispatcher = dispatcher;
        // Registration happens in the constructor, so this object is already the dispatcher's
        // callback before any download event is forwarded.
        this.dispatcher.setCallback(this);
    }

    /**
     * This and taskEnd are final, so a subclass cannot stop these two events reaching the
     * dispatcher.
     */
    @Override
    public final void taskStart(DownloadTask task) {
        dispatcher.onTaskInfoLoaded(task);
    }

    @Override
    public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        // A resume from saved breakpoint info is reported as onInfoReset, while a start from the
        // beginning is reported as onConnected further down.
        dispatcher.onInfoReset(task, info);
    }

    /**
     * The dispatcher's onTaskStart fires here, once the connection ends, not in taskStart above.
     */
    @Override
    public void connectEnd(DownloadTask task, int blockCount, int contentLength, Map<String, java.util.List<String>> requestHeaderFields) {
        dispatcher.onTaskStart(task);
    }

    @Override
    public void fetchProgress(DownloadTask task, int fetchEndOffset, long fetchLength) {
        // Only fetchLength is forwarded; fetchEndOffset is dropped.
        dispatcher.onProgress(task, fetchLength);
    }

    @Override
    public final void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        dispatcher.onTaskEnd(task, cause, realCause);
    }

    @Override
    public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        dispatcher.onConnected(task, info, cause);
    }

    @Override
    public void connectStart(DownloadTask task, int blockIndex, Map<String, java.util.List<String>> requestHeaderFields) {
    }

    @Override
    public void connectTrialStart(DownloadTask task, Map<String, java.util.List<String>> responseHeaderFields) {
    }

    @Override
    public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, java.util.List<String>> responseHeaderFields) {
    }

    @Override
    public void fetchStart(DownloadTask task, int blockIndex, long currentBlockOffset) {
    }

    @Override
    public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }
}
