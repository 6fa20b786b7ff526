/*
 * Glide target that turns the loaded Drawable into a Bitmap for an ImageLoaderListener tied to one
 * url. A GIF yields only its first frame, a BitmapDrawable yields its bitmap, and any other
 * drawable or a load failure is reported as a failure with just the url.
 */
package com.seltanex.soltefen.imageLoader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class THGlideTarget extends SimpleTarget<Drawable> {
    private String mPhotoUrl;
    private ImageLoaderListener mCallback;

    public THGlideTarget(String photoUrl, ImageLoaderListener tl) {
        mPhotoUrl = photoUrl;
        mCallback = tl;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Without a listener the result is dropped.
        if(mCallback == null)
            return;

        if(resource != null) {
            if(resource instanceof GifDrawable) {
                // Only the first frame is passed on, so the animation is lost.
                mCallback.OnImageLoaderSuccess(mPhotoUrl, ((GifDrawable) resource).getFirstFrame());
            } else if(resource instanceof BitmapDrawable){
                mCallback.OnImageLoaderSuccess(mPhotoUrl, ((BitmapDrawable) resource).getBitmap());
            } else {
                mCallback.OnImageLoaderFail(mPhotoUrl);
            }
        } else {
            mCallback.OnImageLoaderFail(mPhotoUrl);
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        if(mCallback != null)
            mCallback.OnImageLoaderFail(mPhotoUrl);
    }
}
