/*
 * Shows an upload animation of drifting clouds and a bobbing plane, with a circular progress arc
 * drawn around the animation container. startAnim starts two looping cloud drifts and a looping
 * plane wobble. setProgress stores a value from 0 to 100 that dispatchDraw turns into the arc's
 * sweep angle. onMeasure builds the arc's bounds from the container's measured width, so a measure
 * pass has to come before the first draw. finishTask fills the arc, swaps the plane's wobble for a
 * fly-away animation, and runs the caller's callback when that animation ends.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
    /**
     * Full progress. dispatchDraw multiplies progress by 3.6, so 100 gives a full 360-degree
     * sweep.
     */
    private static final int Max_Progress = 100;
    /**
     * Milliseconds shared by the translate, fade and scale parts of the fly-away animation, so all
     * three finish together.
     */
    private static final int Finish_Anim_Duration = 1800;
    @BindView(R.id.imgSmallCloud)
    ImageView imgSmallCloud;
    @BindView(R.id.imgBigCloud)
    ImageView imgBigCloud;
    @BindView(R.id.layoutAnimContainer)
    FrameLayout layoutAnimContainer;
    @BindView(R.id.imgPlane)
    ImageView imgPlane;
    public int progress;
    /**
     * Thickness of the arc's line in pixels, applied to mPaint below.
     */
    private int strokeWidth;
    /**
     * Gap in pixels between the container's edge and the arc, added to the radius on every side in
     * onMeasure.
     */
    private int strokeSpace;
    Paint mPaint;
    /**
     * Arc bounds, rebuilt on every measure pass.
     */
    private RectF mRectF;

    public UploadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot set to true makes the layout's views children of this view,
        // and this must happen before ButterKnife.bind looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.upload_progress_bar, this, true);
        ButterKnife.bind(this);
        strokeWidth = DeviceUtils.dpToPx(2);
        strokeSpace = DeviceUtils.dpToPx(4);
        // With clipping off, animated children that move up to a parent's width away can draw past
        // their own bounds instead of being cut off.
        setClipToPadding(false);
        setClipChildren(false);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(ResourceUtils.getColorResource(R.color.colorPrimary));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // Round caps give the arc rounded ends at both the start and the current progress point.
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startAnim(){
        // The small cloud moves from one of its own widths to the right to one parent width to the
        // left, and y stays fixed. REVERSE repeat makes it drift back and forth, taking 10 s each
        // way.
        TranslateAnimation smallCloudAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 1f, TranslateAnimation.RELATIVE_TO_PARENT, -1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        smallCloudAnim.setRepeatCount(Animation.INFINITE);
        smallCloudAnim.setRepeatMode(Animation.REVERSE);
        smallCloudAnim.setDuration(10000);
        smallCloudAnim.setFillAfter(true);
        smallCloudAnim.setFillBefore(true);
        imgSmallCloud.startAnimation(smallCloudAnim);

        // The big cloud moves in the opposite direction over 12 s, so the two clouds stay out of
        // step with each other.
        TranslateAnimation bigCloudAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, -1f, TranslateAnimation.RELATIVE_TO_PARENT, 1f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f);
        bigCloudAnim.setRepeatCount(Animation.INFINITE);
        bigCloudAnim.setRepeatMode(Animation.REVERSE);
        bigCloudAnim.setDuration(12000);
        bigCloudAnim.setFillAfter(true);
        bigCloudAnim.setFillBefore(true);
        imgBigCloud.startAnimation(bigCloudAnim);

        // The plane wobbles by 5 dp on each axis. RESTART replays the eight-phase cycle from its
        // start every 12 s.
        PlaneAnimation planeAnimation = new PlaneAnimation(DeviceUtils.dpToPx(5), DeviceUtils.dpToPx(5));
        planeAnimation.setRepeatCount(Animation.INFINITE);
        planeAnimation.setRepeatMode(Animation.RESTART);
        planeAnimation.setDuration(12000);
        planeAnimation.setFillAfter(true);
        planeAnimation.setFillBefore(true);
        imgPlane.startAnimation(planeAnimation);
    }

    /**
     * The value is stored as it is and read by dispatchDraw the next time the view draws.
     */
    public void setProgress(int progress){
        this.progress = progress;
    }

    public void finishTask(Runnable runnable){
        setProgress(Max_Progress);
        if(imgPlane!=null) {
            // The looping wobble is cleared first so the fly-away animation does not run on top of
            // it.
            imgPlane.clearAnimation();

            // AnimationSet(false) lets each child keep its own interpolator. Together they move
            // the plane right by 1.2 parent widths and up by 1.1 parent heights, fade it to
            // transparent, and shrink it to 30% about its center over 1.8 s.
            AnimationSet flyAnimation = new AnimationSet(false);
            TranslateAnimation translationAnim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1.2f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, -1.1f);
            translationAnim.setDuration(Finish_Anim_Duration);
            flyAnimation.addAnimation(translationAnim);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(Finish_Anim_Duration);
            flyAnimation.addAnimation(alphaAnimation);

            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.3f, 1.0f, 0.3f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(Finish_Anim_Duration);
            flyAnimation.addAnimation(scaleAnimation);

            // The callback runs only when the whole set ends.
            flyAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    runnable.run();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // fillAfter keeps the plane at its end state, faded and off toward the top-right,
            // instead of letting it snap back to its rest position.
            flyAnimation.setFillAfter(true);
            flyAnimation.setFillBefore(false);
            imgPlane.startAnimation(flyAnimation);
        }
        else{
            // When the plane view is not bound, the callback runs at once and synchronously, with
            // no animation.
            runnable.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super runs first so the children, including layoutAnimContainer, already have the
        // measured sizes read below.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // The center comes from the spec sizes, and the integer division happens before the cast,
        // so a width of 301 gives 150. Example: a 300x200 spec, a 100 px container and strokeSpace
        // 8 give a rect from (92,42) to (208,158).
        float centerX = (float) (widthSize / 2);
        float centerY = (float) (heightSize / 2);
        float radius = (float) ((layoutAnimContainer.getMeasuredWidth() / 2));
        mRectF = new RectF(centerX - radius - (float) strokeSpace, centerY - radius - (float) strokeSpace,
                centerX + radius + (float) strokeSpace, centerY + radius + (float) strokeSpace);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Example: progress 25 gives 90 degrees. The arc starts at -90, which is 12 o'clock, and
        // sweeps clockwise. It is drawn after the children so it sits on top of them.
        float angle = progress * 3.6f;
        canvas.drawArc(mRectF, -90, angle, false, mPaint);
    }

    /**
     * Moves the plane with a pure translation that is recomputed on every frame from the animation
     * fraction.
     */
    private class PlaneAnimation extends Animation{
        private int distanceV;
        private int distanceH;
        public float currentTime;

        public PlaneAnimation(int distanceV, int distanceH){
            this.distanceV = distanceV;
            this.distanceH = distanceH;
        }

        // Eight phases: bob up and down twice, then sway left and right.
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            currentTime = (float) interpolatedTime;
            // Scaling the fraction to 0..8 makes each whole unit one phase. For example, a
            // fraction of 0.375 becomes 3.0, which hits the third branch with y = distanceV, the
            // lowest point.
            interpolatedTime = interpolatedTime*8;
            float x = 0;
            float y = 0;
            // The phases work out as follows: 0-1 moves up to -distanceV, 1-2 comes back to 0, 2-3
            // goes down to +distanceV, 3-4 returns, 4-5 goes left to -distanceH, 5-6 returns, 6-7
            // goes right, and 7-8 returns. Every phase boundary lands on 0 or a peak, so the
            // motion has no jumps.
            if(interpolatedTime>1){
                if(interpolatedTime<=2){
                    y = distanceV*-1*(2-interpolatedTime);
                }
                else if(interpolatedTime<=3){
                    y = distanceV*(interpolatedTime-2);
                }
                else if(interpolatedTime<=4){
                    y = distanceV*(4-interpolatedTime);
                }
                else if(interpolatedTime<=5){
                    x = distanceH*-1*(interpolatedTime-4);
                }
                else if(interpolatedTime<=6){
                    x = distanceH*-1*(6-interpolatedTime);
                }
                else if(interpolatedTime<=7){
                    x = distanceH*(interpolatedTime-6);
                }
                else if(interpolatedTime<=8){
                    x = distanceH*(8-interpolatedTime);
                }
            }
            else{
                y = distanceV*-1*(interpolatedTime-0);
            }
            // setTranslate replaces the whole matrix, so each frame's offset is measured from the
            // plane's rest position rather than added to the previous frame.
            t.getMatrix().setTranslate(x, y);
        }
    }
}
