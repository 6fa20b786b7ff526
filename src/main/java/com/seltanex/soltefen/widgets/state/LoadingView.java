/*
 * Draws a bouncing logo above a shadow. The logo moves vertically while the shadow narrows and
 * widens on the X axis, and each 350 ms pass restarts itself in the opposite direction until it is
 * stopped. Calls to start, stop and detach all pass through stopAnimation, which breaks that loop.
 */
package com.seltanex.soltefen.widgets.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;

public class LoadingView extends FrameLayout{
    private View mIndicationIm;
    private ImageView mShapeLoadingView;
    /**
     * Static, so it is shared by every LoadingView; whichever instance last ran setSmallMode or
     * onFinishInflate sets the travel distance for all of them.
     */
    private static float mDistance;
    private boolean isUp;
    private AnimatorSet animatorSet;
    private static final int ANIMATION_DURATION = 350;
    private boolean smallMode = false;

    /**
     * Reads mShapeLoadingView and mIndicationIm, which are only assigned in onFinishInflate, so it
     * depends on inflation having run. Each small value is a quarter of the full one, for example
     * a logo width of 20 dp instead of 80 dp.
     */
    public void setSmallMode(boolean smallMode) {
        this.smallMode = smallMode;

        mDistance = dip2px(smallMode ? 5 : 20);
        ViewHelper.resetLayoutParams(mShapeLoadingView).setWidth(DeviceUtils.dpToPx(smallMode ? 20 : 80)).requestLayout();
        ViewHelper.resetLayoutParams(mIndicationIm)
                .setHeight(DeviceUtils.dpToPx(smallMode ? 2.5 : 10))
                .setLeftMargin(DeviceUtils.dpToPx(smallMode ? 3 : 12))
                .setRightMargin(DeviceUtils.dpToPx(smallMode ? 3 : 12))
                .setTopMargin(DeviceUtils.dpToPx(smallMode ? 8 : 32)).requestLayout();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel; with density
        // 2.75, 20 dp gives 55.5 and returns 55.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * onFinishInflate, where the children are built, is only called after XML inflation, so a view
     * made with this constructor alone has no logo or shadow views.
     */
    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        View loading = LayoutInflater.from(getContext()).inflate(R.layout.layout_soltefen_loading, null);
        mDistance = dip2px(smallMode ? 5 : 20);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 动画 view 设置在窗口中央
        params.gravity = Gravity.CENTER;
        mShapeLoadingView = (ImageView) loading.findViewById(R.id.iv_logo);
        mIndicationIm = loading.findViewById(R.id.logo_shadow);

        if( smallMode ) {
            ViewHelper.resetLayoutParams(mShapeLoadingView).setWidth(DeviceUtils.dpToPx(20)).requestLayout();
            ViewHelper.resetLayoutParams(mIndicationIm)
                    .setHeight(DeviceUtils.dpToPx(2.5))
                    .setLeftMargin(DeviceUtils.dpToPx(3))
                    .setRightMargin(DeviceUtils.dpToPx(3))
                    .setTopMargin(DeviceUtils.dpToPx(8)).requestLayout();
        }
        addView(loading, params);
    }

    /**
     * 加载动画
     */
    public void start() {
        // Stopping first means a repeated call cannot leave two self-restarting sets running.
        stopAnimation();
        startAnimation();
    }

    public void stop() {
        stopAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }

    /**
     * With isUp false the logo goes from mDistance to 0, decelerating, while the shadow narrows
     * from 1 to 0.2; with isUp true both run in reverse and accelerate. The end listener flips
     * isUp and calls this method again.
     */
    public void startAnimation() {
        // 上下移动
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mShapeLoadingView,
                "translationY", (isUp ? 0f : mDistance), (isUp ? mDistance : 0f));
        translationY.setDuration(ANIMATION_DURATION);
        translationY.setInterpolator(isUp ? new AccelerateInterpolator(factor)
                : new DecelerateInterpolator(factor));

        // 拉伸
        ObjectAnimator scale = ObjectAnimator.ofFloat(mIndicationIm,
                "scaleX", isUp ? 0.2f : 1f, isUp ? 1f : 0.2f);
        scale.setDuration(ANIMATION_DURATION);
        scale.setInterpolator(isUp ? new AccelerateInterpolator(factor)
                : new DecelerateInterpolator(factor));

        animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.playTogether(translationY, scale);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isUp = !isUp;
                startAnimation();
            }
        });
        animatorSet.start();
    }

    private void stopAnimation(){
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel also delivers onAnimationEnd,
            // which would otherwise flip isUp and start a new set.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
        isUp = false;
    }

    /**
     * Passed to both interpolators; values above 1 strengthen the easing at the start or end of
     * each pass.
     */
    public float factor = 1.2f;

}
