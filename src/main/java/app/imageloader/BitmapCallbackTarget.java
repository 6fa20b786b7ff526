/*
 * A Glide target that hands a loaded image to an ImageLoadCallback together with the key given at
 * construction. Glide calls onResourceReady, which casts the resource to Drawable and passes it to
 * deliverResult; that method turns it into a Bitmap for the listener.
 */
package app.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import app.imageload.ImageLoadCallback;

public class BitmapCallbackTarget extends com.bumptech.glide.request.target.SimpleTarget {
    public final String key;
    public final ImageLoadCallback listener;

    public BitmapCallbackTarget(String key, ImageLoadCallback listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        // A resource that is not a Drawable makes this cast throw a ClassCastException before any
        // listener call.
        deliverResult((Drawable) resource, transition);
    }

    /**
     * Without a listener this does nothing. GifDrawable and BitmapDrawable yield a bitmap. Other
     * non-null drawables report nothing, and null reports the catch-all code 109.
     */
    public void deliverResult(Drawable resource, com.bumptech.glide.request.transition.Transition transition) {
        if(listener == null) {
            return;
        }
        if(resource != null) {
            if (resource instanceof com.bumptech.glide.load.resource.gif.GifDrawable) {
                // For an animated GIF, only the first frame reaches the listener.
                listener.OnImageLoaderSuccess(key, ((com.bumptech.glide.load.resource.gif.GifDrawable)resource).getFirstFrame());
            }else if(resource instanceof BitmapDrawable) {
                listener.OnImageLoaderSuccess(key, ((BitmapDrawable)resource).getBitmap());
            }
        }else {
            listener.OnImageLoaderFail(key, 109);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        // Does nothing beyond the superclass.
        super.onLoadStarted(placeholder);
    }
}
