/*
 * Audio row model tagged "audio" that holds a local path and a duration. When it is built from
 * another model whose audio_path starts with http, it is marked non-local. getPlayAudioPath
 * prefers a local file that exists, then uses getAudioPath when audio_path is set, and otherwise
 * returns null.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;

import velvenor.freedom.os.io.FileUtils;

public class RichVoiceDataModel extends RichMetaDataModel {
    public RichVoiceDataModel(String url, long duration) {
        local_res_path = url;
        this.duration = duration;
        type = "audio";
    }

    public RichVoiceDataModel(RichMetaDataModel model) {
        super(model);
        if (model.audio_path != null && StringHelper.isStartsWithHttp(model.audio_path)) {
            isLocal = false;
        }
    }

    public String getPlayAudioPath() {
        if (!TextUtils.isEmpty(getLocalPath()) && FileUtils.isFileExists(getLocalPath())) {
            return getLocalPath();
        } else if (!TextUtils.isEmpty(audio_path)) {
            return getAudioPath();
        }
        return null;
    }
}
