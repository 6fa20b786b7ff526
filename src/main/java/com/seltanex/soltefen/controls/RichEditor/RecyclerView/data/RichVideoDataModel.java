/*
 * Model for video items, built on the image model. The local constructor stores the video file in
 * local_res_path and its cover image in local_res_path_2, and changes the type to "video".
 * getPicture chooses where the cover image comes from, and getPlayVideoPath chooses where playback
 * comes from.
 */
package com.seltanex.soltefen.controls.RichEditor.RecyclerView.data;

import android.net.Uri;
import android.text.TextUtils;

import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;

import velvenor.freedom.os.io.FileUtils;

public class RichVideoDataModel extends RichImageDataModel{

    public RichVideoDataModel(String localVideoPath, String localVideoCoverPath){
        // The parent constructor sets the type to "picture"; the next line overwrites it.
        super(localVideoPath);
        type = "video";
        local_res_path_2 = localVideoCoverPath;
    }

    public RichVideoDataModel(RichMetaDataModel data) {
        super(data);
    }

    /**
     * An image service takes priority and produces a large-width URL. Otherwise the real picture
     * is returned if its file exists. Failing that, the result is "" for audio items and the
     * stored cover path for everything else.
     */
    @Override
    public String getPicture() {
        //served by an image service
        if (!TextUtils.isEmpty(service)) {
            return ImageLoaderHelper.getPictureWithService(service, getRealPicture(), ImageLoaderHelper.IMG_WIDTH_BIG);
        }
        //local
        if (!FileUtils.isFileExists(getRealPicture())){
            if(isAudio()){
                return "";
            }else {
                return local_res_path_2;
            }
        }else{
            return getRealPicture();
        }
    }

    /**
     * Uses the local file only when its path is non-empty and the file exists, and returns it as a
     * full file URI. Otherwise it uses the non-empty video_path, and returns null when neither is
     * available.
     */
    public Uri getPlayVideoPath(){//we play local_res first,then video link
        if (!TextUtils.isEmpty(local_res_path) && FileUtils.isFileExists(local_res_path)){
            return Uri.parse(ImageHelper.getFullFileUri(local_res_path));
        }else if(!TextUtils.isEmpty(video_path)){
            return Uri.parse(video_path);
        }
        return null;
    }

}
