/*
 * Flips a view in two 200 ms Rotate3dAnimation halves around its center, with depth 180. The first
 * half accelerates, the listener is called to swap the view's content, and the second half
 * decelerates to the end angle. After the first half ends, the view and listener references are
 * dropped, so each instance runs one flip; later start calls return at once.
 */
package com.seltanex.soltefen.views.auth.loading.dlg.anim;

import com.seltanex.soltefen.animation.Rotate3dAnimation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class SwitchZoneAnimation {
    private View mView;
    private SwitchZoneAnimListener mListener;
    private final int depthZ = 180;
    private final int duration = 200;
    private Rotate3dAnimation mAnim;
    /**
     * The center is computed once, in the constructor, from the size the view has at that moment.
     */
    private int centerX, centerY;
    private float fromDegrees, toDegrees, fromDegress2, toDegrees2;

    public interface SwitchZoneAnimListener {
        public void onViewNeedChange();
    }
    public SwitchZoneAnimation(View mView){
        // With a null view, mView stays null and start does nothing.
        if (mView == null) {
            return;
        }
        this.mView=mView;
        centerX=mView.getWidth()/2;
        centerY=mView.getHeight()/2;
    }

    /**
     * Flips the view a quarter turn, notifies the listener, then finishes the flip from the other side.
     * @param forward direction of the flip
     */
    public void start(boolean forward){
        if (mView == null) {
            return;
        }
        // A call made while the first half is still running is ignored, so two flips never
        // overlap.
        if (mAnim != null && mAnim.hasStarted() && !mAnim.hasEnded()) {
            return;
        }
        // Forward turns 0 to 90, then 270 to 360; backward mirrors it, 360 to 270, then 90 to 0.
        // Each half is a quarter turn, and the second half starts at the angle opposite the end of
        // the first half.
        if(forward){
            fromDegrees = 0;
            toDegrees = 90;
            fromDegress2 = 270;
            toDegrees2 = 360;
        }else {
            fromDegrees = 360;
            toDegrees = 270;
            fromDegress2 = 90;
            toDegrees2 = 0;
        }

        mAnim=new Rotate3dAnimation(fromDegrees,toDegrees,centerX,centerY,depthZ,true);
        mAnim.setDuration(duration);

        // The view holds the first half's end angle until the second animation replaces it.
        mAnim.setFillAfter(true);
        mAnim.setInterpolator(new AccelerateInterpolator());
        mAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if(mListener!=null){
                    // The content swap happens before the second half starts, so the new content
                    // is what rotates back in.
                    mListener.onViewNeedChange();
                }

                Animation mAnim2=new Rotate3dAnimation(fromDegress2,toDegrees2,centerX,centerY,depthZ,false);
                mAnim2.setDuration(duration);
                mAnim2.setFillAfter(true);
                mAnim2.setInterpolator(new DecelerateInterpolator());
                mView.startAnimation(mAnim2);

                // The second animation is already attached to the view, so clearing these
                // references does not stop it.
                mListener = null;
                mView = null;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mView.startAnimation(mAnim);
    }

    /**
     * Returns this so the listener can be chained onto the constructor before start.
     */
    public SwitchZoneAnimation setListener(SwitchZoneAnimListener listener){
        this.mListener=listener;
        return this;
    }
}
