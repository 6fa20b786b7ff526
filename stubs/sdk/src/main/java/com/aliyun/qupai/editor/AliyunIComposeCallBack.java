/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunIComposeCallBack,
 * the outcome of composing (exporting) an edited video.
 */
package com.aliyun.qupai.editor;

public interface AliyunIComposeCallBack {

    void onComposeError(int errorCode);

    /** 0..100 */
    void onComposeProgress(int progress);

    void onComposeCompleted();
}
