/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: the clips of an editing
 * project.
 */
package com.aliyun.qupai.editor;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;

import java.util.List;

public interface AliyunISourcePartManager {

    List<AliyunClip> getAllClips();

    /** Replaces all clips (takes effect with AliyunIEditor.applySourceChange). */
    void updateAllClips(List<AliyunClip> clips);
}
