/*
 * Turns vertical drags into a progress value kept between 0 and 1, and on release animates that
 * value to 0 or 1 with a ValueAnimator, handing each value to the subclass through valueAnimation.
 * onTouchBaseView is the entry point: DOWN cancels any running settle animation and records the
 * position, MOVE turns vertical movement into a progress step, and UP or CANCEL starts the settle
 * animation. currentPercent is the state shared by the drag steps and the settle animation, so
 * each one continues from where the other stopped.
 */
package velvenor.freedom.animation;

import android.animation.ValueAnimator;
import android.view.MotionEvent;

/**
 * 此类仅做数值动画对象。
 * 不能直接对view进行任何操作。
 * 不过，子类实现动画的时候，可以在view线程中对view进行操作。(此类不会自动加上runOnUiThread)
 */
public abstract class ValueAnimationInterface {

    /**
     * 进行过渡动画中的数值计算
     */
    public abstract void valueAnimation(float value);

    /**
     * 不接受touch事件
     */
    public abstract boolean notReceiveTouch();

    /**
     * x and y hold the position of the last applied event, while actionDownX and actionDownY keep
     * the DOWN position so the release direction can be judged.
     */
    private float actionDownY, y, actionDownX, x;
    /**
     * Once a move has been applied, this flag lets later moves through even when they are mostly
     * horizontal, until UP or CANCEL clears it.
     */
    private boolean startHeaderAnimation = false;
    private ValueAnimator headerAnimator;
    private float currentPercent = 0;
    private long duration = 300;
    private float spring = 0;
    private float targetLength = 0;

    /**
     * spring times targetLength is the drag distance in pixels that spans the whole 0 to 1 range;
     * if that product is zero, any applied move jumps straight to 0 or 1 because the infinite step
     * is clamped.
     */
    public ValueAnimationInterface(float currentPercen, float spring, float targetLength, long duration) {
        this.spring = spring;
        this.duration = duration;
        this.targetLength = targetLength;
        this.currentPercent = currentPercen;
    }

    //ValueAnimator 的持续时间
    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * 由0到1的过渡动画
     * 以动画参数的方式进行循序渐进
     */
    private void animation0To1(float percent) {
        //开始执行值计算动画
        valueAnimation(percent);
        // The value is stored after the subclass has seen it, so the next drag step or settle
        // animation starts from the last forwarded value rather than from the animator's latest
        // value.
        currentPercent = percent;
    }

    public void onTouchBaseView(MotionEvent event) {
        // When this returns true, the whole event is ignored, including the DOWN that would cancel
        // a running settle animation.
        if (notReceiveTouch())
            return;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cancelling here lets a new drag pick up from whatever currentPercent the settle
            // animation reached.
            if (headerAnimator != null)
                headerAnimator.cancel();
            y = event.getY();
            actionDownY = event.getY();

            x = event.getX();
            actionDownX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float move_y = event.getY() - y;
            // For example, with spring 0.5 and targetLength 400, a full range is 200 px, so a 50
            // px downward move adds 0.25.
            float differ = move_y / (spring * targetLength);
            // Moves of 4 px or less leave y unchanged, so small movements add up until they pass
            // the threshold.
            if (Math.abs(event.getY() - y) > 4) {
                if (Math.abs(event.getX() - x) < Math.abs(event.getY() - y) || startHeaderAnimation) {
                    animationByForHeader(differ);
                    y = event.getY();
                    x = event.getX();
                    startHeaderAnimation = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (startHeaderAnimation) {
                // The direction comes from the total movement since DOWN: a net upward drag
                // settles to 0, and anything else settles to 1.
                float initY = event.getY() - actionDownY;
                if (initY < 0)
                    animationHeader(true);
                else
                    animationHeader(false);
                y = event.getY();
                x = event.getX();
                startHeaderAnimation = false;
            }
        }
    }

    private void animationByForHeader(float differParam) {
        if (notReceiveTouch())
            return;

        float percent = currentPercent + differParam;
        if (percent > 1)
            percent = 1;
        else if (percent < 0)
            percent = 0;
        animation0To1(percent);
    }

    private void animationHeader(boolean isTo0) {
        if (isTo0) {
            ValueAnimator va = ValueAnimator.ofFloat(currentPercent, 0);
            va.addUpdateListener(animatorUpdateListenerForHeaderDate);
            // The duration scales with the distance left to travel; with currentPercent 0.4 and
            // duration 300, reaching 0 takes 120 ms and reaching 1 would take 180 ms.
            va.setDuration((long) (currentPercent * duration));
            va.start();
            headerAnimator = va;
        } else {
            ValueAnimator va = ValueAnimator.ofFloat(currentPercent, 1);
            va.addUpdateListener(animatorUpdateListenerForHeaderDate);
            va.setDuration((long) ((1 - currentPercent) * duration));
            va.start();
            headerAnimator = va;
        }
    }

    /**
     * One listener instance is shared by every settle animation, so currentValue carries over from
     * one animation to the next.
     */
    private ValueAnimator.AnimatorUpdateListener animatorUpdateListenerForHeaderDate = new ValueAnimator.AnimatorUpdateListener() {
        float currentValue = 0;

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // A value is forwarded only when it differs from the last forwarded one by more than
            // 0.05, or when it reaches an end, so intermediate frames are skipped.
            if (Math.abs(currentValue - value) > 0.05 || value == 1 || value == 0) {
                animation0To1(value);
                currentValue = value;
            }
        }
    };
}
