/*
 * Stand-in for the ByteDance AppConvert ad-conversion SDK (com.bytedance.ads.convert, closed): CustomAndroidIDCallback, supplies the
 * device id the SDK reports with.
 */
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {

    String get();
}
