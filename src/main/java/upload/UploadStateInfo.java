/*
 * Holds one snapshot of upload-task counts by state and file type, plus the title and message to
 * show for it. The summary tests read only the waiting, uploading, failed, error and completed
 * counts.
 */
package upload;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;

public final class UploadStateInfo {
    public int waitingCount;
    public int uploadingCount;
    public int failedCount;
    public int errorCount;
    public int completedCount;
    public int imageCount;
    public int videoCount;

    public int pausedCount;
    public int retryCount;

    public String title;
    public String message;

    public UploadStateInfo() {
        // reset loads the title and message from string resources, so the Global resources must be
        // reachable whenever an instance is constructed.
        reset();
    }

    public final void setVideoCount(int count) {
        this.videoCount = count;
    }

    public final int getTotalCount() {
        // Image, video, paused and retry counts are left out of the sum: they overlap the five
        // state buckets rather than adding to them.
        return this.waitingCount + this.uploadingCount + this.failedCount + this.errorCount + this.completedCount;
    }

    public final int getVideoCount() {
        return this.videoCount;
    }

    public final void setWaitingCount(int count) {
        this.waitingCount = count;
    }

    public final int getCompletedCount() {
        return completedCount;
    }

    public final String getMessage() {
        return this.message;
    }

    public final boolean hasActiveTasks() {
        // Completed tasks don't count as active, and neither do the image or video tallies.
        return this.waitingCount > 0 || this.uploadingCount > 0 || this.failedCount > 0 || this.errorCount > 0;
    }

    public final int getErrorCount() {
        return errorCount;
    }

    public final int getPausedCount() {
        return pausedCount;
    }

    public final int getRetryCount() {
        return retryCount;
    }

    public final boolean isAllCompleted() {
        // Example: 0 waiting, 0 uploading, 0 failed, 0 errored and 3 completed gives true; all
        // zeros gives false.
        return this.waitingCount == 0 && this.uploadingCount == 0 && this.failedCount == 0 && this.errorCount == 0 && this.completedCount > 0;
    }

    public final boolean isOnlyErrors() {
        // Since waiting and uploading are already 0 here, the negated isOnlyFailed comes down to
        // failedCount being 0, so this means errors and no failures.
        return this.waitingCount == 0 && this.uploadingCount == 0 && this.errorCount > 0 && !this.isOnlyFailed();
    }

    public final int getFailedCount() {
        return failedCount;
    }

    public final boolean isOnlyFailed() {
        return this.waitingCount == 0 && this.uploadingCount == 0 && this.failedCount > 0;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void reset() {
        // A fresh or reset snapshot starts with the same title used for failure states, paired
        // with the initializing message.
        this.title = Global.getStringResource(R.string.upload_state_max_failed);
        this.message = Global.getStringResource(R.string.upload_state_initialize);
        this.waitingCount = 0;
        this.uploadingCount = 0;
        this.failedCount = 0;
        this.errorCount = 0;
        this.completedCount = 0;
        this.imageCount = 0;
        this.videoCount = 0;
        this.pausedCount = 0;
        this.retryCount = 0;
    }

    public final int getWaitingCount() {
        return waitingCount;
    }

    public final void setCompletedCount(int count) {
        this.completedCount = count;
    }

    public final void setMessage(String value) {
        this.message = value;
    }

    public final int getImageCount() {
        return imageCount;
    }

    public final int getUploadingCount() {
        return uploadingCount;
    }

    public final void setErrorCount(int count) {
        this.errorCount = count;
    }

    @Override
    public String toString() {
        // The p label prints failedCount.
        return "w:" + this.waitingCount + " u:" + this.uploadingCount + " p:" + this.failedCount + " e:" + this.errorCount + " c:" + this.completedCount;
    }

    public final void setPausedCount(int count) {
        this.pausedCount = count;
    }

    public final void setRetryCount(int count) {
        this.retryCount = count;
    }

    public final void setImageCount(int count) {
        this.imageCount = count;
    }

    public final void setFailedCount(int count) {
        this.failedCount = count;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final void setUploadingCount(int count) {
        this.uploadingCount = count;
    }
}
