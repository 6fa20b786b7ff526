/*
 * Bounces a logo image up and down above a shadow that narrows as the logo rises and widens as it
 * falls. The content layout is added in onFinishInflate; start() cancels any running set and
 * builds a 350 ms AnimatorSet whose end listener flips reversed and builds the next one, so rising
 * and falling alternate until stop() or detachment. smallMode shrinks the logo, the shadow margins
 * and the travel distance.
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
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ViewUtils;

public class LogoLoadingView extends FrameLayout {
    /**
     * Static, so every instance shares it: inflating a view or switching small mode on one changes
     * the bounce height of all, and each new AnimatorSet reads the current value.
     */
    public static float travelDistance;

    public boolean smallMode = false;
    /**
     * Passed to both the accelerate and decelerate interpolators; values above 1 make the easing
     * stronger.
     */
    public float interpolatorFactor = 1.2f;
    public ImageView logoImage;
    public View shadowView;
    /**
     * false: the logo rises from travelDistance to 0 while the shadow shrinks; true: the logo
     * falls back while the shadow grows.
     */
    public boolean reversed;

    public AnimatorSet animatorSet;

    public LogoLoadingView(Context context) {
        super(context);
    }

    public LogoLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public LogoLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * stop Animation
     */
    private void stopAnimation() {
        if (animatorSet != null) {
            // Listeners are removed before cancel because cancel() still reports onAnimationEnd,
            // which would otherwise flip reversed and start a new set.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }

        // Resetting makes the next start begin with the rising phase.
        reversed = false;
    }

    public static boolean getReversed(LogoLoadingView logoLoadingView) {
        return logoLoadingView.reversed;
    }
    public static void setReversed(LogoLoadingView logoLoadingView, boolean reversed) {
        logoLoadingView.reversed = reversed;
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5 + 0.5 = 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 停止
        stopAnimation();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Inflated without a parent, then added below with centred WRAP_CONTENT params.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_logo_loading, null);
        travelDistance = dip2px(smallMode ? 5 : 20);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        logoImage = contentView.findViewById(R.id.logo_image);
        shadowView = contentView.findViewById(R.id.shadow_view);

        // Applies the small sizes only if smallMode was already set; otherwise the layout's own
        // sizes stay.
        if (smallMode) {
            ViewUtils.wrapMargins(logoImage)
                    .setSize(DensityUtils.dpToPx(20))
                    .apply();
            ViewUtils.wrapMargins(shadowView)
                    .setLeftMargin(DensityUtils.dpToPxDouble(2.5))
                    .setTopMargin(DensityUtils.dpToPxDouble(3))
                    .setRightMargin(DensityUtils.dpToPxDouble(3))
                    .setBottomMargin(DensityUtils.dpToPxDouble(8))
                    .apply();
        }

        addView(contentView, params);
    }

    public void setSmallMode(boolean smallMode) {
        // Resizes logoImage and shadowView directly, so it relies on onFinishInflate having found
        // them; a running set keeps its old distance until the next phase is built.
        this.smallMode = smallMode;
        travelDistance = dip2px(smallMode ? 5 : 20);
        ViewUtils.wrapMargins(logoImage)
            .setSize(DensityUtils.dpToPxDouble(smallMode ? 20 : 80))
            .apply();
        ViewUtils.wrapMargins(shadowView)
                .setLeftMargin(DensityUtils.dpToPxDouble(smallMode ? 2.5 : 10))
                .setTopMargin(DensityUtils.dpToPxDouble(smallMode ? 3 : 12))
                .setRightMargin(DensityUtils.dpToPxDouble(smallMode ? 3 : 12))
                .setBottomMargin(DensityUtils.dpToPxDouble(smallMode ? 8 : 32))
                .apply();
    }

    public void start() {
        stopAnimation();
        startAnimation();
    }

    /**
     * 真正开启动画
     *
     */
    public void startAnimation() {
        // logo位移动画
        ObjectAnimator logoTranslationY = ObjectAnimator.ofFloat(logoImage, "translationY", reversed ? 0 : travelDistance, reversed ? travelDistance : 0)
                .setDuration(350);       // 位移一次耗时350ms
        // Rising decelerates and falling accelerates, so the logo slows near the top and speeds up
        // on the way down.
        logoTranslationY.setInterpolator(reversed ? new AccelerateInterpolator(interpolatorFactor) : new DecelerateInterpolator(interpolatorFactor));

        // 阴影缩放动画
        ObjectAnimator shadowScale = ObjectAnimator.ofFloat(shadowView, "scaleX", reversed ? 0.2f : 1f, !reversed ? 0.2f : 1f)
                .setDuration(350);       // 动画一次耗时350ms
        shadowScale.setInterpolator(reversed ? new AccelerateInterpolator(interpolatorFactor) : new DecelerateInterpolator(interpolatorFactor));

        animatorSet = new AnimatorSet();
        // Setting the duration on the set applies 350 ms to both children, so a phase takes 350 ms
        // and a full up-and-down cycle 700 ms.
        animatorSet.setDuration(350);
        animatorSet.playTogether(logoTranslationY, shadowScale);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                LogoLoadingView view = LogoLoadingView.this;
                // Each phase ends by flipping direction and building a fresh set, which replaces
                // animatorSet.
                setReversed(view, !getReversed(view));
                startAnimation();
            }
        });
        animatorSet.start();

    }

    public void stop() {
        stopAnimation();
    }
}
