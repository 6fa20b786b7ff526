/*
 * Shows an upload-queue icon over a round yellow backdrop that pulses while enabled. setUIEnable
 * switches between two states, starting or cancelling the shared AnimatorSet. Enabled uses an 18
 * dp icon with the backdrop visible; disabled uses a 20 dp icon with the backdrop gone. Attach and
 * detach tie the animation to the window: detaching cancels and clears the set, and attaching
 * rebuilds it if the view is still enabled.
 */
package com.seltanex.soltefen.views.ai.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.noober.background.drawable.DrawableCreator;

public class AIAnimationView extends RelativeLayout {

    /**
     * Side of the square backdrop in pixels, taken from the view's first styleable attribute or 25
     * dp by default.
     */
    private final int defaultSize;
    private final ImageView imageView;
    private final View bgView;
    /**
     * Null whenever no pulse runs. A non-null set is what stops setUIEnable and onAttachedToWindow
     * from starting a second one.
     */
    private AnimatorSet set;
    private boolean enable;

    public AIAnimationView(Context context) {
        this(context, null);
    }

    public AIAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AIAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AIAnimationView, defStyleAttr, 0);
        defaultSize = (int) a.getDimension(0, DeviceUtils.dpToPx(25));
        a.recycle();

        //bg
        bgView = new View(context);
        // A corner radius equal to the full side is more than half of it, so the backdrop draws as
        // a circle.
        Drawable bgDrawable = new DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#ffc967"))
                .setCornersRadius(defaultSize)
                .build();
        bgView.setBackground(bgDrawable);
        LayoutParams layoutParams = new LayoutParams(defaultSize, defaultSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(bgView, layoutParams);

        //icon
        imageView = new ImageView(context);
        // enable still holds its default false here, so construction always lands in the disabled
        // state: 20 dp icon, backdrop gone.
        LayoutParams dragLayoutParams = new LayoutParams(enable ? DeviceUtils.dpToPx(18) : DeviceUtils.dpToPx(20), enable ? DeviceUtils.dpToPx(18) : DeviceUtils.dpToPx(20));
        dragLayoutParams.addRule(CENTER_IN_PARENT);
        addView(imageView, dragLayoutParams);
        if (enable) {
            bgView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.ai_helper_upload_queue_icon);
        } else {
            bgView.setVisibility(GONE);
            imageView.setImageResource(R.drawable.ai_helper_upload_queue_disable_icon);
        }

    }

    public void setUIEnable(boolean enable) {
        // Repeated calls with the same state return early, so the animation is not rebuilt or
        // cancelled needlessly.
        if (this.enable == enable) {
            return;
        }
        this.enable = enable;
        if (enable) {
            bgView.setVisibility(VISIBLE);
            imageView.setImageResource(R.drawable.ai_helper_upload_queue_icon);
            if (set == null) {
                // Alpha runs 0 to 1 to 0 while scale grows from 0.7 to 1 over 1500 ms, all
                // repeating until cancelled.
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(bgView, "alpha", 0f, 1f, 0f);
                animator1.setRepeatCount(ObjectAnimator.INFINITE);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(bgView, "scaleX", 0.7f, 1f);
                animator2.setRepeatCount(ObjectAnimator.INFINITE);
                ObjectAnimator animator3 = ObjectAnimator.ofFloat(bgView, "scaleY", 0.7f, 1f);
                animator3.setRepeatCount(ObjectAnimator.INFINITE);
                set = new AnimatorSet();
                set.setDuration(1500);
                set.playTogether(animator1, animator2, animator3);
                set.start();
            }
        } else {
            bgView.setVisibility(GONE);
            imageView.setImageResource(R.drawable.ai_helper_upload_queue_disable_icon);
            if (set != null) {
                set.cancel();
                set = null;
            }
        }
        // Sizes are reapplied after the state change so the icon switches between 18 dp and 20 dp
        // to match.
        ViewHelper.resetLayoutParams(imageView)
                .setWidth(enable ? DeviceUtils.dpToPx(18) : DeviceUtils.dpToPx(20))
                .setHeight(enable ? DeviceUtils.dpToPx(18) : DeviceUtils.dpToPx(20))
                .requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (enable && set == null) {
            // The rebuilt pulse fades from 1 to 0 rather than 0 to 1 to 0, so it starts fully
            // opaque.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f);
            animator1.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(bgView, "scaleX", 0.7f, 1f);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            ObjectAnimator animator3 = ObjectAnimator.ofFloat(bgView, "scaleY", 0.7f, 1f);
            animator3.setRepeatCount(ObjectAnimator.INFINITE);
            set = new AnimatorSet();
            set.setDuration(1500);
            set.playTogether(animator1, animator2, animator3);
            set.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing set here lets onAttachedToWindow recreate the pulse when the view is attached
        // again.
        if (set != null) {// For upload queue icon anim
            set.cancel();
            set = null;
        }
    }
}
