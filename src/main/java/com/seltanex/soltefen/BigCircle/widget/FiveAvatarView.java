/*
 * Draws up to five round avatars in one row from a shared cache of soft-referenced bitmaps, and
 * reports which avatar slot a tap lands in. Callers set the URL array and the cache. Each draw
 * then takes a bitmap from the cache, or draws the default avatar and asks the image loader for
 * the picture. When a load completes, the listener stores the bitmap in the same cache and
 * invalidates the view, so the next draw finds it. The five slot rectangles are fixed in init and
 * are shared by drawing and hit testing.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenImageLoaderHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FiveAvatarView extends View implements View.OnTouchListener {

	private static final int avatarWidth = Global.dpToPx(25);
	private static final int avatarDividerPaddingLeft = Global.dpToPx(0);
	private static final int avatarDividerWidth = Global.dpToPx(5);

	private HashMap<String, SoftReference<Bitmap>> mBmpHashmap;
	private Bitmap defaultAvatar;
	private Bitmap avatarRound;
	private List<Rect> mDests = new ArrayList<Rect>(5);
	private DisplayImageOptions options;
	private Paint mPaint;
	private FiveAvatarViewClickListener listener;


	private String[] mAvatarUrl;
	public FiveAvatarView(Context context) {
		super(context);
		init();
	}

	public FiveAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init(){
		defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.image_head_user2_rounded);
		avatarRound = BitmapFactory.decodeResource(getResources(),R.drawable.avatar_overlay_mask_40_white);
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


		// Slot n spans from n*(avatarWidth+avatarDividerWidth) to that plus avatarWidth, since the
		// left padding is 0. For example, slot 2 spans 60dp to 85dp, and each slot is avatarWidth
		// square.
		mDests.add(new Rect(avatarDividerPaddingLeft, 0, avatarDividerPaddingLeft + avatarWidth, avatarWidth));
		mDests.add(new Rect(avatarWidth + avatarDividerPaddingLeft + avatarDividerWidth, 0, avatarWidth * 2 + avatarDividerPaddingLeft + avatarDividerWidth, avatarWidth));
		mDests.add(new Rect(avatarWidth * 2 + avatarDividerPaddingLeft + avatarDividerWidth * 2, 0, avatarWidth * 3 + avatarDividerPaddingLeft + avatarDividerWidth * 2, avatarWidth));
		mDests.add(new Rect(avatarWidth * 3 + avatarDividerPaddingLeft + avatarDividerWidth * 3, 0, avatarWidth * 4 + avatarDividerPaddingLeft + avatarDividerWidth * 3, avatarWidth));
		mDests.add(new Rect(avatarWidth * 4 + avatarDividerPaddingLeft + avatarDividerWidth * 4, 0, avatarWidth * 5 + avatarDividerPaddingLeft + avatarDividerWidth * 4, avatarWidth));

		// The view is its own touch listener, so taps are resolved against mDests in onTouch.
		this.setOnTouchListener(this) ;


	}
	public void setFiveAvatarViewClickListener(FiveAvatarViewClickListener l){
		listener = l ;
	}

	public void setAvatarUrl(String[] avatarUrls){
		mAvatarUrl = avatarUrls;
	}
	
	public void setBmpCache(HashMap<String, SoftReference<Bitmap>> cache){
		mBmpHashmap = cache;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The width spec's mode is ignored and its size is taken as is. The height is always one
		// avatar tall.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, avatarWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Nothing is drawn until setAvatarUrl has been called with a non-null array.
		if (mAvatarUrl == null)
			return;


		int index = 0;
		String photoUrl;
		Rect dst;
		for (int n = 0; n < mAvatarUrl.length; n++)	{
			// URLs past the fifth are ignored because there are only five slots. Index therefore
			// always equals n.
			if (n >= 5)
				break;

			photoUrl = mAvatarUrl[n];
			dst = mDests.get(index);

			// Null or empty URLs get the default avatar without any load request. A non-empty URL
			// draws nothing at all when no cache has been set.
			if (TextUtils.isEmpty(photoUrl)) {
				canvas.drawBitmap(defaultAvatar, null, dst, null);
			} else if (mBmpHashmap != null) {

				boolean draw = false;
				SoftReference<Bitmap> sBmp = mBmpHashmap.get(photoUrl);
				if (sBmp != null) {
					Bitmap tmpBmp = sBmp.get();
					// A soft reference that has been cleared, or a bitmap that has been recycled,
					// counts as a miss.
					if (tmpBmp != null && !tmpBmp.isRecycled()) {
						drawBitmap(canvas, tmpBmp, dst);
						draw = true;
					}
				}
				if (!draw) {
					canvas.drawBitmap(defaultAvatar, null, dst, null);
					// Each draw that misses requests a load again. The bitmap appears only after
					// the listener has stored it in the cache and invalidated the view.
					reloadBitmap(photoUrl);
				}
			}

			index ++;

		}

	}

	private void drawBitmap(Canvas canvas, Bitmap bmp, Rect dst){
		canvas.drawBitmap(bmp, null, dst, null);
		// The overlay mask is drawn after the photo so that it covers the photo's corners.
		canvas.drawBitmap(avatarRound, null, dst,null);
	}
	
	private void reloadBitmap(String url){

		// The thumbnail options are fetched once and reused for every later load.
		if (options == null) {
			options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions();
		}
		final ImageSize is = new ImageSize(avatarWidth, avatarWidth);

		ImageLoader.getInstance().loadImage(url, is,options, metroViewImageLoadingListener);

	}
	
	private ImageLoadingListener metroViewImageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (mBmpHashmap != null) {
				// The cache key is the loader's image URI, which is the same string onDraw looks
				// up.
				mBmpHashmap.put(imageUri, new SoftReference<Bitmap>(loadedImage));
			}
			invalidate();
		}
		
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			super.onLoadingCancelled(imageUri, view);
		}
	};

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {

		if(motionEvent.getAction() == MotionEvent.ACTION_UP && listener != null) {
			float x = motionEvent.getX();
			// A slot matches when left < x <= right, so taps in the 5dp gaps match no slot. The
			// index reported is the slot position, even when fewer URLs are set.
			for (int n = mDests.size() - 1; n >= 0; n--) 		{
				if (x > mDests.get(n).left && x <= mDests.get(n).right) 			{
					listener.onFiveAvatarViewClick(n);
					return true ;
				}
			}
		}

		// Every touch event is consumed, whether or not a slot was hit or a listener is set.
		return true ;
	}

	public static interface FiveAvatarViewClickListener{
		void onFiveAvatarViewClick(int index) ;
	}
}
