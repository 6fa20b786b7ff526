/*
 * Request listener for SVG loads decoded as PictureDrawable. It switches the target ImageView's
 * layer type and reports the outcome to an ImageLoaderListener2.
 */
package com.seltanex.soltefen.helper.ImageLoader.version2;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.seltanex.soltefen.helper.ImageLoader.THGlideLoaderException;

public class SvgSoftwareLayerSetter2 implements RequestListener<PictureDrawable> {
    private final ImageLoaderListener2 listener;
    public String mPhotoUrl;

    public SvgSoftwareLayerSetter2(String mPhotoUrl, ImageLoaderListener2 listener) {
        this.mPhotoUrl = mPhotoUrl;
        this.listener = listener;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<PictureDrawable> target, boolean isFirstResource) {
        // Assumes the target wraps an ImageView; any other target type throws ClassCastException
        // here.
        ImageView view = ((ImageViewTarget<?>) target).getView();
        view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
        if(listener!=null){
            THGlideLoaderException gle = new THGlideLoaderException();
            int errorCode = gle.reportGlideLoadError(mPhotoUrl, e);
            listener.OnImageLoaderFail(mPhotoUrl, errorCode);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(PictureDrawable resource, Object model, Target<PictureDrawable> target, DataSource dataSource, boolean isFirstResource) {
        ImageView view = ((ImageViewTarget<?>) target).getView();
        // A software layer makes the view draw the PictureDrawable in software; failure restores
        // the default layer type instead.
        view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
        if(listener!=null){
            // Success is reported with a null bitmap because the result is a picture, not a
            // Bitmap.
            listener.OnImageLoaderSuccess(mPhotoUrl, null);
        }
        return false;
    }
}
