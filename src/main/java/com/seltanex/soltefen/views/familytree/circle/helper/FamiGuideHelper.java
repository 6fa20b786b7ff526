/*
 * Shows a one-time coach overlay over the family-tree circle screen. A full-screen FrameLayout is
 * added to the window's decor view with dim backgrounds, a bitmap that cuts a hole over the top
 * bar, a snapshot of the FamiLayout, hint texts and arrow images. Whether to show it comes from a
 * boolean app key-value flag that defaults to true; a tap anywhere on the overlay stores false and
 * calls release(). showGuide needs v to already have a non-zero size, because the snapshot is cut
 * at v's current width and height. release shows the tip view again and hides the overlay.
 */
package com.seltanex.soltefen.views.familytree.circle.helper;

import android.animation.ObjectAnimator;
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
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.familytree.circle.widget.FamiLayout;
import com.soltefen.thcommon.SoltefenKVProvider;

public class FamiGuideHelper {

    /**
     * Both values are read once, when the class is first loaded.
     */
    private static final int BG_COLOR = ResourceUtils.getColorResource(R.color.black_60);
    private static final int statusBarHeight = DeviceUtils.getDimension(R.dimen.fit_windows_statusbar_height);

    private Activity activity;
    private FamiLayout v;
    private FrameLayout mFL;
    /**
     * Snapshot of v shown inside the overlay; set on each showGuide.
     */
    private Bitmap bg;

    public FamiGuideHelper(Activity activity, FamiLayout v) {
        this.activity = activity;
        this.v = v;
    }

    public boolean isNeedShowGuide() {
        // The default of true means the guide shows until a tap on the overlay stores false.
        return SoltefenKVProvider.getInstance().getAppKVBoolean("NEED_SHOW_FAMILY_TREE_CIRCLE_GUIDE", true);
    }

    /**
     * Builds the overlay frame with two dim views: one strip of status-bar height, and one from
     * topH down to the bottom. This leaves a 50dp band free for the cut-out bitmap; for example,
     * with a 72px status bar and 50dp = 150px, the lower dim view starts at 222px.
     */
    private void init() {
        mFL = new FrameLayout(activity);

        View v3_1 = new View(activity);
        v3_1.setBackgroundColor(BG_COLOR);
        FrameLayout.LayoutParams lpv31 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        mFL.addView(v3_1, lpv31);

        int topH = statusBarHeight + DeviceUtils.dpToPx(50);
        View v3 = new View(activity);
        v3.setBackgroundColor(BG_COLOR);
        FrameLayout.LayoutParams lpv3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lpv3.topMargin = topH;
        mFL.addView(v3, lpv3);

        // The lambda parameter v is the clicked view and hides the FamiLayout field of the same
        // name.
        mFL.setOnClickListener(v -> {
            SoltefenKVProvider.getInstance().putAppKVBoolean("NEED_SHOW_FAMILY_TREE_CIRCLE_GUIDE", false);
            release();
        });
    }

