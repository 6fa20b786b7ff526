package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import android.text.TextUtils;

import com.seltanex.soltefen.helper.StringHelper;

/**
 * A picture block of a diary or letter in the rich editor: a local file to upload, or a copy of a
 * moment whose picture (or video) is already online.
 */
public class RichImageDataModel extends RichMetaDataModel {

    public RichImageDataModel(String localPath){
        local_res_path = localPath;
        type = "picture";
    }

    public RichImageDataModel(String localPath, int pictureWidth, int pictureHeight) {
        this(localPath);
        picture_width = pictureWidth;
        picture_height = pictureHeight;
    }

    /**
     * Copies an existing moment. It becomes remote (isLocal false) only when it has a picture and
     * the checked path starts with http: the video path for videos, the picture path otherwise.
     * Otherwise isLocal keeps the copied value.
     */
    public RichImageDataModel(RichMetaDataModel data) {
        super(data);

        if (data.getPicture() != null) {
            if ( data.isVideo() ) {
                if ( TextUtils.isEmpty(data.getVideoPath()) )
                    return;
                if ( !StringHelper.isStartsWithHttp(data.getVideoPath()) )
                    return;
            } else {
                if ( !StringHelper.isStartsWithHttp(data.getPicture()) )
                    return;
            }
            isLocal = false;
        }
    }
}
