package app.media.url;

import android.graphics.Bitmap;

/**
 * 图片加载回调接口
 */
public interface ImageLoadListener {
    /**
     * 图片加载成功回调
     *
     * @param url     图片的 URL 地址
     * @param bitmap  加载成功的 Bitmap 对象
     */
    public void OnImageLoaderSuccess(String url, Bitmap bitmap);

    /**
     * 图片加载失败回调
     *
     * @param url                  图片的 URL 地址
     * @param imageConstErrorCode  失败的错误码
     */
    public void OnImageLoaderFail(String url, int imageConstErrorCode);
}
