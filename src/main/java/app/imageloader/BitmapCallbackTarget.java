package app.imageloader;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import imageload.ImageLoadCallback;

public class BitmapCallbackTarget extends l2.i {
    public final String key;
    public final ImageLoadCallback listener;

    public BitmapCallbackTarget(String key, ImageLoadCallback listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void b(Object resource, m2.f_2 transition) {
        deliverResult((Drawable) resource, transition);
    }

    /**
     * Without a listener this does nothing. f2.c_2 and BitmapDrawable yield a bitmap. Other
     * non-null drawables report nothing, and null reports the catch-all code 109.
     */
    public void deliverResult(Drawable resource, m2.f_2 transition) {
        if(listener == null) {
            return;
        }
        if(resource != null) {
            if (resource instanceof f2.c_2) {
                listener.OnImageLoaderSuccess(key, ((f2.c_2)resource).f());
            }else if(resource instanceof BitmapDrawable) {
                listener.OnImageLoaderSuccess(key, ((BitmapDrawable)resource).getBitmap());
            }
        }else {
            listener.OnImageLoaderFail(key, 109);
        }
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
    }
}
