/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunVodCompose, which
 * exports an edited project to a video file. Not available in this build: compose ends at once in
 * onComposeError with the unavailable error code.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;

import com.aliyun.qupai.editor.AliyunIComposeCallBack;

public class AliyunVodCompose {

    AliyunVodCompose() {
    }

    public int init(Context context) {
        return UnavailableEditor.ERROR_UNAVAILABLE;
    }

    public int compose(String configPath, String outputPath, AliyunIComposeCallBack callBack) {
        if (callBack != null) {
            callBack.onComposeError(UnavailableEditor.ERROR_UNAVAILABLE);
        }
        return UnavailableEditor.ERROR_UNAVAILABLE;
    }

    public int cancelCompose() {
        return 0;
    }

    public void release() {
    }
}
