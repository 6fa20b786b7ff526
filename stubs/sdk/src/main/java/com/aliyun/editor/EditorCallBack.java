/*
 * Stand-in for the Aliyun short-video (svideo/Qupai) editor SDK, closed, served only from Aliyun's own repository: EditorCallBack, what the
 * editor reports while previewing (progress, rendering hooks, errors, end of playback).
 */
package com.aliyun.editor;

public abstract class EditorCallBack {

    /** Which render callbacks the editor makes (0 none, 1 texture, 2 custom). */
    public int mNeedRenderCallback;

    public abstract void onEnd(int type);

    public abstract void onError(int errorCode);

    public abstract int onCustomRender(int textureId, int width, int height);

    public abstract int onTextureRender(int textureId, int width, int height);

    public abstract void onPlayProgress(long currentPlayTime, long currentStreamPlayTime);

    public abstract void onDataReady();
}
