/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunIImport, which
 * collects clips and writes the editor's project configuration.
 */
package com.aliyun.qupai.import_core;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

public interface AliyunIImport {

    void setVideoParam(AliyunVideoParam param);

    /** Returns the clip's id. */
    int addMediaClip(AliyunClip clip);

    /** Path of the project configuration, or null when none could be written. */
    String generateProjectConfigure();

    void release();
}
