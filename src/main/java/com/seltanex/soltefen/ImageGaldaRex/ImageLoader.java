package com.seltanex.soltefen.ImageGaldaRex;

import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.LruCache;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;

import java.util.ArrayList;

/**
 * Loads the thumbnails of local gallery items ({@link IImage#thumbBitmap}) on one background
 * thread, newest request first, and keeps them in a memory cache. The callback runs on the loader
 * thread; callers post to their own handler to touch views.
 */
public class ImageLoader {

    /** Told the thumbnail (null when it can't be read) and whether it came from the cache. */
    public interface LoadedCallback {
        void run(Bitmap bitmap, boolean isInCache);
    }

    private final ContentResolver mCr;
    /** The owner's UI handler; kept for callers that post results to it. */
    private final Handler mHandler;
    private final ArrayList<WorkItem> mQueue = new ArrayList<>();
    private final LruCache<String, Bitmap> mCache;
    private Thread mDecodeThread;
    private boolean mDone;

    public ImageLoader(Context context, ContentResolver cr, Handler handler) {
        mCr = cr;
        mHandler = handler;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryMb = am != null ? am.getMemoryClass() : 32;
        // An eighth of the app's heap for thumbnails.
        mCache = new LruCache<String, Bitmap>(memoryMb * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        start();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public ContentResolver getContentResolver() {
        return mCr;
    }

    /** The cached thumbnail of this item, or null. */
    public Bitmap getCachedBitmap(IImage image) {
        String key = keyOf(image);
        if (key == null) return null;
        Bitmap bitmap = mCache.get(key);
        return bitmap != null && !bitmap.isRecycled() ? bitmap : null;
    }

    /**
     * Delivers the thumbnail of image to callback: at once from the cache, else after loading.
     * A request for an item already waiting replaces the old one.
     */
    public void getBitmap(IImage image, LoadedCallback callback, int tag) {
        if (image == null || callback == null) return;
        Bitmap cached = getCachedBitmap(image);
        if (cached != null) {
            callback.run(cached, true);
            return;
        }
        synchronized (mQueue) {
            if (mDone) return;
            for (int i = mQueue.size() - 1; i >= 0; i--) {
                if (mQueue.get(i).mImage.equals(image)) mQueue.remove(i);
            }
            mQueue.add(new WorkItem(image, callback, tag));
            mQueue.notifyAll();
        }
    }

    /** Drops every waiting request. */
    public void clearQueue() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    /** Ends the loader thread; waiting requests are dropped. */
    public void stop() {
        synchronized (mQueue) {
            mDone = true;
            mQueue.clear();
            mQueue.notifyAll();
        }
        if (mDecodeThread != null) {
            mDecodeThread.interrupt();
            mDecodeThread = null;
        }
        mCache.evictAll();
    }

    private void start() {
        mDecodeThread = new Thread(new Runnable() {
            public void run() {
                while (true) {
                    WorkItem workItem;
                    synchronized (mQueue) {
                        while (!mDone && mQueue.isEmpty()) {
                            try {
                                mQueue.wait();
                            } catch (InterruptedException e) {
                                return;
                            }
                        }
                        if (mDone) return;
                        // The newest request first: it is the one on screen now.
                        workItem = mQueue.remove(mQueue.size() - 1);
                    }
                    Bitmap bitmap = null;
                    try {
                        bitmap = workItem.mImage.thumbBitmap(false);
                        if (bitmap == null && !workItem.mImage.isVideo()) {
                            bitmap = workItem.mImage.thumbBitmap(true);
                        }
                    } catch (OutOfMemoryError e) {
                        mCache.evictAll();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    String key = keyOf(workItem.mImage);
                    if (bitmap != null && key != null) mCache.put(key, bitmap);
                    workItem.mOnLoadedRunnable.run(bitmap, false);
                }
            }
        }, "image-loader");
        mDecodeThread.setPriority(Thread.MIN_PRIORITY);
        mDecodeThread.start();
    }

    private static String keyOf(IImage image) {
        if (image == null) return null;
        return image.fullSizeImageUri() != null ? image.fullSizeImageUri().toString() : image.getDataPath();
    }
}
