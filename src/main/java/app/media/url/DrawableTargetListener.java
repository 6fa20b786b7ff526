/*
 * Glide target that draws nothing and only turns a loaded Drawable into a Bitmap for an
 * ImageLoadListener, reporting under the url given at construction.
 */
package app.media.url;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class DrawableTargetListener extends SimpleTarget<Drawable> {
    public final ImageLoadListener listener;
    public final String url;

    public DrawableTargetListener(String str, ImageLoadListener loadListener) {
        this.url = str;
        this.listener = loadListener;
    }

    @Override
    public void onLoadFailed(Drawable targetPlaceholder) {
        super.onLoadFailed(targetPlaceholder);
        // With no listener the failure is dropped silently.
        if (this.listener != null) {
            this.listener.OnImageLoaderFail(this.url, 109);
        }
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        notifyListener(resource, transition);
    }

    /**
     * GIFs report their first frame and BitmapDrawables their bitmap; any other drawable type
     * gives no callback at all, and a null drawable is reported as a failure with the same code as
     * onLoadFailed.
     */
    public void notifyListener(Drawable drawable, Transition<? super Drawable> transition) {
        if (this.listener == null) {
            return;
        }
        if (drawable != null) {
            if (drawable instanceof GifDrawable) {
                this.listener.OnImageLoaderSuccess(this.url, ((GifDrawable) drawable).getFirstFrame());
            } else if (drawable instanceof BitmapDrawable) {
                this.listener.OnImageLoaderSuccess(this.url, ((BitmapDrawable) drawable).getBitmap());
            }
        } else {
            this.listener.OnImageLoaderFail(this.url, 109);
        }
    }
}
