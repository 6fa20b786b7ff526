/*
 * Shows a one-time guide overlay over the whole activity: a dimmed layer with a transparent circle
 * cut out near the bottom centre, plus a guide image placed above it. showGuide calls init to
 * create the frame, draws the overlay into a bitmap sized to the decor view, and adds the frame on
 * top of the window. Tapping anywhere on the overlay stores a persisted "shown" flag, hides the
 * frame and clears both references, which ends this instance's use.
 */
package com.seltanex.soltefen.views.pig2019.map;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageHelper;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.soltefen.thcommon.SoltefenKVProvider;

/**
 * 引导展示道具的帮助类
 */
class BiuGuideHelper {

    /**
     * Resolved once when the class loads, not per call.
     */
    private static final int BG_COLOR = ResourceUtils.getColorResource(R.color.black_60);

    private Activity activity;
    private FrameLayout mFL;

    BiuGuideHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 加载自定义Layout
     */
    private void init() {
        mFL = new FrameLayout(activity);
        // The whole overlay is the tap target; the flag is written before hiding, and the frame is
        // only set to GONE, not removed from the decor view.
        mFL.setOnClickListener(view -> {
            SoltefenKVProvider.getInstance().putAppKVBoolean("BIU_PROP_SWITCH_GUIDE_ONCE_SHOWN", true);

            if (mFL != null) {
                mFL.setVisibility(View.GONE);
            }
            release();
        });
    }

    /**
     * 显示引导图
     */
    void showGuide() {
        init();
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Measured size is zero before the first layout pass; in that case nothing is drawn or
        // added.
        int width = decorView.getMeasuredWidth();
        int height = decorView.getMeasuredHeight();

        // The margin is used both as the circle's radius and as the gap between the icon's bottom
        // edge and the screen bottom.
        float margin = DeviceUtils.dpToPx(100);
        float mapBottomHeight = ResourceUtils.getDimension(R.dimen.bottom_bar_height);
        if (width != 0 && height != 0) {
            // ARGB_4444 keeps an alpha channel, which the transparent hole needs, at 2 bytes per
            // pixel.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(Color.RED);

            // Example at density 3 with a 2000 px tall window and a 150 px bottom bar: the radius
            // is 300 px and the centre sits at y = 2000 - 300 - 150 - 45 = 1505.
            RectF mRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Drawing into a separate layer lets SRC_OUT combine only with the circle in this
            // layer, so the hole becomes fully transparent instead of showing the red paint.
            int sc = canvas.saveLayer(mRect, paint, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

            //画雷达圆
            canvas.drawCircle(width / 2, height - margin - mapBottomHeight - DeviceUtils.dpToPx(15), margin, paint);
            //用SRC_OUT作为混合模式：之后画的内容只保留在圆以外的区域
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
            // With SRC_OUT, the dim colour stays only where the circle was not drawn, so the
            // circle area ends up transparent.
            paint.setColor(BG_COLOR);
            //画出需要灰色背景的层
            canvas.drawRect(mRect, paint);
            //去除Xfermode
            paint.setXfermode(null);
            //恢复保存的层
            canvas.restoreToCount(sc);

            ImageView radarPic = new ImageView(activity);
            radarPic.setImageBitmap(bitmap);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The bitmap is as large as the decor view, so WRAP_CONTENT fills it and the gravity
            // only fixes its alignment.
            params.gravity = Gravity.BOTTOM;
            mFL.addView(radarPic, params);

            Bitmap biuIcon = ImageHelper.readBitmap(R.drawable.guide_biu_prop);
            ImageView biuIv = new ImageView(activity);
            biuIv.setImageBitmap(biuIcon);
            FrameLayout.LayoutParams biuIconParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            // The icon's bottom edge sits one margin above the screen bottom: with a height of
            // 2000, an icon 200 tall and a margin of 300, the top margin is 1500, so the icon
            // spans 1500 to 1700.
            biuIconParams.topMargin = height - biuIcon.getHeight() - (int)margin;
            biuIconParams.leftMargin = width / 2 - biuIcon.getWidth() / 2;

            mFL.addView(biuIv, biuIconParams);

            // Added as the decor view's last child, so it draws above the activity's content and
            // takes all touches.
            decorView.addView(mFL, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 释放资源
     */
    private void release() {
        // Clears both references after the tap so the helper holds no views or activity.
        mFL = null;
        activity = null;
    }
}
