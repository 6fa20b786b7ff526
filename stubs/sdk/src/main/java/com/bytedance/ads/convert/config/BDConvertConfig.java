/*
 * Stand-in for the ByteDance AppConvert ad-conversion SDK (com.bytedance.ads.convert, closed): BDConvertConfig, the SDK's settings.
 */
package com.bytedance.ads.convert.config;

import com.bytedance.ads.convert.depend.CustomAndroidIDCallback;

public class BDConvertConfig {

    private boolean enableLog;
    private CustomAndroidIDCallback customAndroidIDCallback;

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public boolean isEnableLog() {
        return enableLog;
    }

    public void setCustomAndroidIDCallback(CustomAndroidIDCallback callback) {
        this.customAndroidIDCallback = callback;
    }

    public CustomAndroidIDCallback getCustomAndroidIDCallback() {
        return customAndroidIDCallback;
    }
}
