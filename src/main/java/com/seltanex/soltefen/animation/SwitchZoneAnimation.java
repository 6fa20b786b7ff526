/*
 * Flips a view in two quarter turns with Rotate3dAnimation so its content can be swapped while the
 * view is edge-on. start runs the first half with acceleration. When that half ends, the listener
 * is told to change the view, and a second half starts with deceleration and finishes face-on. The
 * degree ranges are stored in fields so the end callback can read the second range. After the
 * first half ends, the view and listener are cleared, so each instance flips at most once.
 */
package com.seltanex.soltefen.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class SwitchZoneAnimation {
    /**
     * The first-half animation, kept so start can tell whether a flip is already in progress.
     */
    private Rotate3dAnimation mAnim;

    private float fromDegrees;
    private float toDegrees;

    private float fromDegress2;
    private float toDegrees2;

    /**
     * Passed unchanged to both halves along with the center and duration, so the two halves pivot
     * about the same point.
     */
    private int depthZ = 400;
    private int centerX;
    private int centerY;
    private int duration = 200;

    private View mView;
    /**
     * The pivot is half the view's current width and height, read once here; a null view leaves
     * mView null, so start does nothing.
     */
    public SwitchZoneAnimation(View view){
        if(view == null)
            return;
        this.mView = view;
        centerX = this.mView.getWidth() / 2;
        centerY = this.mView.getHeight() / 2;
    }

    public void start(boolean deceletor){
        if(mView == null)
            return;

        // Ignores a call made while the first half is still running, so overlapping flips cannot
        // start.
        if(mAnim != null &&
                mAnim.hasStarted() &&
                !mAnim.hasEnded())
            return;

        // true gives 0→90 then 270→360, and false gives 360→270 then 90→0, which turns the other
        // way; 90 and 270 are both edge-on, so the halves join without a jump.
        if(deceletor){
            fromDegrees = 0;
            toDegrees = 90;
            fromDegress2 = 270;
            toDegrees2 = 360;
        }
        else {
            fromDegrees = 360;
            toDegrees = 270;
            fromDegress2 = 90;
            toDegrees2 = 0;
        }

        mAnim = new Rotate3dAnimation(fromDegrees, toDegrees, centerX, centerY, depthZ, true);
        mAnim.setDuration(duration);
        mAnim.setFillAfter(true);
        mAnim.setInterpolator(new AccelerateInterpolator());
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mListener != null)
                    mListener.onViewNeedChange();

                Rotate3dAnimation animation2 = new Rotate3dAnimation(fromDegress2, toDegrees2, centerX, centerY, depthZ, false);
                animation2.setDuration(duration);
                animation2.setFillAfter(true);
                animation2.setInterpolator(new DecelerateInterpolator());
                mView.startAnimation(animation2);

                // Clearing these makes any later start call return at the null check.
                mListener = null;
                mView = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mView.startAnimation(mAnim);
    }

    public interface SwitchZoneAnimListener {
        void onViewNeedChange();
    }

    private SwitchZoneAnimListener mListener;
    /**
     * Returns this, so the listener can be chained onto the constructor before start.
     */
    public SwitchZoneAnimation setListener(SwitchZoneAnimListener listener) {
        this.mListener = listener;
        return this;
    }
}
