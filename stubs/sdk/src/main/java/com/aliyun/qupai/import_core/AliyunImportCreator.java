/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunImportCreator. The
 * editor is not available in this build, so the importer it gives collects clips but writes no
 * project (generateProjectConfigure returns null).
 */
package com.aliyun.qupai.import_core;

import android.content.Context;

import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.AliyunVideoParam;

import java.util.ArrayList;
import java.util.List;

public final class AliyunImportCreator {

    private AliyunImportCreator() {
    }

    public static AliyunIImport getImportInstance(Context context) {
        return new AliyunIImport() {
            private final List<AliyunClip> clips = new ArrayList<>();

            @Override
            public void setVideoParam(AliyunVideoParam param) {
            }

            @Override
            public int addMediaClip(AliyunClip clip) {
                clips.add(clip);
                return clip.getId();
            }

            @Override
            public String generateProjectConfigure() {
                return null;
            }

            @Override
            public void release() {
                clips.clear();
            }
        };
    }
}
