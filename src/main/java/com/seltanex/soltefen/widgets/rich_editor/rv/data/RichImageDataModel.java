/*
 * Picture row model. Built from a path, it is a local picture with optional dimensions. Built from
 * an existing model, it copies that model and marks the copy remote when its media path is an http
 * URL.
 */
package com.seltanex.soltefen.widgets.rich_editor.rv.data;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringFormatUtils;

public class RichImageDataModel extends RichMetaDataModel {

    public RichImageDataModel(String imagePath) {
        super();
        this.local_res_path = imagePath;
        this.type = "picture";
    }
    public RichImageDataModel(String imagePath, int width, int height) {
        this(imagePath);
        this.picture_width = width;
        this.picture_height = height;
    }
    /**
     * For a video, the video path decides locality, and an empty video path leaves the copied
     * isLocal as it was. For anything else, the picture path decides. Without a picture, nothing
     * is changed.
     */
    public RichImageDataModel(RichMetaDataModel base) {
        super(base);
        if(base.getPicture()!=null) {
            if (base.isVideo()) {
                if (TextUtils.isEmpty(base.getVideoPath())) {
                    return;
                } else if (StringFormatUtils.isHttpUrl(base.getVideoPath())) {
                    isLocal = false;
                }
            } else {
                if (StringFormatUtils.isHttpUrl(base.getPicture())) {
                    isLocal = false;
                }
            }
        }
    }
}
