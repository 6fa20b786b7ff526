package app.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends com.bumptech.glide.request.target.ImageViewTarget {
    public int roundness;
    public ImageViewDrawableTarget(ImageView view, int roundness) {
        super(view);
        this.roundness = roundness;
    }

    @Override
    public void setResource(Object resource) {
        applyDrawable((Drawable) resource);
    }

    /**
     * Drawables of type GifDrawable receive the roundness value before being set on the view; any other
     * drawable is set unchanged.
     */
    public void applyDrawable(Drawable drawable) {
        if (drawable instanceof com.bumptech.glide.load.resource.gif.GifDrawable)
            ((com.bumptech.glide.load.resource.gif.GifDrawable)drawable).setLoopCount(roundness);
        ((ImageView) this.view).setImageDrawable(drawable);
    }
}
