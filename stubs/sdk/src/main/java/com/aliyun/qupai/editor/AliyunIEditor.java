/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: AliyunIEditor, the
 * preview editor of a project (clips, MV template, music, pasters). Methods returning int return 0
 * on success or an error code.
 */
package com.aliyun.qupai.editor;

import android.content.Context;
import android.view.SurfaceView;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

public interface AliyunIEditor {

    int init(SurfaceView surfaceView, Context context);

    void setDisplayMode(VideoDisplayMode mode);

    void setFillBackgroundColor(int color);

    int play();

    int pause();

    int resume();

    int replay();

    /** Position in microseconds. */
    int seek(long time);

    boolean isPlaying();

    /** Microseconds. */
    long getCurrentStreamPosition();

    /** Microseconds. */
    long getStreamDuration();

    int getVideoWidth();

    int getVideoHeight();

    AliyunISourcePartManager getSourcePartManager();

    int applySourceChange();

    int applyMV(EffectBean mv);

    int applyMusicMixWeight(int id, int weight);

    int addImage(EffectPicture picture);

    void saveEffectToLocal();

    void onDestroy();
}
