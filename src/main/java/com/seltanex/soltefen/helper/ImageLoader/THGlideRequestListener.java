/*
 * Base Glide RequestListener that turns Glide's load results into ImageLoaderListener calls with a
 * Bitmap or an error code. The constructor can tag the ImageView with the photo path's string.
 * onLoadFailed reports the error through THGlideLoaderException, optionally loads an error image
 * and notifies the callback. It calls the overridable retry hook only while the view's tag still
 * equals this path. Both callbacks return false, so Glide goes on with its own target handling.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seltanex.soltefen.R;
import com.soltefen.th_base.media.photos.ImageLoaderListener;

import java.lang.ref.WeakReference;

public class THGlideRequestListener implements RequestListener {
    public Object mPhotoUrl;
    /**
     * Held weakly so that a pending request does not keep a destroyed view alive.
     */
    private final WeakReference<ImageView> mImageView;
    private final ImageLoaderListener mCallback;
    private final boolean needAutoErrorImage;
    public int retryCount;

    public THGlideRequestListener(Object photoPath, ImageView imageView, boolean needAutoErrorImage, int retryCount, ImageLoaderListener callback) {
        this(photoPath, imageView, needAutoErrorImage, retryCount, callback, true);
    }

    public THGlideRequestListener(Object photoPath, ImageView imageView, boolean needAutoErrorImage, int retryCount, ImageLoaderListener callback, boolean addUrlTag) {
        mPhotoUrl = photoPath;
        // The tag marks which path the view currently expects; a view reused for another load gets
        // a new tag, which blocks retries from stale requests.
        if (imageView != null && addUrlTag)
            imageView.setTag(R.id.imageLoadListener, convertString(photoPath));
        mImageView = new WeakReference<>(imageView);
        this.needAutoErrorImage = needAutoErrorImage;
        this.retryCount = retryCount;
        this.mCallback = callback;
    }

    /**
     * Empty hook; a subclass overrides it to start another load.
     */
    public void retry(int retryCount, String photoUrl, int errorCode){}

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        THGlideLoaderException gle = new THGlideLoaderException();
        // The same error code feeds the error image and the callback, so the two agree.
        int errorCode = gle.reportGlideLoadError(convertString(mPhotoUrl), e);
        if (needAutoErrorImage)
            gle.loadErrorImage(errorCode, mImageView);
        if (mCallback != null)
            mCallback.OnImageLoaderFail(convertString(mPhotoUrl), errorCode);

        // Example: a listener for "a.jpg" whose view has since been tagged "b.jpg" fails the
        // equals test and does not retry; a negative retryCount disables retries.
        if (retryCount >= 0 && mImageView != null && mImageView.get() != null
                && !TextUtils.isEmpty(convertString(mPhotoUrl))
                && TextUtils.equals(String.valueOf(mImageView.get().getTag(R.id.imageLoadListener)), convertString(mPhotoUrl))) {
            retry(retryCount, convertString(mPhotoUrl), errorCode);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // A null resource triggers no callback at all.
        if (resource != null) {
            if (resource instanceof BitmapDrawable) {
                BitmapDrawable tmp = (BitmapDrawable) resource;
                if (mCallback != null)
                    mCallback.OnImageLoaderSuccess(convertString(mPhotoUrl), tmp.getBitmap());
            } else if (resource instanceof Bitmap) {
                Bitmap tmp = (Bitmap) resource;
                if (mCallback != null)
                    mCallback.OnImageLoaderSuccess(convertString(mPhotoUrl), tmp);
            } else if (resource instanceof GifDrawable) {
                GifDrawable tmp = (GifDrawable) resource;
                Bitmap frame = tmp.getFirstFrame();
                if (mCallback != null)
                    mCallback.OnImageLoaderSuccess(convertString(mPhotoUrl), frame);
            } else {
                // Any other resource type counts as a failure with a ClassCastException cause, so
                // the caller still gets an error code.
                THGlideLoaderException gle = new THGlideLoaderException();
                int errorCode = gle.reportGlideLoadError(convertString(mPhotoUrl), new GlideException("资源强转失败:" + resource.getClass().getName(), new ClassCastException()));
                if (needAutoErrorImage)
                    gle.loadErrorImage(errorCode, mImageView);
                if (mCallback != null)
                    mCallback.OnImageLoaderFail(convertString(mPhotoUrl), errorCode);
            }
        }
        return false;
    }

    /**
     * Returns null for null, which the TextUtils checks treat as an empty path.
     */
    private String convertString(Object o) {
        if (o != null)
            return o.toString();
        return null;
    }
}
