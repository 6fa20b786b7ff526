/*
 * Merges the upload state counts for two keys into one summary for display, or returns null when
 * there is nothing to show. Waiting, error and total counts are summed after negatives are clamped
 * to zero, and done counts are added as they are. Waiting uploads produce a progress text; failed
 * uploads with nothing waiting produce an error text. The builder is a lazily held singleton.
 */
package app.upload;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.uploader.beans.THUploadStateCount;

import app.cache.StringCache;
import upload.UploadTaskManager;

public class UploadSummaryBuilder
{
    public static UploadSummaryBuilder getInstance() {
        return UploadSummaryBuilderHolder.getInstance();
    }

    public UploadSummaryBuilder() {
    }

    public UploadSummary buildSummary(String eventKey, String unregisterKey) {
        THUploadStateCount eventStateCount = UploadTaskManager.getInstance().getEventStateCount(eventKey);
        THUploadStateCount thUploadStateCount = UploadTaskManager.getInstance().getEventStateCount(unregisterKey);

        // Returns null unless at least one of the two counts exists and has unuploaded tasks.
        if (!((eventStateCount != null && eventStateCount.hasUnuploadedTask()) || (thUploadStateCount != null && thUploadStateCount.hasUnuploadedTask()))) {
            return null;
        }

        // The summary's key and title come from eventKey only, even when unregisterKey contributes
        // counts.
        UploadSummary summary = new UploadSummary(eventKey);

        int waitingCount = 0;
        int errorCount = 0;
        int totalCount = 0;

        if (eventStateCount != null) {

            // Negative counts are treated as zero.
            waitingCount = eventStateCount.getWaitCount() > 0 ? eventStateCount.getWaitCount() : 0;
            errorCount = eventStateCount.getErrorCount() > 0 ? eventStateCount.getErrorCount() : 0;
            totalCount = eventStateCount.getTotalCount() > 0 ? eventStateCount.getTotalCount() : 0;

            summary.doneCount += eventStateCount.getDoneCount();
        }

        if (thUploadStateCount != null) {
            waitingCount += thUploadStateCount.getWaitCount() > 0 ? thUploadStateCount.getWaitCount() : 0;
            errorCount += thUploadStateCount.getErrorCount() > 0 ? thUploadStateCount.getErrorCount() : 0;
            totalCount += thUploadStateCount.getTotalCount() > 0 ? thUploadStateCount.getTotalCount() : 0;

            summary.doneCount += thUploadStateCount.getDoneCount();
        }

        if (waitingCount > 0) {
            // Progress is total minus waiting: 3 waiting out of 10 gives "… 7/10".
            summary.statusText = Global.getStringResource(R.string.uploader_uploading_x_percent) + " " + (totalCount - waitingCount) + "/" + totalCount;
        } else if (errorCount > 0) {
            summary.hasError = true;
            // errorCount serves both to pick the plural form and as the format argument.
            summary.statusText = Global.getQuantityStringFormatted(R.plurals.uploader_error_not_upload_x_pics, errorCount, errorCount);
        } else {
            // Unuploaded tasks with neither waiting nor errors still yield null.
            return null;
        }
        summary.totalCount = totalCount;

        return summary;
    }

    public abstract static class UploadSummaryBuilderHolder {
        public static final UploadSummaryBuilder instance = new UploadSummaryBuilder();

        public static UploadSummaryBuilder getInstance() {
            return instance;
        }
    }

    public static class UploadSummary {
        public String key;
        public String title;
        public String statusText;

        public int totalCount;
        public int doneCount;

        public int uploadingCount;

        public boolean hasError;

        public UploadSummary(String key) {
            this.key = key;
            // The title is the key resolved through StringCache.
            this.title = StringCache.getInstance().resolve(key);
        }
    }
}
