/*
 * Runs one background decode thread per tag. The thread is fed by a first-in, first-out queue of
 * requests guarded by mQueue's monitor. Callers get the shared loader from instance and enqueue
 * work with getBitmap. The worker decodes each item through ImageFetcher, stores non-null results
 * in the memory cache, and calls the item's callback on the worker thread, but only if the target
 * view still shows that same request. stop sets mDone and joins the thread, and getBitmap starts a
 * new thread when the old one is missing or dead.
 */
package com.seltanex.soltefen.ImageGaldaRex;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.seltanex.soltefen.ImageRemoteLoader.AsyncDrawableWithData;
import com.seltanex.soltefen.ImageRemoteLoader.ImageData;
import com.seltanex.soltefen.ImageRemoteLoader.ImageFetcher;
import com.seltanex.soltefen.LruCacheHelper.SolteFenLruCache;
import com.seltanex.soltefen.controls.ImagePlus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import me.garvanor.foundation.helper.LogHelper;

public class ImageProcessLoader {
    private static final String TAG = "ImageProcessLoader";
    private ContentResolver mCr;
	/**
	 * Pending requests, oldest first; every read or change of this list happens while holding its
	 * monitor, which is also what the worker waits on.
	 */
	private final ArrayList<WorkItem> mQueue = new ArrayList<WorkItem>();
	private Thread mDecodeThread;
	/**
	 * Written under the mQueue lock and read by the worker under that same lock, so the worker
	 * sees it once notifyAll wakes it.
	 */
	private boolean mDone;
	
	/**
	 * Loaders keyed by tag and shared across the process; entries are never removed, so a stopped
	 * loader can still be returned and restarted later.
	 */
	private static Hashtable<String, ImageProcessLoader> mWorkList = new Hashtable<String, ImageProcessLoader>();
	
	public ImageProcessLoader(ContentResolver cr, String tag) {
        mCr = cr;
        start(tag);
	}

	public interface LoadedCallback {
		void run(ImagePlus imageView, Bitmap bitmap, ImageData mImageData);
	}

	private static class WorkItem {
		/**
		 * Weak, so a request waiting in the queue does not keep a discarded view alive.
		 */
		final WeakReference<ImagePlus> imageViewReference;
		ImageData mImageData;
		LoadedCallback mOnLoadedRunnable;
		
		WorkItem(ImagePlus view, ImageData image, LoadedCallback onLoadedRunnable) {
			imageViewReference = new WeakReference<ImagePlus>(view);
			mImageData = image;
			this.mOnLoadedRunnable = onLoadedRunnable;
		}
		
		/**
		 * Returns the view only if it still carries an AsyncDrawableWithData for this very
		 * ImageData object (identity, not equals); a view that was collected or now shows another
		 * request gives null.
		 */
		private ImagePlus getAttachedImageView() {
            if(imageViewReference != null) {
	            final ImagePlus imageView = imageViewReference.get();
	            final ImageData bitmapWorkerData = getBitmapWorkerTask(imageView);
	
	            if (mImageData == bitmapWorkerData) {
	                return imageView;
	            }
            }
            return null;
		}

        private static ImageData getBitmapWorkerTask(ImagePlus imageView) {
           if(imageView != null) {
	           final Drawable drawable = imageView.getDrawable();
	           if (drawable instanceof AsyncDrawableWithData) {
	               final AsyncDrawableWithData asyncDrawable = (AsyncDrawableWithData) drawable;
	               return asyncDrawable.getImageData();
	           }
           }
           return null;
		}
	}
	
	public static synchronized ImageProcessLoader instance(Context context, String tag) {
		if(!mWorkList.containsKey(tag)) {
			ImageProcessLoader vpl = new ImageProcessLoader(context.getContentResolver(), tag);
			mWorkList.put(tag, vpl);
			return vpl;
		} else {
			return mWorkList.get(tag);
		}
	}	

