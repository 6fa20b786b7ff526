package com.seltanex.soltefen.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatTextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A TextView that counts from one number to another (for amounts that just changed), with an
 * optional text after the number. Numbers keep the decimals of the target; text that is not a
 * number is shown as it is.
 */
public class NumberAnimTextView extends AppCompatTextView {

    private long mDuration = 1000;
    private long mStartDelay;
    private String mPostfixString = "";
    private ValueAnimator mAnimator;

    public NumberAnimTextView(Context context) {
        super(context);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(long duration) {
        mDuration = Math.max(0, duration);
    }

    public void setStartDelay(long startDelay) {
        mStartDelay = Math.max(0, startDelay);
    }

    /**
     * Text shown after the number (a unit); null for none.
     */
    public void setPostfixString(String postfix) {
        mPostfixString = postfix == null ? "" : postfix;
    }

    /**
     * Shows the number, without counting.
     */
    public void setNumberString(String number) {
        setNumberString(number, number);
    }

    /**
     * Counts from "from" to "to" over the duration, after the start delay.
     */
    public void setNumberString(String from, String to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final BigDecimal start;
        final BigDecimal end;
        try {
            start = new BigDecimal(from);
            end = new BigDecimal(to);
        } catch (NumberFormatException | NullPointerException e) {
            setText(to + mPostfixString);
            return;
        }
        final int scale = Math.max(0, end.scale());
        if (start.compareTo(end) == 0 || mDuration == 0) {
            setText(end.setScale(scale, RoundingMode.HALF_UP).toPlainString() + mPostfixString);
            return;
        }
        setText(start.setScale(scale, RoundingMode.HALF_UP).toPlainString() + mPostfixString);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(mDuration);
        mAnimator.setStartDelay(mStartDelay);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BigDecimal fraction = BigDecimal.valueOf((float) animation.getAnimatedValue());
                BigDecimal value = start.add(end.subtract(start).multiply(fraction));
                setText(value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + mPostfixString);
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) {
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
