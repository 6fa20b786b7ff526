/*
 * Lets Universal Image Loader deliver its result as a view's background instead of an ImageView's
 * content: both the drawable path and the bitmap path end in setBackgroundDrawable, with a bitmap
 * wrapped in a BitmapDrawable first.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class BackgroundViewAware extends ViewAware {

    private ImageSize imageSize;

    public BackgroundViewAware(View view) {
        super(view);
    }

    public BackgroundViewAware(View view, ImageSize imageSize) {
        super(view);
        this.imageSize = imageSize;
    }

    @Override
    protected void setImageDrawableInto(Drawable drawable, View view) {
        view.setBackgroundDrawable(drawable);
    }

    @Override
    protected void setImageBitmapInto(Bitmap bitmap, View view) {
        view.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    @Override
    public int getWidth() {
        // The loader sizes its decode from these values, so passing 100x100, as the activity does,
        // keeps the background bitmap small whatever the view measures; with no size given,
        // ViewAware's own measurement is used.
        return imageSize == null ? super.getWidth() : imageSize.getWidth();
    }

    @Override
    public int getHeight() {
        return imageSize == null ? super.getHeight() : imageSize.getHeight();
    }
}
