/*
 * Registers the Aliyun SDK core with the application context.
 */
package com.soltefen.th_videoeditor;

import android.app.Application;

import com.aliyun.sys.AlivcSdkCore;

public class AliyunHelper {
    public static void init(Application application){
        //初始化SDK Initialize SDK
        AlivcSdkCore.register(application.getApplicationContext());
    }
}
