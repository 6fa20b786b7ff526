/*
 * Gets a thumbnail bitmap for an id at a target size. It looks first in the in-memory LRU cache,
 * and otherwise resizes the bitmap held in SC's cache. The result is then stored in memory under a
 * key built from the id and both dimensions.
 */
package com.seltanex.soltefen.controls.task;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.seltanex.soltefen.LruCacheHelper.SolteFenLruCache;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.helper.ViewHelper;

import me.garvanor.foundation.helper.LogHelper;

public class ImagePlusTaskPool {
	public static Bitmap getImageThumb(final String fullUID,int targetWidth,int targetHeight) {
		String key = SolteFenLruCache.getThumbKeyForUrl(fullUID, targetWidth, targetHeight);
		Bitmap ret = null;
		ret = SolteFenLruCache.getBitmapFromMemCache(key);
		// A recycled bitmap counts as a miss, so it is rebuilt and stored again under the same
		// key.
		if (ret != null && !ret.isRecycled())
			return ret;
		else
			ret = null;

		ret = ImagePlusTaskPool.getLocalCacheThumbBitmap(fullUID, targetWidth, targetHeight);
		if (ret != null)
			SolteFenLruCache.addBitmapToMemoryCache(key, ret);

		return ret;
	}
	
	private static Bitmap getLocalCacheThumbBitmap(final String fullUID,
			int targetWidth,int targetHeight) {
		Bitmap localThumb = null;
		try {
			// Empty ids return null without touching either cache.
			if (TextUtils.isEmpty(fullUID))
				localThumb = null;
			else {
				localThumb = SC.getBitmapFromCache(fullUID);
				localThumb = com.seltanex.soltefen.helper.ImageHelper.resizeBitmap(targetWidth, targetHeight,
						localThumb, false);
				LogHelper.v("getLocalCacheThumbBitmap after",localThumb.getWidth()+" "+localThumb.getHeight()
						+" "+targetWidth+" "+targetHeight);
			}
		} catch (Exception e) {
			localThumb = null;
		}
		// Exceptions are swallowed. The caller then gets null.
		return localThumb;
	}
}
