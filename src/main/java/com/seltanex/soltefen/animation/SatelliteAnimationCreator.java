/*
 * Builds the menu animations for up to four satellite items and the button that opens them. The
 * arc-in and arc-out sets combine RotateAndTranslateAnimation with scaling and share one overshoot
 * interpolator. The item-in set gives rotation, arc translation and scaling their own offsets,
 * durations and interpolators. The remaining builders cover the press shrink, the fade-and-grow
 * exit, plain alpha and rotation, and a click animation loaded from resources. Position-indexed
 * builders read fixed four-element tables, so position must be 0 to 3.
 */
package com.seltanex.soltefen.animation;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;

public class SatelliteAnimationCreator {
    /**
     * Start offsets in dp for createItemInAnimation. Each offset is passed to
     * ArcTranslateAnimation as a start value, with 0 as the end value.
     */
    private static final int[] START_POSITION_X = new int[]{200, 200, -200, -100};
    private static final int[] START_POSITION_Y = new int[]{300, -120, -120, -200};
    /**
     * Start angle in degrees for each position. Every item rotates back to 0.
     */
    private static final float[] START_ROTATE = new float[]{-90, 90, -90, -90};
    private static final long expandDuration = 600;

    /**
     * Arc-in durations, which grow with position.
     */
    private static final long[] arcInDuration = new long[]{100, 165, 230, 300};
    private static final long arcOutExpandDuration=200;
    /**
     * Converted by dpToPx once, when the class loads.
     */
    public static final int[] ARC_START_POSITION_X = new int[]{DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(20), DeviceUtils.dpToPx(51),DeviceUtils.dpToPx(101)};
    public static final int[] ARC_START_POSITION_Y = new int[]{-DeviceUtils.dpToPx(57), -DeviceUtils.dpToPx(118), -DeviceUtils.dpToPx(181),-DeviceUtils.dpToPx(243)};

    /**
     * A position outside 0..3 throws ArrayIndexOutOfBoundsException.
     */
    public static Animation createItemArcInAnimation(int position) {
        float offset=0F;
        // Only position 3 passes a nonzero first argument, -105 dp. Every other position passes 0.
        if(position==3)
            offset=DeviceUtils.dpToPx(-105);
        Animation RotateAndTrans = new RotateAndTranslateAnimation(offset, ARC_START_POSITION_X[position], 0, ARC_START_POSITION_Y[position], -720, 0, 1);
        ScaleAnimation scaleAnimation=new ScaleAnimation(0,1,0,1,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);

        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(RotateAndTrans);
        animSet.addAnimation(scaleAnimation);
        animSet.setFillAfter(true);
        // AnimationSet pushes its duration down to its children, so both run for
        // arcInDuration[position]. Because the set was built with true, both also share
        // OvershootInterpolator(0.5).
        animSet.setDuration(arcInDuration[position]);
        animSet.setInterpolator(new OvershootInterpolator(0.5f));
        return animSet;
    }
    private static final int[] END_ONE_POSITION_X = new int[]{0, -60, 60, 60};
    private static final int[] END_ONE_POSITION_Y = new int[]{-60, 60, 60, 60};

    public static Animation createItemArcOutAnimation(int position) {
        // Passes the arc offsets negated, with 0 as the other values.
        Animation RotateAndTrans = new RotateAndTranslateAnimation(0, -ARC_START_POSITION_X[position], 0, -ARC_START_POSITION_Y[position], 0, -100, 0);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1,0,1,0,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation  alphaAnimation=new AlphaAnimation(1,0);
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(RotateAndTrans);
        animSet.addAnimation(alphaAnimation);
        animSet.addAnimation(scaleAnimation);
        animSet.setFillAfter(true);
        animSet.setDuration(arcOutExpandDuration);
        // Integer division gives offsets of 0, 3, 6 and 10 ms for positions 0 to 3.
        animSet.setStartOffset(position*10/3);
        animSet.setInterpolator(new OvershootInterpolator(2.0f));
        return animSet;
    }

