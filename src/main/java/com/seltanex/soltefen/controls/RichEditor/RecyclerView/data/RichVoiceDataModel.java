/*
 * Model for audio items. The local constructor stores the file path, the duration and the type
 * "audio". The copy constructor marks the item remote only for an http audio_path.
 * getPlayAudioPath picks the playback source.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;

import velvenor.freedom.os.io.FileUtils;

public class RichVoiceDataModel extends RichMetaDataModel{
    public RichVoiceDataModel(String localAudioPath, long audioDuration){
        local_res_path = localAudioPath;
        duration = audioDuration;
        type = "audio";
    }

    public RichVoiceDataModel(RichMetaDataModel data){
        super(data);
        // When audio_path is null or does not start with http, isLocal keeps the value from the
        // copy.
        if ( data.audio_path != null ) {
            if ( !StringHelper.isStartsWithHttp(data.audio_path) )
                return;
            isLocal = false;
        }
    }

    /**
     * Returns a plain path string rather than a Uri. An existing local file wins over a non-empty
     * audio_path, and the result is null when neither is usable.
     */
    public String getPlayAudioPath(){//we play local_res first,then audio link
        if (!TextUtils.isEmpty(local_res_path) && FileUtils.isFileExists(local_res_path)){
            return local_res_path;
        }else if(!TextUtils.isEmpty(audio_path)){
            return audio_path;
        }
        return null;
    }

}
