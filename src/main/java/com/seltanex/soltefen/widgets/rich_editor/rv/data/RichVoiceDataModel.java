/*
 * Audio row model. The path constructor records a local recording and its duration. The copy
 * constructor marks the copy remote when the source audio_path is an http URL.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;

import app.storage.FileUtils;

public class RichVoiceDataModel extends RichMetaDataModel {

    public RichVoiceDataModel(String audioPath, long duration) {
        super();
        this.type = "audio";
        this.local_res_path = audioPath;
        this.duration = duration;
    }
    public RichVoiceDataModel(RichMetaDataModel base) {
        super(base);
        if(base.audio_path != null && (StringFormatUtils.isHttpUrl(base.audio_path))){
            this.isLocal = false;
        }
    }

    /**
     * Same order as video playback: a valid local file wins, then the remote audio from
     * getAudioPath, chosen when audio_path is non-empty, else null.
     */
    public String getPlayAudioPath() {
        if(!TextUtils.isEmpty(getLocalPath()) && FileUtils.isValidMediaFile(getLocalPath())){
            return getLocalPath();
        }else if(!TextUtils.isEmpty(this.audio_path)){
            return getAudioPath();
        }
        return null;
    }
}
