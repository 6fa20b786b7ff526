/*
 * Sends one Whisper to the server in a single call and returns the server's copy.
 */
package com.seltanex.soltefen.server.factory;

import com.seltanex.soltefen.controls.RichEditor.RecyclerView.data.RichMetaDataModel;
import com.seltanex.soltefen.models.Whisper;

public class WhisperServerFactory {
    /**
     * 把whisper提交到服务器
     */
    public static Whisper createWhisperToServer(Whisper nWhisper) {
        // Numeric fields become strings by appending "", and taken_at_gmt is divided by 1000
        // first, so 1500000 goes out as "1500".
        return ServerServiceFactory.getWhisperService().create(nWhisper.time_capsule_id,nWhisper.getBabyId()+""
                , nWhisper.id+"", nWhisper.type,nWhisper.taken_at_gmt/1000+"", nWhisper.getPrivacy()
                , nWhisper.content, nWhisper.video_path, nWhisper.audio_path, nWhisper.duration+""
                , nWhisper.getRealPicture(), nWhisper.picture_width+"", nWhisper.picture_height+"");
    }
}
