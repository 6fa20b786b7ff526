package app.download;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.util.Map;

import download.BreakpointListener;
import listener.DownloadCallback;
import breakpoint.BreakpointInfo;

/**
 * Turns download engine events into dispatcher calls. The method names do not match one to one, so
 * check each mapping below before renaming anything.
 */
public abstract class DelegatingDownloadListener implements DownloadCallback, BreakpointListener.Callback2 {

    public final BreakpointListener dispatcher;

    public DelegatingDownloadListener() {
        this(new BreakpointListener());
    }

    public DelegatingDownloadListener(BreakpointListener dispatcher) {
        this.dispatcher = dispatcher;
        // A dispatcher passed in is bound back to report to this listener.
        this.dispatcher.setCallback(this);
    }

    /**
     * This and onTaskEnd are final, so a subclass cannot stop these two events reaching the
     * dispatcher.
     */
    @Override
    public final void onTaskStart(DownloadTask task) {
        dispatcher.onTaskInfoLoaded(task);
    }

    @Override
    public void onDownloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
        dispatcher.onInfoReset(task, info);
    }

    /**
     * The dispatcher's onTaskStart fires here, once the connection ends, not in onTaskStart above.
     */
    @Override
    public void onConnectEnd(DownloadTask task, int blockCount, int contentLength, Map requestHeaderFields) {
        dispatcher.onTaskStart(task);
    }

    @Override
    public void onFetchProgress(DownloadTask task, int fetchEndOffset, long fetchLength) {
        // Only fetchLength is forwarded; fetchEndOffset is dropped.
        dispatcher.onProgress(task, fetchLength);
    }

    @Override
    public final void onTaskEnd(DownloadTask task, EndCause cause, Exception realCause) {
        dispatcher.onTaskEnd(task, cause, realCause);
    }

    @Override
    public void onDownloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
        dispatcher.onConnected(task, info, cause);
    }

    /**
     * Connection and per-block fetch events are not forwarded to the dispatcher.
     */
    @Override
    public void onConnectStart(DownloadTask task, int blockIndex, Map requestHeaderFields) {
    }

    @Override
    public void onConnectTrialStart(DownloadTask task, Map responseHeaderFields) {
    }

    @Override
    public void onConnectTrialEnd(DownloadTask task, int responseCode, Map responseHeaderFields) {
    }

    @Override
    public void onFetchStart(DownloadTask task, int blockIndex, long currentBlockOffset) {
    }

    @Override
    public void onFetchEnd(DownloadTask task, int blockIndex, long contentLength) {
    }
}
