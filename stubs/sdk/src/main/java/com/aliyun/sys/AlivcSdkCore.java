/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AlivcSdkCore, the
 * SDK's registration. The video editor is not available in this build; registering only notes the
 * application context.
 */
package com.aliyun.sys;

import android.content.Context;
import android.util.Log;

public final class AlivcSdkCore {

    private static Context appContext;

    private AlivcSdkCore() {
    }

    public static void register(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Log.i("AlivcSdkCore", "Aliyun video editor is not available in this build");
    }
}
