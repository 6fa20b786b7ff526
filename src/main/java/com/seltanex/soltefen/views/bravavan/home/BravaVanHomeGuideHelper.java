/*
 * Shows a two-step tutorial overlay on top of an activity's whole window, and only until the user
 * has finished it once. showGuide checks a shared-preference flag. If the guide was already seen,
 * it only posts ScrollToMyselfAvatarEvent after one second. Otherwise init builds a full-window
 * FrameLayout with dim strips above and below a 110dp band, showGuide adds step one (a dim bitmap
 * with a round cut-out, a text and an arrow), and the overlay is attached to the decor view. The
 * first tap swaps step one for step two; the second tap stores the flag as false, hides the
 * overlay, drops references and posts the same scroll event.
 */
package com.seltanex.soltefen.views.bravavan.home;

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
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.views.familytree.events.ScrollToMyselfAvatarEvent;
import com.soltefen.thcommon.SharedPreferenceProvider;
import com.soltefen.thcommon.thread.ThreadHelper;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class BravaVanHomeGuideHelper {

    /**
     * Read once when the class loads; the dim strips and the dimmed parts of both cut-out bitmaps
     * all use this color.
     */
    private static final int BG_COLOR = ResourceUtils.getColorResource(R.color.black_60);

    private Activity activity;
    /**
     * True while step one is on screen; the overlay's click listener reads it to choose between
     * going to step two and finishing the guide.
     */
    private boolean isShowFirstGuide = false;
    private boolean isNewUser;
    private FrameLayout mFL;

    private View guide1, guide1Text, guide1Arrow;

    /**
     * Status bar height plus action bar height; the top dim strip covers exactly this area, and
     * both cut-out bitmaps start just below it.
     */
    private static final int topViewHeight = DeviceUtils.getDimension(R.dimen.fit_windows_statusbar_height) + DeviceUtils.getDimension(R.dimen.actionbar_height);

    public BravaVanHomeGuideHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * The flag defaults to true, so a fresh install shows the guide; when the flag is false this
     * also calls release, so calling it has a side effect.
     */
    public boolean isNeedShowGuide() {
        boolean needShowGuide = SharedPreferenceProvider.getInstance().getAppSPBoolean("NEED_SHOW_FAMILY_TREE_FEED_GUIDE", true);
        if(!needShowGuide) {
            release();
        }
        return needShowGuide;
    }

    private void init() {
        User user = UserProvider.getUser();
        // A missing creation date is treated as the current time, so that user counts as created
        // today.
        isNewUser = DateHelper.isToday(user.created_at==null?System.currentTimeMillis():user.created_at.getTime());
        mFL = new FrameLayout(activity);
        View topView = new View(activity);
        topView.setBackgroundColor(BG_COLOR);
        // -1 is MATCH_PARENT: the strip spans the full width and is exactly the header's height.
        mFL.addView(topView, new FrameLayout.LayoutParams(-1, topViewHeight));

        View leftView = new View(activity);
        leftView.setBackgroundColor(BG_COLOR);
        FrameLayout.LayoutParams leftParams = new FrameLayout.LayoutParams(-1, -1);
        // Starting the lower strip 110dp below the header leaves a 110dp band uncovered; the
        // 110dp-high cut-out bitmaps fill that band.
        leftParams.topMargin = topViewHeight+ DeviceUtils.dpToPx(110);
        mFL.addView(leftView, leftParams);
        // Because the overlay has a click listener, it takes every tap on the window, so the
        // content underneath can't be reached while the guide shows.
        mFL.setOnClickListener(view-> {
            if(isShowFirstGuide) {
                hideGuide1();
                showGuide2();
                isShowFirstGuide = false;
            } else {
                SharedPreferenceProvider.getInstance().putAppSPBoolean("NEED_SHOW_FAMILY_TREE_FEED_GUIDE", false);
                if(mFL != null)
                    mFL.setVisibility(View.GONE);
                release();
                EventBus.getDefault().post(new ScrollToMyselfAvatarEvent());
            }
        });
    }

    public void showGuide() {
        // Even when the guide is skipped, the scroll event is still delivered, one second later on
        // the UI thread.
        if(!isNeedShowGuide()) {
            ThreadHelper.postUIThreadDelayed(()->{
                EventBus.getDefault().post(new ScrollToMyselfAvatarEvent());
            }, 1, TimeUnit.SECONDS);
            return;
        }
        // init must run first because it creates mFL, which every later addView uses.
        init();
        isShowFirstGuide = true;
        // Full screen width by 110dp, the same size as the band left open between the dim strips;
        // the format keeps an alpha channel so the hole can be transparent.
        Bitmap bitmap = Bitmap.createBitmap(DeviceUtils.screenWPixels, DeviceUtils.dpToPx(110), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The offscreen layer lets the SRC_OUT fill below combine with the circle in this layer;
        // the result is then written back to the bitmap on restore.
        int saveLayer = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        // The circle's center is at 40dp, 55dp, which is the vertical middle of the 110dp band,
        // and its radius is 25dp in pixels.
        canvas.drawCircle(DeviceUtils.dpToPx(40), DeviceUtils.dpToPx(55), DeviceUtils.dpToPx(50)/2, paint);

        // Fill everything outside the drawn circle with the dim background, leaving a transparent hole
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(BG_COLOR);
        canvas.drawRect(rectF, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);

        ImageView guide1View = new ImageView(activity);
        guide1View.setImageBitmap(bitmap);
        FrameLayout.LayoutParams guide1Params = new FrameLayout.LayoutParams(-2, -2);
        // Placed just under the header so the bitmap fills the band between the two dim strips.
        guide1Params.topMargin = topViewHeight;
        // Stored in fields only so hideGuide1 can hide them later.
        guide1 = guide1View;
        mFL.addView(guide1View, guide1Params);

        TextView guide1Tv = new TextView(activity);
        guide1Tv.setTextSize(15f);
        guide1Tv.setTextColor(Color.WHITE);
        guide1Tv.setGravity(Gravity.CENTER);
        guide1Tv.setText(R.string.family_tree_app_guide_1);
        FrameLayout.LayoutParams guide1TvParams = new FrameLayout.LayoutParams(-2, -2);
        // The margins are measured from the top of the overlay, not from the header.
        guide1TvParams.topMargin = DeviceUtils.dpToPx(225);
        guide1TvParams.leftMargin = DeviceUtils.dpToPx(20);
        guide1Text = guide1Tv;
        mFL.addView(guide1Tv, guide1TvParams);

        ImageView guide1Arrow = new ImageView(activity);
        guide1Arrow.setImageResource(R.drawable.feed_guide_arrow_1);
        FrameLayout.LayoutParams guide1ArrowParams = new FrameLayout.LayoutParams(-2, -2);
        guide1ArrowParams.topMargin = DeviceUtils.dpToPx(175);
        guide1ArrowParams.leftMargin = DeviceUtils.dpToPx(60);
        this.guide1Arrow = guide1Arrow;
        mFL.addView(guide1Arrow, guide1ArrowParams);

        // Adding the overlay to the decor view puts it above all of the activity's content,
        // including the action bar.
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(mFL, new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * The views are hidden, not removed, so they stay inside mFL, which is set to GONE at the end.
     */
    private void hideGuide1() {
        guide1.setVisibility(View.GONE);
        guide1Arrow.setVisibility(View.GONE);
        guide1Text.setVisibility(View.GONE);
    }

    private void showGuide2() {
        // The hole here is a circle centered at 135dp, 55dp with a radius of 55dp, joined to a
        // rectangle that runs from the circle's center to the right screen edge. Together they
        // form a band with a rounded left end.
        Bitmap bitmap = Bitmap.createBitmap(DeviceUtils.screenWPixels, DeviceUtils.dpToPx(110), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.RED);
        RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int saveLayer = canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        canvas.drawCircle(DeviceUtils.dpToPx(135), DeviceUtils.dpToPx(55), DeviceUtils.dpToPx(110)/2, paint);

        rectF = new RectF();
        rectF.left = DeviceUtils.dpToPx(135);
        rectF.top = 0;
        rectF.right = DeviceUtils.screenWPixels;
        rectF.bottom = bitmap.getHeight();
        // The rectangle is drawn with the same red paint as the circle, so it joins the opaque
        // shape that the SRC_OUT fill then cuts out.
        canvas.drawRect(rectF, paint);

        rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
        paint.setColor(BG_COLOR);
        canvas.drawRect(rectF, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveLayer);

        // The step two views are not kept in fields; they stay in mFL and disappear when the
        // overlay is hidden.
        ImageView guide2View = new ImageView(activity);
        guide2View.setImageBitmap(bitmap);
        FrameLayout.LayoutParams guide1Params = new FrameLayout.LayoutParams(-2, -2);
        guide1Params.topMargin = topViewHeight;
        mFL.addView(guide2View, guide1Params);

        TextView guide2Tv = new TextView(activity);
        guide2Tv.setTextSize(15f);
        guide2Tv.setTextColor(Color.WHITE);
        guide2Tv.setGravity(Gravity.CENTER);
        guide2Tv.setText(R.string.family_tree_app_guide_3);
        FrameLayout.LayoutParams guide2TvParams = new FrameLayout.LayoutParams(-2, -2);
        guide2TvParams.topMargin = DeviceUtils.dpToPx(255);
        guide2TvParams.leftMargin = DeviceUtils.dpToPx(95);
        mFL.addView(guide2Tv, guide2TvParams);

        ImageView guide2Arrow = new ImageView(activity);
        guide2Arrow.setImageResource(R.drawable.feed_guide_arrow_2);
        FrameLayout.LayoutParams guide2ArrowParams = new FrameLayout.LayoutParams(-2, -2);
        guide2ArrowParams.topMargin = DeviceUtils.dpToPx(175);
        guide2ArrowParams.leftMargin = DeviceUtils.dpToPx(50);
        mFL.addView(guide2Arrow, guide2ArrowParams);
    }

    /**
     * This clears the references so the helper no longer holds the activity or its views. When
     * called from the click path, the overlay is already GONE but still attached to the decor
     * view.
     */
    private void release() {
        guide1 = null;
        guide1Arrow = null;
        guide1Text = null;
        mFL = null;
        activity = null;
    }
}
