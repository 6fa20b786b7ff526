/*
 * Provides a base bottom panel that slides in and out by changing its vertical translation. The
 * constructor inflates the subclass layout, binds views, starts hidden without animation, and then
 * calls initView. toggle cancels any running slide before it starts a new one, and it calls
 * onPopup only when showing.
 */
package com.seltanex.soltefen.views.im.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.seltanex.soltefen.helper.DeviceUtils;

public abstract class THMapPopupView extends FrameLayout {
    private ObjectAnimator animator;

    public THMapPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs during the superclass constructor, before subclass field initializers,
        // so it must not depend on subclass instance fields.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        ButterKnife.bind(this);
        // Hiding happens before initView, so subclasses start from the hidden state and can show
        // themselves there if they need to.
        toggle(false, false);
        initView();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void toggle(boolean show, boolean anim) {
        // Cancelling first keeps an earlier slide from fighting the new one over translationY.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (show) {
            if (anim) {
                // The panel slides from its own height below its resting place up to 0 in 300 ms.
                animator = ObjectAnimator.ofFloat(this, "translationY", getHeight(), 0).setDuration(300);
                animator.start();
            } else {
                setTranslationY(0);
            }
            // onPopup runs right away, not when the slide-in animation ends.
            onPopup();
        } else {
            if (anim) {
                animator = ObjectAnimator.ofFloat(this, "translationY", 0, getHeight()).setDuration(300);
                animator.start();
            } else {
                // An instant hide moves the panel down by the full screen height, which does not
                // depend on the panel having been measured yet.
                setTranslationY(DeviceUtils.screenHPixels);
            }
        }
    }

    protected abstract void onPopup();

    /** Taps on the panel are consumed here, so they don't fall through to the map below it. */
    void onClickPanel() {
    }

}
