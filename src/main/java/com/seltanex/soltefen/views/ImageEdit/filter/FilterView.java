/*
 * Shows a bitmap through the GPU image view and applies named filters to it. It tracks the last
 * filter name and whether that filter replaced an earlier one. getProcessBitmap reads back the
 * filtered result, and getProcessOriginalBitmap applies the same filter to another bitmap through
 * the helper.
 */
package com.seltanex.soltefen.views.ImageEdit.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import velvenor.freedom.imagefilter.ImageFilterHelper;
import velvenor.freedom.imagefilter.ImageFilterModel;

public class FilterView extends GPUImageView {

	private Bitmap srcBitmap;
	private String lastFilter;
	private boolean hasChangeFilter=false;

	public FilterView(Context context) {
		super(context);
	}
	public FilterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTargetImage(Bitmap bitmap) {
		if(bitmap==null||bitmap.isRecycled()) return;
		if (this.srcBitmap != null) deleteImage();
		this.srcBitmap = bitmap;
		setImage(bitmap);
	}

	public void deleteImage() {
		getGPUImage().deleteImage();
	}
	
	public void processFilter(final String filterId) {
		// Empty names and repeats of the current filter are ignored, and unknown names fall back
		// to NORMAL.
		if(TextUtils.isEmpty(filterId)||filterId.equals(lastFilter))
			return;
		ImageFilterModel.FILTER filter = ImageFilterHelper.getFilterByName(filterId);
		setFilter(ImageFilterModel.getFilter(filter != null ? filter : ImageFilterModel.FILTER.NORMAL));
		requestRender();
		// The first filter applied does not count as a change; only a switch from an earlier
		// filter sets the flag, which stays set until clearChange.
		if(!TextUtils.isEmpty(lastFilter)) hasChangeFilter=true;
		lastFilter=filterId;
	}

	public boolean filterChanged(){
		return hasChangeFilter;
	}

	public void clearChange(){
		hasChangeFilter=false;
	}

	public Bitmap getProcessBitmap(){
		try {
			// On success srcBitmap is replaced by the filtered bitmap; on failure the previous one
			// is returned.
			srcBitmap=getGPUImage().getBitmapWithFilterApplied();
		}catch (Exception e){e.printStackTrace();}
		return srcBitmap;
	}

	public Bitmap getSrcBitmap() {
		return srcBitmap;
	}

	public String getLastFilter() {
		return lastFilter;
	}


	public Bitmap getProcessOriginalBitmap(Bitmap origin) {
		// With no filter chosen, the input is returned as it is.
		if(TextUtils.isEmpty(lastFilter))
			return origin;
 		Bitmap result= ImageFilterHelper.filterImage(origin, lastFilter);
		return result;
	}
}
