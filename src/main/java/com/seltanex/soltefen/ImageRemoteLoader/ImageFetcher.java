/*
 * Turns an ImageData into a Bitmap, choosing the source by mType. Resources are decoded directly,
 * URL requests come from the bitmap cache (and from the network only when asked), and local photos
 * or videos are decoded, rotated and resized. A stored thumbnail is used only when it is large
 * enough; otherwise the full file is decoded. Rounded results are also written to the disk cache
 * under the URL plus ROUNDED_CORNER_URL_SUFFIX, and failures while downloading or decoding files
 * are caught and give null.
 */
package com.seltanex.soltefen.ImageRemoteLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ViewHelper;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.io.IOHelper;

public class ImageFetcher extends ImageWorker {
	public static final String ROUNDED_CORNER_URL_SUFFIX = "!rounded";
	
	private static ImageFetcher sInstance;
	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static ImageFetcher getInstance() {
		if(sInstance == null)
			sInstance = new ImageFetcher();
		return sInstance;
	}	
	
	 public interface OnLoadCompleteListener {
	        void onComplete(int Event, Bitmap bmp);
	  }		
	 
	public void loadImageWithDataBmp(String requester,ImageData request, Bitmap bmp,
            ImagePlus imageView, OnLoadCompleteListener listener ) {
		loadImageWithBmp(requester,request, bmp,imageView, listener);
	}	 
	 
	
	public void getRemoteImage(String requester, Context context,
			ImageData data, ImagePlus iv) {   
        super.getRemoteImage(requester,context, data, iv);	
    }
	
	@Override
	public Bitmap processBitmap(ImageData data , boolean justGetRemoteNoSet, long fileLen) {
		Bitmap bitmap = null;
		// Type 1: with justGetRemoteNoSet false only the cache is consulted, so a miss returns
		// null; with true the URL is always fetched and decoded, replacing any cached hit.
		if(data.mType == 1) {		
			bitmap = getLocalCacheBitmap(data.mUrlOrPath, data.mWidth, data.mHeight, data.mFullView, data.mRound);
			if (bitmap == null || justGetRemoteNoSet) {
				if (justGetRemoteNoSet) {
					bitmap = getDecodeFileFromUrl(data.mUrlOrPath, data.mWidth, data.mHeight, data.mFullView, data.mRound);
				}
			}
		}else if (data.mType == 0) {
			bitmap = BitmapFactory
					.decodeResource(Global.getResources(), data.mResId);
		}else if (data.mType == 3) {
			// Type 3: full-view requests try the smaller stored thumbnail first; the others decode
			// the file directly.
			if (data.mFullView) {
				bitmap = getFangLocalImageFromPath(Global.mContext,data.mOrien,
						data.mFullView,data.mWidth,
						data.mHeight,data.mUrlOrPath,data.mAndroidId,data.mIsVideo);
			} else {
				bitmap = getLocalImageFromPath(Global.mContext,data.mOrien,
						data.mFullView,data.mWidth,
						data.mHeight,data.mUrlOrPath,data.mAndroidId,data.mIsVideo);
			}
		} else if (data.mType == 2) {
			// Type 2: a square the width of a thumbnail, taken through the same thumbnail-first
			// path.
			bitmap = getLocalProcessImageFromPath(Global.mContext,data.mOrien,
					data.mUrlOrPath,data.mAndroidId,data.mIsVideo);
		}
		// Any other mType gives null.
		return bitmap;
	}
	
	private static Bitmap getLocalCacheBitmap(String url, int w, int h, boolean fullView, boolean roundedCorner){
		Bitmap bitmap = null;
		if (!TextUtils.isEmpty(url)) {
			Bitmap bmp = SC.getBitmapFromCache(url);
			// A w of -1 skips resizing; h is not checked.
			if (bmp != null && w != -1) {
				bmp = com.seltanex.soltefen.helper.ImageHelper.resizeBitmap(w, h, bmp, fullView);
			}
			if(bmp != null){
				// If rounding gives null, bitmap stays null.
				if(roundedCorner){
					bmp = getRounderCornerBitmap(bmp, url);
					if(bmp != null){
						bitmap = bmp;
					}
				}else{
					bitmap = bmp;
				}
			}
		}
		return bitmap;
	}
	
