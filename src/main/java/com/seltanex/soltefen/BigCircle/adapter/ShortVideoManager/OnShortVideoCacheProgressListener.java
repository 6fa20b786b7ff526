/*
 * Callbacks that report a video path's progress or state code, its cached file on success, or
 * failure details.
 */
package com.seltanex.soltefen.BigCircle.adapter.ShortVideoManager;

public interface OnShortVideoCacheProgressListener {

    public void onCacheProgressChange(String videoPath, int newProgress);

    public void onCacheSuccess(String videoPath, String cachePath);

    public void onCacheFailed(String videoPath, Object... objs);
}
