/*
 * Request listener for second-version loads that converts Glide results into ImageLoaderListener2
 * calls. Failures are reported through THGlideLoaderException, optionally show an error image, and
 * then reach the callback. A success delivers a Bitmap taken from a BitmapDrawable, a Bitmap, or a
 * GIF's first frame. Unlike the first version it does not tag the view or retry, and both methods
 * return false so Glide's target still handles the result.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltanex.soltefen.helper.ImageLoader.THGlideLoaderException;

import java.lang.ref.WeakReference;

public class THGlideRequestListener2 implements RequestListener {
    public String mPhotoUrl;
    /**
     * Held weakly so that a pending load does not keep the view alive.
     */
    private final WeakReference<ImageView> mImageView;
    private final ImageLoaderListener2 mCallback;
    private final boolean needAutoErrorImage;

    public THGlideRequestListener2(String photoPath, ImageView imageView, boolean needAutoErrorImage, ImageLoaderListener2 callback) {
        mPhotoUrl = photoPath;
        mImageView = new WeakReference<>(imageView);
        this.needAutoErrorImage = needAutoErrorImage;
        this.mCallback = callback;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        THGlideLoaderException gle = new THGlideLoaderException();
        int errorCode = gle.reportGlideLoadError(mPhotoUrl, e);
        if (needAutoErrorImage)
            gle.loadErrorImage(errorCode, mImageView);
        if (mCallback != null)
            mCallback.OnImageLoaderFail(mPhotoUrl, errorCode);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (resource != null) {
            // The null-callback check also wraps the unsupported-type branch, so without a
            // callback such a result is neither reported nor given an error image.
            if(mCallback!=null){
                if (resource instanceof BitmapDrawable) {
                    BitmapDrawable tmp = (BitmapDrawable) resource;
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, tmp.getBitmap());
                } else if(resource instanceof Bitmap){
                    Bitmap tmp = (Bitmap)resource;
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, tmp);
                } else if(resource instanceof GifDrawable){
                    GifDrawable tmp = (GifDrawable) resource;
                    Bitmap frame = tmp.getFirstFrame();
                    mCallback.OnImageLoaderSuccess(mPhotoUrl, frame);
                } else {
                    THGlideLoaderException gle = new THGlideLoaderException();
                    // The built exception gives the reporter a cause, so the callback gets an
                    // error code just as for a real failure.
                    int errorCode = gle.reportGlideLoadError(mPhotoUrl, new GlideException("资源强转失败:"+resource.getClass().getName(), new ClassCastException()));
                    if(needAutoErrorImage)
                        gle.loadErrorImage(errorCode, mImageView);
                    mCallback.OnImageLoaderFail(mPhotoUrl, errorCode);
                }
            }
        }
        return false;
    }
}
