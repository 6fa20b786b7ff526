package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/**
 * A switch whose width does not change with its on/off text: it is measured once at the widest
 * of its states and keeps that width.
 */
public class FixedWidthSwitch extends SwitchCompat {

    private int mFixedWidth;

    public FixedWidthSwitch(Context context) {
        super(context);
    }

    public FixedWidthSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FixedWidthSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            return;
        }
        mFixedWidth = Math.max(mFixedWidth, getMeasuredWidth());
        setMeasuredDimension(mFixedWidth, getMeasuredHeight());
    }
}
