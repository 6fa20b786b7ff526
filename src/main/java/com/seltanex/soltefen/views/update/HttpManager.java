/*
 * Declares GET and POST calls that report to an HttpCallback with no methods, and a file download
 * that reports through DownloadCallback.
 */
package com.seltanex.soltefen.views.update;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.Serializable;
import java.util.Map;

public interface HttpManager extends Serializable {

    void asyncGet(@NonNull String url, @NonNull Map<String, String> params,
                  @NonNull HttpCallback callback);

    void asyncPost(@NonNull String url, @NonNull Map<String, String> params,
                   @NonNull HttpCallback callback);

    void download(@NonNull String url, @NonNull String path, @NonNull String fileName,
                  @NonNull DownloadCallback callback);

    interface HttpCallback {

    }

    /**
     * DownloadListener passes progress as a fraction from 0 to 1, with total as the content
     * length.
     */
    interface DownloadCallback {
        void onSuccess(File file);

        void onProgress(float progress, long total);

        void onFailure();
    }
}
