/*
 * Displays upload progress as a circular arc drawn around an animated container holding two clouds
 * and a plane. startAnim loops the clouds sliding across and the plane tracing a small
 * cross-shaped wobble. setProgress stores a value that dispatchDraw turns into the arc, and
 * onMeasure rebuilds the arc's bounding rectangle on each pass. finishTask sets progress to full,
 * flies the plane up and out while fading and shrinking it, then runs the caller's callback. The
 * bound view fields are filled from the inflated layout inside the constructor.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;

public class UploadProgressBar extends FrameLayout {
    private static final int Finish_Anim_Duration = 1800;
    private static final int Max_Progress = 100;
    /**
     * Each unit is 3.6 degrees of arc, so 100 draws a full circle; the value is not clamped.
     */
    public int progress;
    @BindView(R.id.layoutAnimContainer)
    FrameLayout layoutAnimContainer;
    @BindView(R.id.imgBigCloud)
    ImageView imgBigCloud;
    @BindView(R.id.imgSmallCloud)
    ImageView imgSmallCloud;
    @BindView(R.id.imgPlane)
    ImageView imgPlane;
    Paint mPaint;
    private int strokeWidth;
    private int strokeSpace;
    private RectF mRectF;

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.upload_progress_bar, this, true);
        // Binding must follow inflation because it looks up the four child views by id in the
        // layout just added to this view.
        ButterKnife.bind(this);
        strokeWidth = DeviceUtils.dpToPx(2);
        strokeSpace = DeviceUtils.dpToPx(4);

        // With clipping off, the clouds and plane can be drawn past their own bounds while they
        // slide and fly off.
        setClipToPadding(false);
        setClipChildren(false);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ResourceUtils.getColorResource(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim() {
        // The small cloud starts one of its own widths to the right and moves to minus one parent
        // width, reversing every 10 seconds without end.
        TranslateAnimation smallCloudAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_PARENT, -1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        smallCloudAnim.setRepeatCount(Animation.INFINITE);
        smallCloudAnim.setRepeatMode(Animation.REVERSE);
        smallCloudAnim.setDuration(10 * 1000);
        smallCloudAnim.setFillAfter(true);
        smallCloudAnim.setFillBefore(true);
        imgSmallCloud.startAnimation(smallCloudAnim);

        // The big cloud runs the opposite way, from one own width left to one parent width right,
        // over 12 seconds per pass.
        TranslateAnimation bigCloudAnim = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_PARENT, 1f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        bigCloudAnim.setRepeatCount(Animation.INFINITE);
        bigCloudAnim.setRepeatMode(Animation.REVERSE);
        bigCloudAnim.setDuration(12 * 1000);
        bigCloudAnim.setFillAfter(true);
        bigCloudAnim.setFillBefore(true);
        imgBigCloud.startAnimation(bigCloudAnim);

        // RESTART suits this animation because its path returns to zero offset at the end of each
        // cycle.
        PlaneAnimation planeAnim = new PlaneAnimation(
                DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5)
        );
        planeAnim.setRepeatCount(Animation.INFINITE);
        planeAnim.setRepeatMode(Animation.RESTART);
        planeAnim.setDuration(12 * 1000);
        planeAnim.setFillAfter(true);
        planeAnim.setFillBefore(true);
        imgPlane.startAnimation(planeAnim);

    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void finishTask(final Runnable runnable) {
        setProgress(Max_Progress);
        if (imgPlane != null) {
            // The wobble loop is cleared first so the exit animation replaces it instead of
            // combining with it.
            imgPlane.clearAnimation();

            AnimationSet animationSet = new AnimationSet(false);

            // Moves the plane right by 1.2 parent widths and up by 1.1 parent heights over 1.8
            // seconds, while it fades to zero alpha and shrinks to 30% about its centre.
            TranslateAnimation frontAnim = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, 1.2f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_PARENT, -1.1f
            );
            frontAnim.setDuration(Finish_Anim_Duration);
            animationSet.addAnimation(frontAnim);

            AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
            alphaAnim.setDuration(Finish_Anim_Duration);
            animationSet.addAnimation(alphaAnim);

            ScaleAnimation scaleAnim = new ScaleAnimation(1, 0.3f, 1, 0.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnim.setDuration(Finish_Anim_Duration);
            animationSet.addAnimation(scaleAnim);

            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The callback runs only when the exit animation ends. If imgPlane is null, as
                    // after unbind, the callback runs at once instead.
                    runnable.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Fill-after keeps the plane in its final faded, shrunken state rather than snapping
            // back into view.
            animationSet.setFillAfter(true);
            animationSet.setFillBefore(false);
            imgPlane.startAnimation(animationSet);

        } else {
            runnable.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The circle is centred using the raw spec sizes, not the dimensions super chose.
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);

        float cx = measuredWidth / 2;
        float cy = measuredHeight / 2;
        // Arc radius is half the container's measured width plus a strokeSpace (4dp) gap.
        float circleRadius = layoutAnimContainer.getMeasuredWidth() / 2;
        // Example: container measured at 200px and strokeSpace at 12px give a radius of 100, so
        // the rectangle spans from cx-112 to cx+112.
        mRectF = new RectF(cx - circleRadius - strokeSpace,
                cy - circleRadius - strokeSpace,
                cx + circleRadius + strokeSpace,
                cy + circleRadius + strokeSpace);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Example: progress 25 gives 90 degrees, sweeping clockwise from the top (-90) to the
        // right side.
        float progressSweep = progress * 3.6f;
        // The arc is drawn after the children, so it sits on top of them.
        canvas.drawArc(mRectF, -90, progressSweep, false, mPaint);
    }

    /**
     * Drives a looping plane wobble by translating the image matrix; distanceV and distanceH are
     * the peak offsets in pixels.
     */
    private class PlaneAnimation extends Animation {
        private int distanceV;
        private int distanceH;
        public float currentTime;

        public PlaneAnimation(int distanceV, int distanceH) {
            this.distanceV = distanceV;
            this.distanceH = distanceH;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            this.currentTime = interpolatedTime;
            float translateV = 0;
            float translateH = 0;
            // The cycle splits into eight equal legs. Legs one to four move up by distanceV and
            // back, then down and back; legs five to eight do the same horizontally. Example:
            // interpolatedTime 0.3 gives time 2.4 and translateV = 0.4 * distanceV, i.e. 2px down
            // when distanceV is 5px.
            float time = interpolatedTime * 8;
            if (time <= 1) {
                translateV = (time - 0) * (distanceV * -1);
            } else if (time <= 2) {
                translateV = (2 - time) * (distanceV * -1);
            } else if (time <= 3) {
                translateV = (time - 2) * distanceV;
            } else if (time <= 4) {
                translateV = (4 - time) * distanceV;
            } else if (time <= 5) {
                translateH = (time - 4) * (distanceH * -1);
            } else if (time <= 6) {
                translateH = (6 - time) * (distanceH * -1);
            } else if (time <= 7) {
                translateH = (time - 6) * distanceH;
            } else if (time <= 8) {
                translateH = (8 - time) * distanceH;
            }

            // Only one axis is nonzero in any leg, so the plane never moves diagonally.
            t.getMatrix().setTranslate(translateH, translateV);
        }
    }
}
