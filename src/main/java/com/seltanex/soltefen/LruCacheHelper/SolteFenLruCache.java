/*
 * Keeps a process-wide LRU memory cache of bitmaps, sized in kilobytes, under string keys built
 * from ImageData. initialize must run before any get or add, because mMemoryCache stays null until
 * then. Cache reads drop recycled bitmaps, and writes never replace a live entry. The key format
 * depends on the image type, size, orientation and round or full-view flags.
 */
package com.seltanex.soltefen.LruCacheHelper;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.seltanex.soltefen.ImageRemoteLoader.ImageData;

public class SolteFenLruCache {
	/**
	 * Type codes compared with ImageData.mType to choose the key format.
	 */
	public static final int IMAGE_TYPE_RES = 0;
	public static final int IMAGE_TYPE_URL = 1;
	public static final int IMAGE_TYPE_LOCAL_PROCESS = 2;
	public static final int IMAGE_TYPE_LOCAL_PATH = 3;
	public static LruCache<String, Bitmap> mMemoryCache;

	public static boolean inited = false;

	public static void initialize() {
		if (!inited) {
			// maxMemory() is in bytes; the cache is sized in KB
			final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
			// A quarter of the heap limit: a 262144 KB limit gives a 65536 KB cache.
			final int cacheSize = maxMemory / 4;
			mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {

				@Override
				protected int sizeOf(String key, Bitmap bitmap) {
					// Size in whole KB, by integer division: a 100x100 ARGB_8888 bitmap is 400 *
					// 100 / 1024 = 39. A bitmap under 1024 bytes counts as 0.
					return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
				}

				// Bitmaps removed or replaced are recycled here; evicted ones may still be on
				// screen, so they are left to the garbage collector
				@Override
				protected void entryRemoved(boolean evicted, String key,
						Bitmap oldValue, Bitmap newValue) {
					super.entryRemoved(evicted, key, oldValue, newValue);
					if (!evicted) {
						(oldValue).recycle();
					}
				}
			};
		}
	}

	public static void addBitmapToMemoryCache(String key, Bitmap bitmap) {
		// The put happens only when the key is non-empty, the bitmap is live and no live bitmap is
		// cached under the key, so an existing entry is kept and the new bitmap is not stored.
		if (getBitmapFromMemCache(key) == null 
				&& !TextUtils.isEmpty(key) && bitmap!=null && !bitmap.isRecycled() ) {
			mMemoryCache.put(key, bitmap);
		} 

	}

	public static Bitmap getBitmapFromMemCache(String key) {
		Bitmap tmpBitmap = mMemoryCache.get(key);

		// A recycled entry is removed and reported as a miss; removing an absent key changes
		// nothing.
		if (tmpBitmap == null || tmpBitmap.isRecycled()) {
			mMemoryCache.remove(key);
			tmpBitmap = null;
		}
		return tmpBitmap;
	}

	public static String getKeyResourceString(int id) {
		// For id 5 this gives "resId=5".
		return new StringBuilder("resId=").append(id).toString();
	}

	public static String getKeyUploadString(String url, int orien) {
		// For path "/p.jpg" and orientation 90 this gives "locale_Process_path/p.jpg?orien=90";
		// size is not part of the key.
		return new StringBuilder("locale_Process_path").append(url)
				.append("?orien=").append(orien).toString();
	}

	private static String getLocalKeyStringFromPathWHO(String path, int w,
			int h, int orien, boolean fullView) {
		// For "/p.jpg", 200, 100, 0, false this gives
		// "locale_path/p.jpg!200*100?orien=0*fullView=false".
		return new StringBuilder("locale_path").append(path).append("!")
				.append(w).append("*").append(h).append("?orien=").append(orien)
				.append("*fullView=").append(fullView).toString();
	}

	public static String getThumbKeyForUrl(String mUrl, int w, int h) {
		// Same as the plain URL key with "!thumb" added, so thumbnails never share an entry with
		// full images.
		return new StringBuilder("url").append(mUrl).append("!").append(w)
				.append("*").append(h).append("!").append("thumb").toString();
	}

	public static String getKeyForUrl(String mUrl, int w, int h) {
		return new StringBuilder("url").append(mUrl).append("!").append(w)
				.append("*").append(h).toString();
	}

	public static String getKeyForUrl(String mUrl, int w, int h,
			boolean isRound, boolean full) {
		// The round suffix wins over full view: for url u at 200x100 round gives "url" + u +
		// "!200*100!round".
		if (isRound) {

			return new StringBuilder("url").append(mUrl).append("!").append(w)
					.append("*").append(h).append("!").append("round")
					.toString();
		} else if (full) {

			return new StringBuilder("url").append(mUrl).append("!").append(w)
					.append("*").append(h).append("!").append("fullView")
					.toString();
		} else {
			return getKeyForUrl(mUrl, w, h);
		}
	}

	public static String getKeyForImageData(ImageData mData) {
		String tmpString = null;
		// Resource images are keyed by id alone, so their size does not affect the key. Any type
		// not listed returns null.
		switch (mData.mType) {
		case IMAGE_TYPE_LOCAL_PATH:
			tmpString = getLocalKeyStringFromPathWHO(mData.mUrlOrPath,
					mData.mWidth, mData.mHeight, mData.mOrien, mData.mFullView);
			break;
		case IMAGE_TYPE_LOCAL_PROCESS:
			tmpString = getKeyUploadString(mData.mUrlOrPath, mData.mOrien);
			break;
		case IMAGE_TYPE_RES:
			tmpString = getKeyResourceString(mData.mResId);
			break;
		case IMAGE_TYPE_URL:
			if (mData.mRound) {
				tmpString = getKeyForUrl(mData.mUrlOrPath, mData.mWidth,
						mData.mHeight, mData.mRound, false);
			} else if (mData.mFullView) {
				tmpString = getKeyForUrl(mData.mUrlOrPath, mData.mWidth,
						mData.mHeight, mData.mRound, mData.mFullView);
			} else {
				tmpString = getKeyForUrl(mData.mUrlOrPath, mData.mWidth,
						mData.mHeight);
			}

			break;

		default:
			break;
		}
		return tmpString;
	}

}
