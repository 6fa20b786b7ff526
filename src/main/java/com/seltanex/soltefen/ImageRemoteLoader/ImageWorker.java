/*
 * Shows images in ImagePlus views. A placeholder bitmap is built first, from a supplied bitmap, a
 * drawable resource or a color. The final bitmap then comes from the shared memory cache, from
 * ImageProcessLoader, or, for URL images that loader returns null for, from a BitmapWorkerTask
 * that calls the subclass's processBitmap. The view's current drawable, an AsyncDrawableWithData,
 * links the view, its ImageData and the running task, so a new request can cancel a task for other
 * data and a finished task can tell whether its view still wants its result. Listeners get code 0
 * with a bitmap on success and 1 with null on failure.
 */
package com.seltanex.soltefen.ImageRemoteLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageGaldaRex.ImageProcessLoader;
import com.seltanex.soltefen.LruCacheHelper.SolteFenLruCache;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ImageHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.RejectedExecutionException;

import me.garvanor.foundation.helper.LogHelper;

public abstract class ImageWorker {
	/**
	 * Shared bounds rectangle, reset before each drawable is drawn into a bitmap instead of
	 * allocating a new Rect.
	 */
	private final Rect mSrcRect = new Rect();
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * first initializes this class; every view update and listener call posted through it runs on
	 * that thread.
	 */
	private static Handler UIHandler = new Handler();

	protected ImageWorker() {
	}

	/**
	 * Picks the placeholder source, then always ends in loadImage. With mBackType 2 but a null
	 * bitmap, neither of the first two tests matches, so the color path is used.
	 */
	protected void loadImageWithBmp(String tag, final ImageData data,
			Bitmap bitmap, final ImagePlus imageView,
			ImageFetcher.OnLoadCompleteListener listener) {
		// back type 2: loading bitmap, 1: resource id, otherwise a color
		if (data.mBackType == 2 && bitmap != null) {
			loadImage(tag, data, bitmap, imageView, listener);
		} else if (data.mBackType == 1) {
			loadImageWithResId(tag, data, imageView, listener);

		} else {

			loadImageWithColorId(tag, data, imageView, listener);
		}
	}

	/**
	 * Returns null instead of propagating an OutOfMemoryError, so callers must check the drawable
	 * before drawing it.
	 */
	private Drawable getDrawable(int srcResId) {
		Drawable d = null;
		try {
			d = Global.getResources().getDrawable(srcResId);
		} catch (OutOfMemoryError e) {
		}
		return d;
	}

	/**
	 * Round images draw the drawable at its intrinsic size. Other images are drawn at the
	 * requested size only when both sides are positive and neither is Integer.MAX_VALUE; otherwise
	 * the resource is read at its natural size. A failed bitmap still reaches loadImage as a null
	 * placeholder.
	 */
	protected void loadImageWithResId(String tag, final ImageData data,
			final ImagePlus imageView,
			ImageFetcher.OnLoadCompleteListener listener) {
		int srcResId = data.mBackResId;
		Bitmap bitmap = null;
		if (data.mRound) {
			// A resource id of 0 or less means none was given, so the default rounded avatar is
			// used.
			if (srcResId <= 0) {
				srcResId = R.drawable.avatar_rounded;
			}
			Drawable d = getDrawable(srcResId);
			if (d != null) {
				int width = d.getIntrinsicWidth();
				int height = d.getIntrinsicHeight();
				bitmap = ImageHelper.createBitmap8888(width, height, -1);
				if (bitmap != null) {
					Canvas canvas = new Canvas();
					canvas.setBitmap(bitmap);
					mSrcRect.set(0, 0, width, height);
					d.setBounds(mSrcRect);
					d.draw(canvas);
				}
			}

		} else {
			if (data.mWidth > 0 && data.mHeight > 0
					&& data.mWidth != Integer.MAX_VALUE
					&& data.mHeight != Integer.MAX_VALUE) {
				bitmap = getBitmapFromDrawableId(srcResId, data);
			} else {
				if (srcResId <= 0) {
					srcResId = R.drawable.photo_template_comment_gallery;
				}
				bitmap = ImageHelper.readBitmap(srcResId);
			}
		}

		loadImage(tag, data, bitmap, imageView, listener);
	}

	/**
	 * Draws the drawable stretched to exactly mWidth by mHeight. If it cannot be loaded, the
	 * bitmap is returned without anything drawn on it; if the bitmap cannot be created, null is
	 * returned.
	 */
	private Bitmap getBitmapFromDrawableId(int srcResId, ImageData data) {
		Bitmap bitmap = ImageHelper.createBitmap8888(data.mWidth, data.mHeight,
				-1);
		if (bitmap != null) {
			Canvas canvas = new Canvas();
			canvas.setBitmap(bitmap);
			if (srcResId <= 0) {
				srcResId = R.drawable.photo_template_comment_gallery;
			}
			Drawable d = getDrawable(srcResId);
			if (d != null) {
				int width = data.mWidth;
				int height = data.mHeight;

				mSrcRect.set(0, 0, width, height);
				d.setBounds(mSrcRect);
				d.draw(canvas);
			}
		}
		return bitmap;
	}

