/*
 * Holds one image job: the image, the callback for when it has loaded, and an integer tag.
 */
package com.seltanex.soltefen.ImageGaldaRex;

import com.seltanex.soltefen.ImageGaldaRex.Model.IImage;

public class WorkItem {

	IImage mImage;
	ImageLoader.LoadedCallback mOnLoadedRunnable;
	int mTag;

	WorkItem(IImage image, ImageLoader.LoadedCallback onLoadedRunnable, int tag) {
		mImage = image;
		mOnLoadedRunnable = onLoadedRunnable;
		mTag = tag;
	}
}
