/*
 * Glide target that shows a GifDrawable in its ImageView after setting its loop count to the value
 * fixed at construction, so every GIF delivered to this target plays with that same count.
 */
package com.seltanex.soltefen.helper.ImageLoader;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.ImageViewTarget;

public class GifDrawableImageViewTarget extends ImageViewTarget<GifDrawable> {
    private int mLoopCount;

    public GifDrawableImageViewTarget(ImageView view, int loopCount) {
        super(view);
        mLoopCount = loopCount;
    }

    @Override
    protected void setResource(GifDrawable resource) {
        // A cleared target gets null; only a loaded GIF takes the loop count.
        if (resource != null) {
            resource.setLoopCount(mLoopCount);
        }
        view.setImageDrawable(resource);
    }
}
