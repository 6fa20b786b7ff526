/*
 * Decodes a chat image off the main thread and shows it in an ImageView. execute runs
 * doInBbackground on the NormalEngine executor, then onPostExecute on the UI thread. onPostExecute
 * sets the bitmap, optionally resizes the view through showMessageImage, and caches the bitmap in
 * EaseImageCache. The background step writes the fields and the UI step reads them, so each
 * instance suits a single load.
 */
package com.hyphenate.chat.helper;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hyphenate.chatbase.model.EaseImageCache;
import com.hyphenate.util.ImageUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.helper.DeviceUtils;

import java.io.File;

import velvenor.freedom.os.executor.NormalEngine;

public class LoadImageTask{

	private ImageView iv = null;
	String localFullSizePath = null;
	String thumbnailPath = null;
	boolean forceWH;

	public static int IMAGE_WIDTH = 200;
	public static int IMAGE_HEIGHT = 240;

	/**
	 * Expects args [thumbnail path String, full-size path String, ImageView, Boolean forceWH]; a
	 * wrong type or count throws on the worker thread.
	 */
	public void execute(final Object... args) {
		NormalEngine normalEngine = NormalEngine.getInstance();
		normalEngine.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = doInBbackground(args);
				SolteFenApplication.runOnUIThread(new Runnable() {
					@Override
					public void run() {
						onPostExecute(bmp);
					}
				});
			}
		});
	}

	protected Bitmap doInBbackground(Object... args) {
		// thumbnail image path
		thumbnailPath = (String)args[0];
		// full size image path
		localFullSizePath = (String)args[1];
		iv = (ImageView)args[2];
		forceWH = (Boolean)args[3];

		Bitmap cachedBitmap = null;

		// An existing thumbnail wins and the full-size file is the fallback, both scaled to
		// 200x240 dp. With neither file the result is null and the view is left unchanged.
		if (!TextUtils.isEmpty(thumbnailPath) && new File(thumbnailPath).exists()) {
			cachedBitmap = ImageUtils.decodeScaleImage(thumbnailPath, DeviceUtils.dpToPx(200.0), DeviceUtils.dpToPx(240.0));
			return cachedBitmap;
		}

		if (!TextUtils.isEmpty(localFullSizePath) && new File(localFullSizePath).exists()) {
			cachedBitmap = ImageUtils.decodeScaleImage(localFullSizePath, DeviceUtils.dpToPx(200.0), DeviceUtils.dpToPx(240.0));
			return cachedBitmap;
		}

		return null;
	}

	protected void onPostExecute(Bitmap image) {
		if (image != null) {
			iv.setImageBitmap(image);
			if(forceWH) {
				showMessageImage(iv, image);
			}
			
			// A bitmap decoded from the full-size file is also cached under the thumbnail path.
			if(!TextUtils.isEmpty(thumbnailPath)) {
				EaseImageCache.getInstance().put(thumbnailPath, image);
			}
		}
	}
	
	public static void showMessageImage(ImageView iv, Bitmap bitmap) {
		ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
		
		// Bitmaps within 200x240 keep their size; larger ones are fitted inside it at their aspect
		// ratio. Example: 400x300 has ratio 1.33, not below 0.83, so width is 200 and height
		// 200*300/400 = 150. 100x600 has ratio 0.17, below 0.83, so height is 240 and width
		// 240*100/600 = 40.
		if(bitmap.getWidth() <= IMAGE_WIDTH && bitmap.getHeight() <= IMAGE_HEIGHT) {
			layoutParams.height = bitmap.getHeight();
			layoutParams.width = bitmap.getWidth();
		} else {
			if((float)IMAGE_WIDTH/IMAGE_HEIGHT > (float)bitmap.getWidth()/bitmap.getHeight()) {
				layoutParams.width = (int) ((float) (IMAGE_HEIGHT * bitmap.getWidth()) / bitmap.getHeight());
				layoutParams.height = IMAGE_HEIGHT;
			} else {
				layoutParams.height = (int) ((float) (IMAGE_WIDTH * bitmap.getHeight()) / bitmap.getWidth());
				layoutParams.width = IMAGE_WIDTH;
			}
		}
		iv.setLayoutParams(layoutParams);
		
		// Asks the parent to re-measure so the new size takes effect.
		iv.getParent().requestLayout();
	}

}