	private static Bitmap getDecodeFileFromUrl( String url, int w, int h, boolean fullView, boolean roundedCorner) {
		Bitmap mTMPBitmap = null;

		try {
			mTMPBitmap = IOHelper.getDrawableFromUrl(Global.packageName, url);
			if (w != -1) {
				mTMPBitmap = com.seltanex.soltefen.helper.ImageHelper.resizeBitmap(w, h, mTMPBitmap, fullView);
			}
		} catch (Exception e) {
		mTMPBitmap = null;
			LogHelper.e("processBitmap end", Thread.currentThread().getName() + " Exception ");
		} catch (OutOfMemoryError e) {
		mTMPBitmap = null;
			LogHelper.e("processBitmap end", Thread.currentThread().getName() + " OutOfMemoryError ");
		}
        
		// Rounding also runs after a failed download; getRounderCornerBitmap returns null for a
		// null input.
		if(roundedCorner)
			mTMPBitmap = getRounderCornerBitmap(mTMPBitmap, url);
		return mTMPBitmap;
	}
	
	/**
	 * Loads a local image, rotated and resized to the given size.
	 */
	private static Bitmap getLocalImageFromPath(Context mContext,int orien,boolean fullView,int width,
			int height,String path,long androidId,boolean video) {
	
			Bitmap bitmap = null;
			
			try {
				// Decodes, then rotates by orien, then resizes to width by height; any exception
				// along the way gives null.
				Bitmap mTMPBitmap = ViewHelper.getImgFromPath(mContext,width, height, -1,path,video);
				mTMPBitmap = ViewHelper.rotateBitmap(orien, mTMPBitmap);
				bitmap = com.seltanex.soltefen.helper.ImageHelper.resizeBitmap(width, height, mTMPBitmap,
						fullView);
			} catch (Exception e) {
			} 
			return bitmap;
	}
	
	/**
	 * 原图调到裁/缩圖
	 */
	private static Bitmap getFangLocalImageFromPath(Context mContext,int orien,boolean fullView,int width,
			int height,String path,long androidId,boolean video) {
			Bitmap bitmap = null;
			try {
				bitmap = ImageHelper.getOriginThumbnail(path, !video);
				if (bitmap != null) {
					Bitmap mTMPBitmap = ViewHelper.rotateBitmap(orien, bitmap);
					// The rotated thumbnail is kept only if it is at least the requested size in
					// both dimensions, or at any size for video; for a 200x200 request, a 160x120
					// thumbnail is rejected and the file is decoded in full below.
					if (mTMPBitmap != null && 
							((mTMPBitmap.getHeight() >= height && mTMPBitmap.getWidth() >= width) || video) 
								) {
						bitmap = com.seltanex.soltefen.helper.ImageHelper.resizeBitmap(width, height, mTMPBitmap,
							fullView);
					} else				
						bitmap = null;
				}		
				
				// Also reached when no thumbnail exists or rotation returns null.
				if(bitmap == null)
					bitmap = getLocalImageFromPath(mContext,orien,
							fullView,width,
							height,path,androidId,video);
			} catch (Exception e) {
				bitmap = null;
			} 
			return bitmap;
	}
	
	/**
	 * 
	 * 只要处理图片,图片调到裁/缩圖
	 */
	private static Bitmap getLocalProcessImageFromPath(Context mContext,int orien,
			String path,long androidId,boolean mIsVideo) {
		Bitmap bmp = getFangLocalImageFromPath(mContext,orien,
				true,Global.getThumbWidth(),Global.getThumbWidth(),path,androidId,mIsVideo);
		return bmp;
	}
	
	private static Bitmap getRounderCornerBitmap(Bitmap bitmap, String url){
		if(bitmap == null)
			return null;
		// The corner radius is half the width, so a 100-pixel-wide bitmap gets a radius of 50.
		bitmap = ImageHelper.getSmallRounderCornerBitmap(bitmap, bitmap.getWidth() / 2);
		// PNG keeps the transparent corners, and the suffixed key keeps this entry apart from the
		// plain URL's.
		IOHelper.cacheBitmap(Global.packageName, url+ROUNDED_CORNER_URL_SUFFIX, bitmap, Bitmap.CompressFormat.PNG);
		return bitmap;
	}

}
