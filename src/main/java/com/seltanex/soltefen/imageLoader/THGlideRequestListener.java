/*
 * Glide request listener that passes the outcome for one fixed url to an optional
 * ImageLoaderListener. It also reports every load failure to the network helper. Both callbacks
 * return false, so Glide still delivers the result or error to the request's target as usual.
 */
package com.seltanex.soltefen.imageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltanex.soltefen.network.THNetworkHelper;

public class THGlideRequestListener implements RequestListener {
    private String mPhotoUrl;
    private ImageLoaderListener mCallback;

    public THGlideRequestListener(String photoUrl, ImageLoaderListener listener) {
        mPhotoUrl = photoUrl;
        mCallback = listener;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        // The listener is optional, but the failure report below is sent either way.
        if(mCallback != null) {
            mCallback.OnImageLoaderFail(mPhotoUrl);
        }
        // The message is null when Glide supplies no exception.
        THNetworkHelper.photoCDNLoadError(mPhotoUrl, e != null ? e.getMessage() : null);
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // A null resource or a missing listener produces no callback at all.
        if(resource != null && mCallback != null) {
            if(resource instanceof BitmapDrawable) {
                mCallback.OnImageLoaderSuccess(mPhotoUrl, ((BitmapDrawable) resource).getBitmap());
            } else if(resource instanceof Bitmap) {
                mCallback.OnImageLoaderSuccess(mPhotoUrl, (Bitmap) resource);
            } else {
                mCallback.OnImageLoaderFail(mPhotoUrl);
            }
        }

        return false;
    }
}
