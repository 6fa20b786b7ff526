/*
 * Glide target for second-version loads that passes the loaded image to an ImageLoaderListener2
 * instead of displaying it. A GIF yields its first frame and a BitmapDrawable its bitmap. An
 * unsupported or null drawable, or any failed load, yields code 109.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class THGlideTarget2 extends SimpleTarget<Drawable> {
    private final String mPhotoUrl;
    private final ImageLoaderListener2 mCallback;

    public THGlideTarget2(String url, ImageLoaderListener2 callback) {
        super();
        mPhotoUrl = url;
        mCallback = callback;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Without a callback the resource is ignored.
        if (mCallback == null)
            return;
        // Drawables that are neither a GIF nor a BitmapDrawable are reported as a failure.
        if (resource != null) {
            if(resource instanceof GifDrawable){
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
     * A failed load also uses code 109, so the caller cannot tell it from an unsupported drawable
     * by the code alone.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if (mCallback != null)
            mCallback.OnImageLoaderFail(mPhotoUrl, 109);
    }
}