    /**
     * Each child is timed separately. Scale runs 0–600 ms, translation 50–650 ms and rotation
     * 100–550 ms, so the item finishes settling at 650 ms.
     */
    public static Animation createItemInAnimation(Context context, int position) {
        // 组合1子view旋转
        RotateAnimation rotateAnimation = new RotateAnimation(START_ROTATE[position], 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setStartOffset(100);
        // 600 - 150 = 450 ms, ending at 550 ms.
        rotateAnimation.setDuration(expandDuration-150);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new AnticipateOvershootInterpolator(1.5f));


        //组合2 平移
        ArcTranslateAnimation translateAnimation = new ArcTranslateAnimation(
                DeviceUtils.dpToPx(START_POSITION_X[position]), 0,
                DeviceUtils.dpToPx(START_POSITION_Y[position]), 0);
        translateAnimation.setDuration(expandDuration);
        translateAnimation.setStartOffset(50);
        // Tension 1 lets the item pass its resting point slightly before it settles.
        translateAnimation.setInterpolator(new OvershootInterpolator(1));

        //组合3 放大缩小
        float fromScale=4f;
        float toScale=1f;
        Animation animation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(expandDuration);
        animation.setInterpolator(new OvershootInterpolator(1));

        // 组合动画
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(rotateAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(animation);
        // start() marks the set to begin on its next frame. startNow() then pins the start time to
        // the current animation clock.
        animationSet.start();
        animationSet.startNow();
        return animationSet;
    }

    public static Animation createSomeOneItemOutAnimation(Context context, int position) {
        // 平移动画
        TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, DeviceUtils.dpToPx(END_ONE_POSITION_X[position]),
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, DeviceUtils.dpToPx(END_ONE_POSITION_Y[position]));
        animation.setDuration(250);

        //组合3 放大缩小
        float fromScale=0.9f;
        float toScale=2f;
        Animation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(250);
        scaleAnimation.setInterpolator(new AccelerateInterpolator());

        Animation alphaAnimation =new AlphaAnimation(1.0f,0.0f);
        // The fade runs 50–250 ms and ends together with the 250 ms scale.
        alphaAnimation .setStartOffset(50);
        alphaAnimation.setDuration(250-50);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new AccelerateInterpolator(1));

        // No duration is set on the set itself, so each child keeps its own timing.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.start();
        animationSet.startNow();
        return animationSet;
    }

    /**
     * A quick 50 ms shrink to 0.9. Fill-after holds that scale until the next animation replaces
     * it.
     */
    public static Animation createSomeOneItemOutDownAnimation(Context context) {
        //组合3 放大缩小
        float fromScale=1f;
        float toScale=0.9f;
        ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50);
        scaleAnimation.setInterpolator(new OvershootInterpolator());

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.setFillAfter(true);
        animationSet.setFillBefore(true);
        animationSet.setFillEnabled(true);
        animationSet.addAnimation(scaleAnimation);
        animationSet.start();
        animationSet.startNow();
        return animationSet;
    }

    /**
     * Fill-after keeps the view at toAlpha once the fade ends.
     */
    public static Animation createAlphaAnimation(Context context, float fromAlpha, float toAlpha, long offset, long duration) {
        Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        alphaAnimation.setStartOffset(offset);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setFillAfter(true);
        return alphaAnimation;
    }

    public static Animation createRotateAnimation(Context context, int startAngle, int endAngle, long duration) {
        // Rotates about the view's own center.
        Animation rotateAnimation = new RotateAnimation(startAngle, endAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(duration);
        rotateAnimation.setFillAfter(true);
        return rotateAnimation;
    }

    /**
     * Opening turns 0→225° over 300 ms, and fill-after holds it at 225°. Closing returns 225→0° in
     * 100 ms, so the close is three times faster.
     */
    public static Animation createOpenButtonAnimation(Context context) {
        return createRotateAnimation(context, 0, 225, 300);
    }

    public static Animation createCloseButtonAnimation(Context context) {
        return createRotateAnimation(context, 225, 0, 100);
    }

    public static Animation createItemClickAnimation(Context context) {
        // Inflated from the sat_item_anim_click resource, so each call returns a new instance.
        return AnimationUtils.loadAnimation(context, R.anim.sat_item_anim_click);
    }

}
