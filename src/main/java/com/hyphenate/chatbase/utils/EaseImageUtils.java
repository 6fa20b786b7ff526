/*
 * Maps the remote URLs of chat image messages to local files in the SDK image directory, starts
 * downloads of missing files through the chat manager, and shows thumbnails in ImageViews.
 * showMsgToThumbImageView drives the flow: received messages wait out pending downloads, otherwise
 * the thumbnail file is checked and shown from the cache or a LoadImageTask, or a download is
 * started and false returned. Thumbnail files get a th prefix on the URL's last segment, keeping
 * them apart from originals of the same name.
 */
package com.hyphenate.chatbase.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMFileMessageBody;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.helper.LoadImageTask;
import com.hyphenate.chatbase.model.EaseImageCache;
import com.hyphenate.util.EMLog;
import com.hyphenate.util.ImageUtils;
import com.hyphenate.util.PathUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 环信聊天图片加载处理的工具类
 */
public class EaseImageUtils extends ImageUtils{
    /**
     * 获取原图在本地的保存路径
     * @param remoteUrl
     * @return
     */
    public static String getImagePath(String remoteUrl){
        String filePath;
        // Only the text after the last slash becomes the file name, e.g. a/b/c.jpg maps to the
        // image directory plus /c.jpg; a value with no slash is used whole.
        if (remoteUrl.contains("/")) {
            filePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/"
                    + remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1 );
        } else {
            filePath = PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteUrl;
        }
        return filePath;

    }

    public static String getThumbnailImagePath(String thumbRemoteUrl){
        // With no slash lastIndexOf gives -1, so the substring starts at 0 and keeps the whole
        // value; the argument must be non-null.
        String thumbImageName = thumbRemoteUrl.substring(thumbRemoteUrl.lastIndexOf("/") + 1, thumbRemoteUrl.length());
        // Example: a/b/c.jpg maps to the image directory plus /thc.jpg.
        String path = PathUtil.getInstance().getImagePath()+"/"+ "th"+thumbImageName;
        EMLog.d("msg", "thum image path:" + path);
        return path;
    }

    /**
     * 判断发送的图片是否存在
     * @param imgBody
     */
    public static boolean existedForSendPicture(EMImageMessageBody imgBody){
        String filePath = imgBody.getLocalUrl();
        // A null local URL counts as missing.
        return filePath != null && new File(filePath).exists();
    }

    /**
     * 判断缩略图或原图是否存在,如果不存在则重新下载一次
     * @param isThumb
     * @param imgBody
     * @param downloadCallback
     * @return
     */
    public static boolean isDownloadedJustForUrl(boolean isThumb, EMImageMessageBody imgBody, EMCallBack downloadCallback){
        String path = null;
        if(isThumb){
            path = getThumbPathForUrl(imgBody);
        } else {
            path = getOriginPathForUrl(imgBody);
        }

        // When the file is missing a download is started as a side effect, and false means the
        // image is not available yet; the callback reports the result.
        File file = new File(path);
        if(!file.exists()){
            //如果不存在，则重新下载一次
            downloadImageForMSG(isThumb, imgBody, downloadCallback);
            return false;
        }
        return true;
    }

    /**
     * 获取缩略图的保存路径
     * @param imgBody
     * @return
     */
    public static String getThumbPathForUrl(EMImageMessageBody imgBody){
        //获取远程的全路径和缩略图路径
        String remotePath = imgBody.getRemoteUrl();
        String remoteThumbPath = imgBody.getThumbnailUrl();
        // Without a thumbnail URL the full image URL is used, so the thumbnail path derives from
        // the original's file name.
        if(TextUtils.isEmpty(remoteThumbPath) && !TextUtils.isEmpty(remotePath)){
            remoteThumbPath = remotePath;
        }
        return getThumbnailImagePath(remoteThumbPath);
    }

    /**
     * 获取原图的保存路径
     * @param imgBody
     * @return
     */
    public static String getOriginPathForUrl(EMImageMessageBody imgBody){
        //获取远程的全路径
        String remotePath = imgBody.getRemoteUrl();
        return getImagePath(remotePath);
    }

    public static void downloadImageForMSG(boolean isThumb, EMImageMessageBody body, EMCallBack downloadCallback){
        String path_secret = null;
        if(isThumb){
            path_secret = body.getThumbnailSecret();
        } else {
            path_secret = body.getSecret();
        }


        String remotePath = null;
        if(isThumb){
            remotePath = body.getThumbnailUrl();
            // When falling back to the full image URL the full image's secret is taken too, so URL
            // and secret stay paired.
            if(TextUtils.isEmpty(remotePath)){
                remotePath = body.getRemoteUrl();
                path_secret = body.getSecret();
            }
        } else {
            remotePath = body.getRemoteUrl();
        }
        // Uses the same path helpers as isDownloadedJustForUrl, so a later existence check finds
        // the downloaded file.
        String local_path = null;
        if(isThumb){
            local_path = getThumbnailImagePath(remotePath);
        } else {
            local_path = getImagePath(remotePath);
        }

        Map<String, String> maps = new HashMap<String, String>();
        if(!TextUtils.isEmpty(path_secret))
            maps.put("share-secret", path_secret);
        // The download is skipped for an empty URL or the literal text null in any case.
        if(!TextUtils.isEmpty(remotePath) && !remotePath.equalsIgnoreCase("null"))
            EMClient.getInstance().chatManager().downloadFile(remotePath, local_path, maps, downloadCallback);

    }

    public static void showChatImage(boolean isThumb, EMImageMessageBody body, ImageView iv){
        String path_secret = null;
        if(isThumb){
            path_secret = body.getThumbnailSecret();
        } else {
            path_secret = body.getSecret();
        }

        String image_url = null;
        if(isThumb){
            image_url = body.getThumbnailUrl();
        } else {
            image_url = body.getRemoteUrl();
        }

        Map<String, String> maps = new HashMap<String, String>();
        if(!TextUtils.isEmpty(path_secret))
            maps.put("share-secret", path_secret);
    }

    private static boolean showThumbImageView(ImageView iv, boolean forceWH, String thumbernailPath, String localFullSizePath){
        // An empty path skips the cache lookup and goes straight to LoadImageTask, which receives
        // both paths.
        Bitmap bitmap = TextUtils.isEmpty(thumbernailPath) ? null : EaseImageCache.getInstance().get(thumbernailPath);
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
            if (forceWH){
                LoadImageTask.showMessageImage(iv, bitmap);
            }
        } else {
            //需要确定宽高
            new LoadImageTask().execute(thumbernailPath, localFullSizePath, iv, forceWH);
        }
        return true;
    }

    public static boolean showMsgToThumbImageView(ImageView iv, EMMessage message, boolean forceWH, EMCallBack downloadCallback){
        // The cast requires an image body; any other body type throws ClassCastException.
        EMImageMessageBody imgBody = (EMImageMessageBody) message.getBody();
        if(message.direct() == EMMessage.Direct.RECEIVE){
            // While the thumbnail is downloading or queued, the callback is attached to the
            // message and false is returned without drawing.
            if (imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.DOWNLOADING
                    || imgBody.thumbnailDownloadStatus() == EMFileMessageBody.EMDownloadStatus.PENDING) {//正在下载图片的缩略图或者等待下载的状态
                if(downloadCallback != null){
                    message.setMessageStatusCallback(downloadCallback);
                }
                return false;
            } else {
                // This check itself starts a download when the thumbnail file is missing.
                if (EaseImageUtils.isDownloadedJustForUrl(true, imgBody, downloadCallback)) {
                    showThumbImageView(iv, forceWH, getThumbPathForUrl(imgBody), getOriginPathForUrl(imgBody));
                } else {
                    return false;
                }
            }
        } else{
            // A sent image whose local file still exists is drawn from it; passing a null
            // thumbnail path bypasses the cache.
            if (EaseImageUtils.existedForSendPicture(imgBody)) {
                //如果是要上传到服务器的本地数据
                showThumbImageView(iv, forceWH, null, imgBody.getLocalUrl());
            } else {
                // If the sent image's local file is gone, the remote thumbnail is handled as for a
                // received message.
                if (EaseImageUtils.isDownloadedJustForUrl(true, imgBody, downloadCallback)) {
                    showThumbImageView(iv, forceWH, getThumbPathForUrl(imgBody), getOriginPathForUrl(imgBody));
                } else {
                    return false;
                }
            }
        }
        return true;
    }

}
