package com.seltanex.soltefen.ImageRemoteLoader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * A Drawable attached to the imageView while the work is in progress.
 * Holds weak references to the worker task and to the requested image data.
 */
public class AsyncDrawableWithData extends BitmapDrawable {
    /**
     * Weak references keep this placeholder from holding the task or the request alive. Both
     * getters return null after collection.
     */
    private WeakReference<Object> taskReference;
    private final WeakReference<ImageData> imageDataReference;

    public AsyncDrawableWithData(Resources res, Bitmap bitmap, ImageData imageData) {
        super(res, bitmap);
        imageDataReference = new WeakReference<ImageData>(imageData);
    }

    public Object getTaskReference () {
        if(taskReference != null) {
        	return taskReference.get();
        }
        return null;
    }
    
    public void setTaskReference(Object tr) {
        taskReference = new WeakReference<Object>(tr);
    }
    
    /**
     * ImageProcessLoader compares this result by identity with its queued ImageData.
     */
    public ImageData getImageData() {
        return imageDataReference.get();
    }
}