    public void showGuide(float rootY) {
        if (!isNeedShowGuide()) {
            return;
        }
        // init must come first because every view built below is added to mFL.
        init();

        // 1，挖到导航栏位置
        Bitmap bm1 = Bitmap.createBitmap(DeviceUtils.screenWPixels, DeviceUtils.dpToPx(50), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bm1);
        Paint paint = new Paint();
        paint.setAntiAlias(true);  //抗锯齿
        paint.setColor(Color.RED);
        RectF rectF = new RectF(0, 0, bm1.getWidth(), bm1.getHeight());
        // Drawing into a separate layer makes the SRC_OUT fill below combine only with the shapes
        // drawn in this layer, not with anything else on the canvas.
        int layerId = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        // 挖‘add’位置
        canvas.drawCircle(DeviceUtils.dpToPx(110), DeviceUtils.dpToPx(25), DeviceUtils.dpToPx(25), paint);
        // 保留右侧空间，左侧挖空去掉
        RectF rectF1 = new RectF();
        rectF1.left = 0;
        rectF1.top = 0;
        rectF1.right = DeviceUtils.dpToPx(110);
        rectF1.bottom = bm1.getHeight();
        // Together the circle (center 110dp, radius 25dp) and this rectangle cover the left 110dp
        // plus the circle reaching to 135dp. The SRC_OUT fill then leaves those shapes transparent
        // and dims the rest of the band.
        canvas.drawRect(rectF1, paint);
        // Fill everything outside the drawn shapes with the background color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(BG_COLOR);
        canvas.drawRect(rectF, paint);
        // The xfermode is cleared, and restoreToCount then merges the layer into bm1.
        paint.setXfermode(null);
        canvas.restoreToCount(layerId);

        ImageView iv = new ImageView(activity);
        iv.setImageBitmap(bm1);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Placed right under the status bar, so it fills the band that init left undimmed.
        lp1.topMargin = statusBarHeight;
        mFL.addView(iv, lp1);

        TextView tv = new TextView(activity);
        tv.setTextSize(15f);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setText(R.string.family_tree_app_guide_5);
        FrameLayout.LayoutParams l2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l2.topMargin = DeviceUtils.dpToPx(65) + statusBarHeight;
        l2.leftMargin = DeviceUtils.dpToPx(40);
        mFL.addView(tv, l2);

        ImageView iv1 = new ImageView(activity);
        iv1.setImageResource(R.drawable.fami_guide_arrow_1);
        FrameLayout.LayoutParams l3 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l3.topMargin = DeviceUtils.dpToPx(20) + statusBarHeight;
        l3.leftMargin = DeviceUtils.dpToPx(140);
        mFL.addView(iv1, l3);

        // Logo and tip are hidden so the snapshot leaves them out; the logo comes back after the
        // capture, while the tip stays hidden until release.
        v.logoView.setVisibility(View.INVISIBLE);
        if (v.tipView != null) {
            v.tipView.setVisibility(View.INVISIBLE);
        }
        // capture->bg
        v.setDrawingCacheEnabled(true);
        v.buildDrawingCache();
        // v is measured and laid out again at its own size and position before its drawing cache
        // is read.
        v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
        v.layout((int) v.getX(), (int) v.getY(),
                (int) v.getX() + v.getMeasuredWidth(),
                (int) v.getY() + v.getMeasuredHeight());
        // bg is taken from the cache before the cache is disabled and destroyed on the next lines.
        bg = Bitmap.createBitmap(v.getDrawingCache(), 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        v.setDrawingCacheEnabled(false);
        v.destroyDrawingCache();
        v.requestLayout();
        v.logoView.setVisibility(View.VISIBLE);
        // imageView->bg
        ImageView iv5 = new ImageView(activity);
        iv5.setImageBitmap(bg);
        FrameLayout.LayoutParams l5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l5.topMargin = statusBarHeight;
        l5.bottomMargin = DeviceUtils.getDimension(R.dimen.bravavan_bottom_tab_height);
        mFL.addView(iv5, l5);
        // The snapshot is shifted by the caller's rootY so it lines up with the live layout under
        // it.
        iv5.setTranslationY(rootY);

        TextView tv2 = new TextView(activity);
        tv2.setTextSize(15f);
        tv2.setTextColor(Color.WHITE);
        tv2.setGravity(Gravity.CENTER);
        tv2.setText(R.string.family_tree_app_guide_6);
        FrameLayout.LayoutParams lp5 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Text sits a quarter of the screen height down, and the second arrow sits 20dp below
        // that, starting at the horizontal center.
        lp5.topMargin = DeviceUtils.screenHPixels / 4;
        mFL.addView(tv2, lp5);

        ImageView iv2 = new ImageView(activity);
        iv2.setImageResource(R.drawable.fami_guide_arrow_2);
        FrameLayout.LayoutParams l2_2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l2_2.topMargin = DeviceUtils.screenHPixels / 4 + DeviceUtils.dpToPx(20);
        l2_2.leftMargin = DeviceUtils.screenWPixels / 2;
        mFL.addView(iv2, l2_2);

        // Added to the decor view, so the overlay covers the whole window, status bar area
        // included, and it fades in over 300ms.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(mFL, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mFL.setAlpha(0f);
        ObjectAnimator.ofFloat(mFL, "alpha", 0, 1).setDuration(300).start();
    }

    /**
     * The overlay is hidden and dropped, not removed from the decor view; the null check keeps a
     * repeated call from touching it twice, and the activity reference is cleared.
     */
    public void release() {
        if (v.tipView != null) {
            v.tipView.setVisibility(View.VISIBLE);
        }
        if (mFL != null) {
            mFL.setVisibility(View.GONE);
            mFL = null;
        }
        activity = null;
    }
}
