/*
 * Video row model built on the picture model. The path constructor stores the video in
 * local_res_path and the thumbnail in local_res_path_2, then retypes the row from picture to
 * video.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.BitmapHelper2;

import app.imageloader.ImageLoader2;

import app.storage.FileUtils;

public class RichVideoDataModel extends RichImageDataModel {
    public RichVideoDataModel(String videoPath, String thumbnailPath) {
        super(videoPath);
        this.type = "video";
        this.local_res_path_2 = thumbnailPath;
    }
    public RichVideoDataModel(RichMetaDataModel base) {
        super(base);
    }

    @Override
    public String getPicture() {
        return getPicture(ImageLoader2.BASE_SIZE);
    }

    /**
     * Prefers a local file that passes the media-file check, converted to a file URI. Failing
     * that, it uses the video_path field as given. It returns null when neither is usable.
     */
    public Uri getPlayVideoPath() {
        if (!TextUtils.isEmpty(getLocalPath()) && FileUtils.isValidMediaFile(getLocalPath())) {
            return Uri.parse(BitmapHelper2.toFileUri(getLocalPath()));
        } else if (!TextUtils.isEmpty(video_path)) {
            return Uri.parse(video_path);
        }
        return null;
    }
}
