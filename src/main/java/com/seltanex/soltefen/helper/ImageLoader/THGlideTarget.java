/*
 * Glide target that displays nothing and instead hands the loaded image to an ImageLoaderListener
 * as a Bitmap. A GIF gives its first frame and a BitmapDrawable gives its bitmap. A failed load or
 * an unsupported or null result is reported with the fixed code 109.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.soltefen.th_base.media.photos.ImageLoaderListener;

public class THGlideTarget extends SimpleTarget<Drawable> {
    private final String mPhotoUrl;
    private final ImageLoaderListener mCallback;

    public THGlideTarget(String url, ImageLoaderListener callback) {
        super();
        mPhotoUrl = url;
        mCallback = callback;
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // With no callback the result is dropped.
        if (mCallback == null)
            return;
        // A Drawable that is neither a GIF nor a BitmapDrawable is reported as a failure.
        if (resource != null) {
            if (resource instanceof GifDrawable) {
                Bitmap frame = ((GifDrawable) resource).getFirstFrame();
                mCallback.OnImageLoaderSuccess(mPhotoUrl, frame);
            } else if (resource instanceof BitmapDrawable) {
                Bitmap bmp = ((BitmapDrawable) resource).getBitmap();
                mCallback.OnImageLoaderSuccess(mPhotoUrl, bmp);
            } else {
                mCallback.OnImageLoaderFail(mPhotoUrl, 109);
            }
        } else {
            mCallback.OnImageLoaderFail(mPhotoUrl, 109);
        }
    }

    /**
     * Glide's failure reason is not available here, so the same code 109 is used as for an
     * unsupported drawable.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (mCallback != null)
            mCallback.OnImageLoaderFail(mPhotoUrl, 109);
    }
}
