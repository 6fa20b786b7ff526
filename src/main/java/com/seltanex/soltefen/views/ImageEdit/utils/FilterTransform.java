/*
 * A Glide BitmapTransformation that passes each decoded bitmap through ImageFilterHelper using the
 * filter named at construction. When the filter returns null, the source bitmap is passed on
 * unchanged; a null source gives null.
 */
package com.seltanex.soltefen.views.ImageEdit.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import velvenor.freedom.imagefilter.ImageFilterHelper;

public class FilterTransform extends BitmapTransformation {

    private String filterName;
    private int radius;

    public FilterTransform(Context context,String filterName) {
        this.filterName = filterName;
    }

    public FilterTransform(Context context, String filterName, int radius) {
        this.filterName = filterName;
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool bitmapPool, Bitmap sourceBitmap, int outWidth, int outHeight) {
        if(sourceBitmap!=null){
            Bitmap filterBmp = ImageFilterHelper.filterImage(sourceBitmap, filterName);
            if(filterBmp!=null)
                return filterBmp;
            else
                return sourceBitmap;
        }
        else
            return null;
    }

    /**
     * Joins the class name with the filter name's hash code, for example a class name followed by
     * the hash of "mono". A null filterName throws NullPointerException here.
     */
    public String getId() {
        return getClass().getName() + filterName.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