	protected void loadImageWithColorId(String tag, final ImageData data,
			final ImagePlus imageView,
			ImageFetcher.OnLoadCompleteListener listener) {
		int srcResId = data.mBackResId;
		Bitmap bitmap = null;
		// -1 selects the default background color; any other id is passed to ImageHelper as given.
		if (srcResId == -1) {
			srcResId = R.color.image_bg_daily;
		}
		// Exceptions and OutOfMemoryError are dropped, leaving a null placeholder.
		try {
			bitmap = ImageHelper.createBitmap(data.mWidth, data.mHeight,
					srcResId);

		} catch (Exception | OutOfMemoryError e) {

		}
		loadImage(tag, data, bitmap, imageView, listener);
	}

	protected void loadImage(String tag, final ImageData data,
			Bitmap loadingBitmap, final ImagePlus imageView,
			final ImageFetcher.OnLoadCompleteListener listener) {
		// On a cache hit the bitmap is shown at once and no placeholder or loader work happens.
		Bitmap bitmap = SolteFenLruCache.getBitmapFromMemCache(SolteFenLruCache
				.getKeyForImageData(data));
		if (bitmap != null && !bitmap.isRecycled()) {
			imageView.setBitmapAnim(bitmap, data.mReferenceFlag, data.mAnimFlag);
			if (listener != null) {
				listener.onComplete(0, bitmap);
			}
		} else {
			final ImageFetcher.OnLoadCompleteListener listener_task = listener;
			// Installing the placeholder wrapper on the view is what later lets
			// getBitmapWorkerTask find the task for this view.
			final AsyncDrawableWithData asyncDrawable = new AsyncDrawableWithData(
					Global.getResources(), loadingBitmap, data);
			imageView.setImageDrawable(asyncDrawable);
			ImageProcessLoader.LoadedCallback callback = new ImageProcessLoader.LoadedCallback() {
				@Override
				public void run(final ImagePlus imageView,
						final Bitmap result, final ImageData data) {
					// A null result for a URL image falls through to a network download; a null
					// result of any other type is reported as a failure instead.
					if (imageView != null && result == null
							&& data.mType == SolteFenLruCache.IMAGE_TYPE_URL) {
						try {
							downloadRemoteImage(data, imageView, listener_task);
						} catch (Exception e) {
						}
					} else {
						UIHandler.post(new Runnable() {
							@Override
							public void run() {

								try {

									if (imageView != null) {
										if (result != null) {
											// In just-get-remote mode the bitmap is handed to the
											// listener and not set on the view.
											if (imageView.getJustGetRemote()) {
												listener_task.onComplete(
														0,
														result);
											} else {
												imageView
														.setBitmapAnim(result,
																data.mReferenceFlag,
																data.mAnimFlag);
											}
										} else if (imageView
												.getOnLoadCompleteListener() != null) {
											listener_task
													.onComplete(
															1,
															null);
										}
									}
								} catch (Exception e) {
									LogHelper.e("Exception", "listener.toString()" + e.getMessage());
								}
							}
						});
					}
				}
			};

			ImageProcessLoader.instance(imageView.getContext(), tag).getBitmap(
					imageView, data, callback, tag);
		}
	}

	protected void getRemoteImage(String tag, Context context,
			final ImageData data, final ImagePlus listener) {
		// Uses the ImagePlus both as the target and as the source of the listener, with no
		// placeholder bitmap.
		loadImage(tag, data, null, listener, listener.getOnLoadCompleteListener());
	}

	@SuppressWarnings("rawtypes")
	public static boolean cancelPotentialWork(ImageData data,
			ImagePlus imageView) {
		// Returns false only when the view already has a task for data equal to the request, so
		// the caller skips a duplicate load. A task for other data, or one whose data is not yet
		// set, is cancelled, and true is returned.
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			final ImageData bitmapData = bitmapWorkerTask.data;
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
			} else {
				// The same work is already in progress.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled.
		return true;
	}

