/*
 * Shows a spinning loading image. The constructor inflates and binds the layout and prepares a
 * rotation animator. show and hide then start or end that animator together with the view's
 * visibility.
 */
package com.seltanex.soltefen.views.pig2019.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;

public class MapLoadingView extends LinearLayout {
    @BindView(R.id.vRoot)
    ViewGroup vRoot;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;

    public ObjectAnimator rotationAnimator;

    public MapLoadingView(Context context) {
        super(context);
        init(context);
    }

    public MapLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * ButterKnife.bind must run before initAnim, because the animator targets ivLoading.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_loading_map, this, true);
        ButterKnife.bind(this);
        initAnim();
    }

    /**
     * Turns ivLoading from 0 to 360 degrees in 1000 ms at constant speed. A repeat count of -1 is
     * ValueAnimator.INFINITE, so it spins until ended.
     */
    private void initAnim() {
        rotationAnimator = ObjectAnimator.ofFloat(ivLoading, "rotation", 0.0f, 360.0f).setDuration(1000L);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(-1);
        rotationAnimator.setRepeatMode(-1);
    }

    private boolean isShow() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * end() jumps the rotation to its final value before the view is hidden.
     */
    public void hide() {
        if (rotationAnimator != null) {
            rotationAnimator.end();
            setVisibility(GONE);
        }
    }

    public void show() {
        if (rotationAnimator != null) {
            rotationAnimator.start();
            setVisibility(VISIBLE);
        }
    }

}
