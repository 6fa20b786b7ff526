package app.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewDrawableTarget extends l2.f_2 {
    public int roundness;
    public ImageViewDrawableTarget(ImageView view, int roundness) {
        super(view);
        this.roundness = roundness;
    }

    @Override
    public void n(Object resource) {
        applyDrawable((Drawable) resource);
    }

    /**
     * Drawables of type f2.c_2 receive the roundness value before being set on the view; any other
     * drawable is set unchanged.
     */
    public void applyDrawable(Drawable drawable) {
        if (drawable instanceof f2.c_2)
            ((f2.c_2)drawable).n(roundness);
        ((ImageView) this.c).setImageDrawable(drawable);
    }
}
