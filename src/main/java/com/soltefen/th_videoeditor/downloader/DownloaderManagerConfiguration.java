package com.soltefen.th_videoeditor.downloader;

import android.content.Context;

import okhttp3.Headers;

/**
 * Settings {@link DownloaderManager#init(DownloaderManagerConfiguration)} applies: the context
 * for its database, where downloads are stored, how often a failed download is retried, the extra
 * request headers, and how many downloads may run at once. Built with {@link Builder}.
 */
public class DownloaderManagerConfiguration {
    private final Context context;
    private final int maxDownloadingCount;
    private final String downloadStorePath;
    private final int autoRetryTimes;
    private final Headers headers;

    private DownloaderManagerConfiguration(Builder builder) {
        this.context = builder.context;
        this.maxDownloadingCount = builder.maxDownloadingCount;
        this.downloadStorePath = builder.downloadStorePath;
        this.autoRetryTimes = builder.autoRetryTimes;
        this.headers = builder.headers;
    }

    public Context getContext() {
        return context;
    }

    public int getMaxDownloadingCount() {
        return maxDownloadingCount;
    }

    public String getDownloadStorePath() {
        return downloadStorePath;
    }

    public int getAutoRetryTimes() {
        return autoRetryTimes;
    }

    public Headers getHeaders() {
        return headers;
    }

    public static class Builder {
        private final Context context;
        private int maxDownloadingCount = 3;
        private String downloadStorePath;
        private int autoRetryTimes;
        private Headers headers;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setMaxDownloadingCount(int maxDownloadingCount) {
            this.maxDownloadingCount = maxDownloadingCount;
            return this;
        }

        public Builder setDownloadStorePath(String downloadStorePath) {
            this.downloadStorePath = downloadStorePath;
            return this;
        }

        public Builder setAutoRetryTimes(int autoRetryTimes) {
            this.autoRetryTimes = autoRetryTimes;
            return this;
        }

        public Builder setHeaders(Headers headers) {
            this.headers = headers;
            return this;
        }

        public DownloaderManagerConfiguration build() {
            return new DownloaderManagerConfiguration(this);
        }
    }
}
