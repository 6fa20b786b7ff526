/*
 * Video row model that reuses the image model. It tags itself "video" and keeps the compressed
 * file path in local_res_path_2. getPicture asks for the big image width. getPlayVideoPath prefers
 * a local file that exists, turned into a full file URI, over the video_path string. It returns
 * null when neither is usable.
 */
package com.seltanex.soltefen.widgets.RichEditor.rv.data;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;

import velvenor.freedom.os.io.FileUtils;

public class RichVideoDataModel extends RichImageDataModel{
    public RichVideoDataModel(String localM2OM, String compressPath) {
        super(localM2OM);
        type = "video";
        local_res_path_2 = compressPath;
    }

    public RichVideoDataModel(RichMetaDataModel model) {
        super(model);
    }

    @Override
    public String getPicture(){
        return getPicture(ImageLoaderHelper.IMG_WIDTH_BIG);
    }

    public Uri getPlayVideoPath(){
        if(!TextUtils.isEmpty(getLocalPath()) && FileUtils.isFileExists(getLocalPath())){
            return Uri.parse(ImageHelper.getFullFileUri(getLocalPath()));
        }
        else if(!TextUtils.isEmpty(video_path)){
            return Uri.parse(video_path);
        }
        return null;
    }
}
