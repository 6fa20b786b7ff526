/*
 * Draws one row of up to five avatars from a cache of soft-referenced bitmaps keyed by URL, which
 * the caller supplies through setBmpCache. onDraw paints each cached bitmap with an overlay on
 * top. A URL whose bitmap is missing or collected gets the default avatar and a load request. The
 * load listener stores the result in the cache and invalidates, so the next draw finds it.
 * ACTION_UP touches are mapped by x to a slot index and passed to the click listener.
 */
package com.seltanex.soltefen.BigCircle.views;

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
    /**
     * Each slot is a square of this size, and the view's height is fixed to it as well.
     */
    private static final int avatarWidth = Global.dpToPx(25);
    private static final int avatarDividerPaddingLeft = Global.dpToPx(10);
    private static final int avatarDividerWidth = Global.dpToPx(5);

    private Bitmap defaultAvatar;
    private Bitmap avatarRound;
    private Paint mPaint;

    private String[] mAvatarUrl;
    private HashMap<String, SoftReference<Bitmap>> mBmpHashmap;

    private List<Rect> mDests = new ArrayList<Rect>(5);

    private DisplayImageOptions options;

    private FiveAvatarViewClickListener listener;

    public FiveAvatarView(Context context) {
        super(context);
        init();
    }

    public FiveAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.image_head_user2_rounded);
        avatarRound = BitmapFactory.decodeResource(getResources(), R.drawable.avatar_overlay_mask_40_white);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Slot i spans from padding + i * (width + divider) to that plus width; in dp, slot 2 runs
        // from 10 + 2 * 30 = 70 to 95.
        mDests.add(new Rect(avatarDividerPaddingLeft, 0, avatarDividerPaddingLeft + avatarWidth, avatarWidth));
        mDests.add(new Rect(avatarDividerPaddingLeft + avatarWidth + avatarDividerWidth, 0, avatarDividerPaddingLeft + avatarWidth * 2 + avatarDividerWidth, avatarWidth));
        mDests.add(new Rect(avatarDividerPaddingLeft + avatarWidth * 2 + avatarDividerWidth * 2, 0, avatarDividerPaddingLeft + avatarWidth * 3 + avatarDividerWidth * 2, avatarWidth));
        mDests.add(new Rect(avatarDividerPaddingLeft + avatarWidth * 3 + avatarDividerWidth * 3, 0, avatarDividerPaddingLeft + avatarWidth * 4 + avatarDividerWidth * 3, avatarWidth));
        mDests.add(new Rect(avatarDividerPaddingLeft + avatarWidth * 4 + avatarDividerWidth * 4, 0, avatarDividerPaddingLeft + avatarWidth * 5 + avatarDividerWidth * 4, avatarWidth));

        setOnTouchListener(this);
    }

    public void setFiveAvatarViewClickListener(FiveAvatarViewClickListener listener) {
        this.listener = listener;
    }

    public void setAvatarUrl(String[] url) {
        mAvatarUrl = url;
    }

    public void setBmpCache(HashMap<String, SoftReference<Bitmap>> hashmap) {
        mBmpHashmap = hashmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken from the spec size in every mode, so the parent decides it; the height is
        // always one avatar.
        int finalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(finalWidth, avatarWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mAvatarUrl != null) {
            // 画头像，空地址的位置留空
            int index = 0;
            // Only the first five URLs are drawn, and index always matches i, so an empty URL
            // leaves its slot blank instead of shifting later avatars left.
            for (int i = 0; i < mAvatarUrl.length; i++) {
                if (i >= 5) {
                    break;
                }
                String url = mAvatarUrl[i];
                // Without a cache, nothing is drawn or loaded for any slot.
                if (!TextUtils.isEmpty(url) && mBmpHashmap != null) {
                    Rect dst = mDests.get(index);

                    boolean drawOK = false;
                    SoftReference<Bitmap> sBmp = mBmpHashmap.get(url);
                    if (sBmp != null) {
                        Bitmap tmpBmp = sBmp.get();
                        // A soft reference may have been cleared by the garbage collector, and a
                        // recycled bitmap cannot be drawn, so either case falls back to the
                        // placeholder.
                        if (tmpBmp != null && !tmpBmp.isRecycled()) {
                            drawBitmap(canvas, tmpBmp, dst);
                            drawOK = true;
                        }
                    }

                    if (!drawOK) {
                        canvas.drawBitmap(defaultAvatar, null, mDests.get(index), null);
                        // The request is made from onDraw, so it repeats on each redraw until the
                        // bitmap is in the cache.
                        reloadBitmap(url);
                    }
                }
                index += 1;
            }

        }
    }

    private void drawBitmap(Canvas canvas, Bitmap bmp, Rect dst) {
        canvas.drawBitmap(bmp, null, dst, null);
        // The overlay goes into the same rect after the avatar, so it sits on top; the placeholder
        // is drawn without it.
        canvas.drawBitmap(avatarRound, null, dst, null);
    }

    private void reloadBitmap(String url) {
        if (options == null) {
            options = SolteFenImageLoaderHelper.getThumbDisplayImageOptions();
        }

        // Asks the loader for a decode at the slot size in pixels.
        ImageSize imageSize = new ImageSize(avatarWidth, avatarWidth);
        ImageLoader.getInstance().loadImage(url, imageSize, options, metroViewImageLoadingListener);
    }

    private ImageLoadingListener metroViewImageLoadingListener = new SimpleImageLoadingListener() {
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (mBmpHashmap != null) {
                mBmpHashmap.put(imageUri, new SoftReference<Bitmap>(loadedImage));
            }
            // Invalidating triggers onDraw, which now finds the bitmap under this URI.
            FiveAvatarView.this.invalidate();
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            super.onLoadingCancelled(imageUri, view);
        }
    };

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            float x = event.getX();
            // Slot bounds are open on the left and closed on the right; a tap in a gap or past the
            // last slot matches none, and the touch is consumed either way.
            for (int i = mDests.size() - 1; i >= 0; i--) {
                if (x > mDests.get(i).left && x <= mDests.get(i).right) {
                    listener.onFiveAvatarViewClick(i);
                    return true;
                }
            }
        }
        return true;
    }

    public interface FiveAvatarViewClickListener {
        void onFiveAvatarViewClick(int index);
    }

}
