/*
 * Receives the outcome of a log-archive feedback submission: it always deletes the uploaded zip,
 * and when the result is a non-empty upload response it also turns off OSS logging.
 */
package analytics;

import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;

import java.io.File;

import callback.ResultCallback2;

public class LogReportCallback implements ResultCallback2 {

    private final File logFile;

    public LogReportCallback(File logFile) {
        this.logFile = logFile;
    }

    @Override
    public void onResult(Object result) {
        deleteAndDisableLog((String) result);
    }

    public void deleteAndDisableLog(String response) {
        logFile.delete();
        if (!TextUtils.isEmpty(response)) {
            OSSLog.disableLog();
        }
    }
}
