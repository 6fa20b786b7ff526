/*
 * Loads the bitmap for a URL, optionally with rounded corners, and reports through
 * OnLoadCompleteListener with 0 for success and 1 for failure. setImageDrawable first tries the
 * in-memory cache, then, for rounded images, rounds a cached original, and otherwise decodes the
 * local file on a new thread. The caller then takes the result with getBitmapAndClear.
 */
package com.seltanex.soltefen.models;

import android.graphics.Bitmap;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SC;
import com.seltanex.soltefen.helper.ImageHelper;

import java.io.IOException;
import java.net.MalformedURLException;

import me.garvanor.foundation.helper.LogHelper;
import me.garvanor.foundation.helper.Util;
import me.garvanor.foundation.io.IOHelper;

public class BitmapModel {
	private String mUrl;
	private Bitmap mBitmap;
	private boolean roundedCorner = false;

	public void setRoundedCorner(boolean isRoundedCorner) {
		this.roundedCorner = isRoundedCorner;
	}
	
	public void setOnLoadCompleteListener(OnLoadCompleteListener listener){
		this.listener = listener;
	}
	
	/**
	 * 设置当前的图片路径并加载图片，结果通过回调返回（0成功，1失败）
	 * @param url
	 * @param referenceFlag
	 */
	public void setImageDrawable(final String url, boolean referenceFlag){
		// mUrl is stored before any return because loadCompleted later uses it for the rounded
		// cache key and the failure log.
		mUrl = url;
		if (Util.isNullOrEmpty(url)) {
			onComplete(1);
			return;
		}
		// Rounded images are cached under url + "!rounded", the same key getRounderCornerBitmap
		// writes.
		mBitmap = SC.getBitmapFromCache(url+ (roundedCorner ? "!rounded" : ""));//先到缓存池拿
		if (mBitmap != null) {
			onComplete(0);
			return;
		}
		if(roundedCorner) {//如果圆角，就先从缓存取原图再做圆角
			mBitmap = getRounderCornerBitmap(SC.getBitmapFromCache(url), url);
			if (mBitmap != null) {
				onComplete(0);
				return;
			}
		}
		// Cache hits call the listener on the caller's thread. On a miss, loadCompleted and the
		// listener run on this background thread instead.
		new Thread() {
			@Override
			public void run() {
				try {
					String path = SC.getLocalePathFromUrl(url);
					mBitmap = SC.getDecodeFile(path);
					loadCompleted(0);
				} catch (MalformedURLException e) {
					loadCompleted(1);
				} catch (IOException e) {
					loadCompleted(1);
				} catch (NullPointerException e){
					loadCompleted(1);
				}
			}
		}.start();
	}
	
	public Bitmap getBitmapAndClear(){
		// Hands the bitmap over and drops the model's reference, so a second call returns null.
		Bitmap tmp = mBitmap;
		mBitmap = null;
		return tmp;
	}
	/**
	 * 把图片做成圆角并缓存
	 * @param bitmap
	 * @param url
	 */
	public static Bitmap getRounderCornerBitmap(Bitmap bitmap, String url) {
		Bitmap bmp = bitmap;
		if(bmp == null)
			return null;
		if (bmp != null) {
			// The radius is half the width; for example, a 120 px wide image gets radius 60. The
			// result is also saved as PNG under url + "!rounded".
			bmp = ImageHelper.getSmallRounderCornerBitmap(bitmap,
					(int) (bitmap.getWidth() / 2));
			IOHelper.cacheBitmap(Global.packageName,
					url+"!rounded", bmp,
					Bitmap.CompressFormat.PNG);
		}
		return bmp;
	}
	
	/**
	 * 下面的都是回调
	 */
	public void loadCompleted(int what) {
		// 0 means the decode finished. The bitmap is rounded if requested, and a null result is
		// still reported as failure 1 and logged with the URL.
		switch(what){
		case 0:
			if(roundedCorner){
				mBitmap = getRounderCornerBitmap(mBitmap, mUrl);
			}
			if(mBitmap != null){
				onComplete(0);
			}else{
				onComplete(1);
				LogHelper.e("ImagePlus", "url=%s, rounded=%s", mUrl, roundedCorner);
			}
			break;
		case 1:
		default:
			onComplete(1);
			break;
		}
	}
	
	private OnLoadCompleteListener listener;
	
	private void onComplete(int  msg_type){
		if(listener != null)
			listener.onComplete(msg_type);
	}
	
	public interface OnLoadCompleteListener {
		void onComplete(int msgType);
	}
}