	@SuppressWarnings("rawtypes")
	private static BitmapWorkerTask getBitmapWorkerTask(ImagePlus imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawableWithData) {
				final AsyncDrawableWithData asyncDrawable = (AsyncDrawableWithData) drawable;
				return getBitmapWorkerTask(asyncDrawable.getTaskReference());
			}
		}
		return null;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void downloadRemoteImage(final ImageData data,
			final ImagePlus imageView,
			final ImageFetcher.OnLoadCompleteListener listener) {
		if (cancelPotentialWork(data, imageView) && imageView != null) {
			final BitmapWorkerTask task = new BitmapWorkerTask(imageView,
					listener, true);

			// Reuses the wrapper already on the view so its placeholder is kept; otherwise a new
			// wrapper without a placeholder is made.
			Drawable drawable = imageView.getDrawable();
			AsyncDrawableWithData asyncDrawable = null;
			if (drawable instanceof AsyncDrawableWithData) {
				asyncDrawable = (AsyncDrawableWithData) drawable;
			} else {
				asyncDrawable = new AsyncDrawableWithData(
						Global.getResources(), null, data);
			}
			// The task is linked to the drawable before it runs, so getAttachedImageView can match
			// the task against the view's drawable.
			asyncDrawable.setTaskReference(task);

			postSetImageView(imageView, asyncDrawable);
			try {
				task.executeOnExecutor(data);
			} catch (RejectedExecutionException e) {
				if (listener != null) {
					listener.onComplete(1, null);
				}
			}
		}
	}

	/**
	 * Swaps the view's drawable on the handler thread; exceptions from the view are dropped.
	 */
	private void postSetImageView(final ImagePlus image,
			final Drawable drawable) {
		UIHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					image.setImageDrawable(drawable);
				} catch (Exception e) {

				}
			}
		});
	}

	@SuppressWarnings("rawtypes")
	private class BitmapWorkerTask extends AsyncTaskLocal<ImageData, Bitmap> {
		/**
		 * Held weakly so a pending task does not keep a discarded view alive.
		 */
		private final WeakReference<ImagePlus> imageViewReference;
		/**
		 * Set in doInBackground and read later in onPostExecute for the animation flags.
		 */
		private ImageData data;
		private ImageFetcher.OnLoadCompleteListener listener;

		public BitmapWorkerTask(ImagePlus imageView,
				ImageFetcher.OnLoadCompleteListener listener,
				boolean justGetRemoteNoSet) {
			imageViewReference = new WeakReference<ImagePlus>(imageView);
			this.listener = listener;
		}

		@Override
		protected Bitmap doInBackground(ImageData... params) {

			data = params[0];

			Bitmap bitmap = null;

			// The cache is checked again because another load may have filled it while this task
			// waited.
			if (!isCancelled() && getAttachedImageView() != null) {
				bitmap = SolteFenLruCache.getBitmapFromMemCache(SolteFenLruCache
						.getKeyForImageData(data));

			}
			if (bitmap == null || bitmap.isRecycled()) {
				if (!isCancelled() && getAttachedImageView() != null) {
					// Each step first checks for cancellation and that this task still owns the
					// view, so a stale task stops before decoding.
					bitmap = processBitmap(params[0], true, start);
				}
			}

			if (bitmap != null) {
				// A key already present keeps its cached bitmap; see addBitmapToMemoryCache.
				SolteFenLruCache.addBitmapToMemoryCache(SolteFenLruCache
						.getKeyForImageData(data), bitmap);
			}
			return bitmap;

		}

		@Override
		protected void onPostExecute(final Bitmap bitmap) {
			// Results of cancelled tasks, or of tasks whose view has moved on to another request,
			// are dropped without calling the listener.
			if (!isCancelled()) {
				final ImagePlus imageView = getAttachedImageView();
				if (imageView != null) {
					UIHandler.post(new Runnable() {

						@Override
						public void run() {
							if (bitmap != null && imageView != null) {
								if (imageView.getJustGetRemote()) {
									listener.onComplete(0, bitmap);

								} else {
									imageView.setBitmapAnim(bitmap,
											data.mReferenceFlag, data.mAnimFlag);
								}
							} else if (listener != null) {
								listener.onComplete(1, null);
							}
						}
					});
				}
			}
		}

		/**
		 * Returns the view only while its current drawable still points to this task. Once the
		 * view is given a new request, or has been collected, it returns null.
		 */
		private ImagePlus getAttachedImageView() {
			if (imageViewReference != null) {
				final ImagePlus imageView = imageViewReference.get();
				final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
				if (BitmapWorkerTask.this == bitmapWorkerTask) {
					return imageView;
				}
			}
			return null;
		}
	}

	/**
	 * Casts the stored reference when it is a BitmapWorkerTask; anything else, including null,
	 * gives null.
	 */
	private static BitmapWorkerTask getBitmapWorkerTask(Object imagePlus) {
		if (imagePlus instanceof BitmapWorkerTask) {
			return (BitmapWorkerTask) imagePlus;
		}
		return null;
	}

	/**
	 * Produces the bitmap for the data. It is called from doInBackground with sync set to true,
	 * and a null return counts as a failure.
	 */
	protected abstract Bitmap processBitmap(ImageData data, boolean sync,
			long start);
}