	/**
	 * If the worker was stopped or has died, stop joins it and clears mDecodeThread so that start
	 * can create a fresh thread; the tag only names that thread.
	 */
	public void getBitmap(ImagePlus image, ImageData mImageData, LoadedCallback imageLoadedRunnable, String tag) {		    
	    if (mDecodeThread == null || !mDecodeThread.isAlive()) {   	
	    	stop();
	    	start(tag);	    	
	    }
		    
		synchronized (mQueue) {
			final WorkItem w = new WorkItem(image, mImageData, imageLoadedRunnable);
			mQueue.add(w);
			mQueue.notifyAll();
		}		
	}

	/**
	 * Removes only a request that is still queued, matched by identity; an item the worker has
	 * already taken keeps running.
	 */
	public boolean cancel(ImageData mImageData) {
		synchronized (mQueue) {
			final int index = findItem(mImageData);
			if (index >= 0) {
				mQueue.remove(index);
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * The caller must hold the mQueue lock; with duplicates only the first match is returned.
	 */
	private int findItem(ImageData mImageData) {
		for (int i = 0, n = mQueue.size(); i < n; i++) {
			if (mQueue.get(i).mImageData == mImageData) {
				return i;
			}
		}
		return -1;
	}

	public int[] clearQueue() {
		synchronized (mQueue) {
			final int n = mQueue.size();
			// The array's length equals the number of dropped requests.
			final int tags[] = new int[n];
			mQueue.clear();
			return tags;
		}
	}	
	
	private void start(String tag) {
		if (mDecodeThread == null) {
			mDone = false;
			mDecodeThread = new Thread(new WorkerThread());
			mDecodeThread.setName("image-loader"+tag);
			LogHelper.e(TAG, "start=" + tag);
			mDecodeThread.start();
		}
	}

	public static void stop(String tag)
	{
		if(mWorkList.containsKey(tag)) {
			LogHelper.e(TAG, "stop=" + tag);
			mWorkList.get(tag).stop();
		}
	}
	public void stop() {
		
		synchronized (mQueue) {
			// Wakes a waiting worker so it sees mDone and leaves its loop.
			mDone = true;
			mQueue.notifyAll();
		}
		if (mDecodeThread != null) {
			try {
				Thread t = mDecodeThread;
		    	// Cancels any thumbnail request the decode thread is waiting on, so join returns.
		    	android.provider.MediaStore.Images.Thumbnails.cancelThumbnailRequest(mCr, -1, t.getId());
		    	t.join();
				// Cleared only after a successful join, which lets start create a new thread.
				mDecodeThread = null;
			} catch (InterruptedException ex) {
			}
		}
	}
	
	public static void stopAll() {
		if(mWorkList.size() > 0) {
			Enumeration<String> en =  mWorkList.keys();
			while(en.hasMoreElements()) {
				String key = en.nextElement();
				ImageProcessLoader loader = mWorkList.get(key);
				loader.stop();
			}
		}		
	}

	private class WorkerThread implements Runnable {
		public void run() {
			while (true) {
				WorkItem item = null;
				Bitmap b = null;

				synchronized (mQueue) {				
					if (mDone) {
						break;
					}
					if (mQueue.isEmpty()) {
						try {
							mQueue.wait();
						} catch (InterruptedException ex) {
						}
						// After waking, loop back to recheck mDone before taking an item.
						continue;
					} else {
						item = mQueue.remove(0);
					}
				}
				// Decoding runs outside the lock so other threads can enqueue or cancel meanwhile;
				// an OutOfMemoryError just leaves b null.
				try {
					b = ImageFetcher.getInstance().processBitmap(item.mImageData, false, 0);
				} catch (OutOfMemoryError e) {
				}
				
				final ImagePlus imageView = item.getAttachedImageView();
				if (b != null) {
					// Cached even when the view is gone, so a later request with the same key can
					// be served from memory.
					SolteFenLruCache.addBitmapToMemoryCache(SolteFenLruCache.getKeyForImageData(item.mImageData), b);
				}
				// The callback runs on this worker thread and may receive a null bitmap.
				if (item.mOnLoadedRunnable != null && imageView != null) {
					item.mOnLoadedRunnable.run(imageView, b, item.mImageData);
				}
			}
		}
	}
}
