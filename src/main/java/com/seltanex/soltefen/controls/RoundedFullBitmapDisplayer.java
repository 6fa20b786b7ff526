package com.seltanex.soltefen.controls;

import android.graphics.Bitmap;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image-loader displayer for avatars: the bitmap is rounded all the way, to a circle whose
 * diameter is the shorter side of the bitmap (a non-square bitmap is cut to its centre square).
 */
public class RoundedFullBitmapDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        android.view.View view = imageAware.getWrappedView();
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(
                view != null ? view.getResources() : null, bitmap);
        drawable.setCircular(true);
        drawable.setAntiAlias(true);
        imageAware.setImageDrawable(drawable);
    }
}
