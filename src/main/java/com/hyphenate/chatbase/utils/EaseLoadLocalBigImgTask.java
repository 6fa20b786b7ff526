package com.hyphenate.chatbase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.hyphenate.chatbase.model.EaseImageCache;
import com.hyphenate.util.ImageUtils;

import uk.co.senab.photoview.PhotoView;

/**
 * Decodes a local chat picture scaled to about width x height off the main thread, caches it in
 * EaseImageCache under its path and shows it in the photo view; the progress bar is shown while
 * it decodes.
 */
public class EaseLoadLocalBigImgTask extends AsyncTask<Void, Void, Bitmap> {

    private final Context context;
    private final String path;
    private final PhotoView photoView;
    private final ProgressBar pb;
    private final int width;
    private final int height;

    public EaseLoadLocalBigImgTask(Context context, String path, PhotoView photoView, ProgressBar pb, int width, int height) {
        this.context = context;
        this.path = path;
        this.photoView = photoView;
        this.pb = pb;
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onPreExecute() {
        if (pb != null) {
            pb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            return ImageUtils.decodeScaleImage(path, width, height);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (pb != null) {
            pb.setVisibility(View.GONE);
        }
        // A failed decode leaves the view as it is.
        if (bitmap != null) {
            EaseImageCache.getInstance().put(path, bitmap);
            if (photoView != null) {
                photoView.setImageBitmap(bitmap);
            }
        }
    }
}
