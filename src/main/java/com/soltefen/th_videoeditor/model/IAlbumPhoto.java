/*
 * Declares an album item: whether it is a video, its file path and a settable local path.
 */
package com.soltefen.th_videoeditor.model;

// 相册接口
public interface IAlbumPhoto {
    boolean isVideo();

    String filePath();

    void setLocalPath(String path);

    String getLocalPath();
}
