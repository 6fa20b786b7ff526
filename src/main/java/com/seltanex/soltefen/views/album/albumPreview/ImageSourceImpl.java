package com.seltanex.soltefen.views.album.albumPreview;

/**
 * One item of the image preview pager: the picture url, and for a video its file path. ImageSource
 * is the implementation handed to ImagePreviewActivity as a sticky event.
 */
public interface ImageSourceImpl {
    String getPicture();

    String getVideoPath();

    boolean isVideo();
}
