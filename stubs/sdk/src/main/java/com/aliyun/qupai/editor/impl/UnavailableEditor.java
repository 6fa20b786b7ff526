/*
 * Part of the stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: the editor
 * handed out in this build, where the Aliyun editor is not available. It keeps the clips it is
 * given, plays nothing, and reports ERROR_UNAVAILABLE to its callback when asked to play.
 */
package com.aliyun.qupai.editor.impl;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceView;

import com.aliyun.editor.EditorCallBack;
import com.aliyun.qupai.editor.AliyunIEditor;
import com.aliyun.qupai.editor.AliyunISourcePartManager;
import com.aliyun.svideo.sdk.external.struct.common.AliyunClip;
import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.effect.EffectBean;
import com.aliyun.svideo.sdk.external.struct.effect.EffectPicture;

import java.util.ArrayList;
import java.util.List;

final class UnavailableEditor implements AliyunIEditor, AliyunISourcePartManager {

    /** Error code of every operation: the editor SDK is not in this build. */
    static final int ERROR_UNAVAILABLE = -20011;

    private final Uri projectUri;
    private final EditorCallBack callBack;
    private final List<AliyunClip> clips = new ArrayList<>();

    UnavailableEditor(Uri projectUri, EditorCallBack callBack) {
        this.projectUri = projectUri;
        this.callBack = callBack;
    }

    @Override
    public int init(SurfaceView surfaceView, Context context) {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public void setDisplayMode(VideoDisplayMode mode) {
    }

    @Override
    public void setFillBackgroundColor(int color) {
    }

    @Override
    public int play() {
        if (callBack != null) {
            callBack.onError(ERROR_UNAVAILABLE);
        }
        return ERROR_UNAVAILABLE;
    }

    @Override
    public int pause() {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public int resume() {
        return play();
    }

    @Override
    public int replay() {
        return play();
    }

    @Override
    public int seek(long time) {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public long getCurrentStreamPosition() {
        return 0;
    }

    @Override
    public long getStreamDuration() {
        return 0;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    @Override
    public AliyunISourcePartManager getSourcePartManager() {
        return this;
    }

    @Override
    public List<AliyunClip> getAllClips() {
        return new ArrayList<>(clips);
    }

    @Override
    public void updateAllClips(List<AliyunClip> newClips) {
        clips.clear();
        if (newClips != null) {
            clips.addAll(newClips);
        }
    }

    @Override
    public int applySourceChange() {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public int applyMV(EffectBean mv) {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public int applyMusicMixWeight(int id, int weight) {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public int addImage(EffectPicture picture) {
        return ERROR_UNAVAILABLE;
    }

    @Override
    public void saveEffectToLocal() {
    }

    @Override
    public void onDestroy() {
        clips.clear();
    }
}
