/*
 * Describes one image request. Each constructor sets mType, which ImageFetcher.processBitmap uses
 * to pick the source: 0 a resource id, 1 a URL or path served from cache, 2 a thumbnail-sized
 * local image, 3 a local original. Queued requests are looked up and cancelled by object identity,
 * not by field values.
 */
package com.seltanex.soltefen.ImageRemoteLoader;

import com.seltanex.soltefen.R;

public class ImageData {
	public static final int INVALID = -1;

	public static final int BACK_COLOR_ID = 0;
	public static final int BACK_RES_ID = 1;
	public static final int BACK_BITMAP = 2;

	public String mUrlOrPath;
	/**
	 * -1 (INVALID) means no target size; for type 1 the cached bitmap is then returned without
	 * resizing.
	 */
	public int mWidth = -1;
	public int mHeight = -1;
	public boolean mFullView;
	public boolean mReferenceFlag;
	public boolean mAnimFlag;
	public int mResId;
	public boolean mRound;

	public boolean mIsVideo;
	/**
	 * Stays INVALID unless a constructor sets a background, as the thumbnail constructor does.
	 */
	public int mBackResId = INVALID;
	public int mBackType = BACK_COLOR_ID;
	public long mAndroidId;
	public int mOrien;
	public int mType;
	public int mErrorResId;

	public ImageData() {
		mBackResId = INVALID;
	}

	public ImageData(String url, boolean imageReference, boolean anim) {
		this();

		mUrlOrPath = url;
		mReferenceFlag = imageReference;
		mAnimFlag = anim;
		mWidth = INVALID;
		mHeight = INVALID;
		mRound = false;
		mType = 1;
	}

	public ImageData(int res) {
		this();
		mResId = res;
		mType = 0;
	}

	public ImageData(String url, int width, int height, boolean round,
			boolean imageReference, boolean anim, boolean fullView) {
		this();

		mUrlOrPath = url;
		mFullView = fullView;
		mReferenceFlag = imageReference;
		mAnimFlag = anim;
		mWidth = width;
		mHeight = height;
		mRound = round;
		mType = 1;
	}

	/**
	 * 获取原图
	 * 
	 * @param path 当前图片的路径
	 * @param androidId 当前图片的id
	 * @param width
	 * @param height
	 * @param orien
	 * @param fullView
	 */
	public ImageData(String path, long androidId, int width, int height,
			int orien, boolean fullView) {
		this();

		mUrlOrPath = path;
		mAndroidId = androidId;
		mWidth = width;
		mHeight = height;
		mOrien = orien;
		mFullView = fullView;
		// Local originals are always flagged for reference and animation, whatever the caller
		// wants.
		mReferenceFlag = true;
		mAnimFlag = true;
		mType = 3;
	}

	/**
	 * Process System Thumbnail Image
	 * 
	 * @param androidId
	 *            当前图片的id
	 * @param path
	 *            当前图片的路径
	 * @param orien
	 * @param video
	 */
	public ImageData(long androidId, String path, int orien, boolean video) {
		this();

		mUrlOrPath = path;
		mOrien = orien;
		mAndroidId = androidId;
		mIsVideo = video;

		// Only thumbnail requests get a resource-type background and an error resource; the other
		// constructors leave these unset.
		mBackResId = R.drawable.photo_template_comment_gallery;
		mBackType = BACK_RES_ID;
		mType = 2;
		mErrorResId = R.drawable.photo_template_disable;
	}

	public int getmErrorResId() {
		return mErrorResId;
	}

	public void setmErrorResId(int mErrorResId) {
		this.mErrorResId = mErrorResId;
	}
}
