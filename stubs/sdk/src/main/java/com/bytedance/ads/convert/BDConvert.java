/*
 * Stand-in for the ByteDance AppConvert ad-conversion SDK (com.bytedance.ads.convert, closed): BDConvert. Ad-conversion reporting is
 * not available in this build: init only keeps the settings and nothing is ever sent.
 */
package com.bytedance.ads.convert;

import android.app.Activity;
import android.content.Context;

import com.bytedance.ads.convert.config.BDConvertConfig;

public final class BDConvert {

    private static BDConvertConfig config;

    private BDConvert() {
    }

    public static void init(Context context, BDConvertConfig convertConfig, Activity activity) {
        config = convertConfig;
    }
}
