package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that keeps the aspect ratio of the picture it will show (set with
 * {@link #setAspectRatio(int, int)} before the picture loads): its height follows its width.
 */
public class ScaleImageView extends AppCompatImageView {

    private int mRatioWidth;
    private int mRatioHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The picture's width and height (any unit); 0 for either leaves the normal measuring.
     */
    public void setAspectRatio(int width, int height) {
        mRatioWidth = width;
        mRatioHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatioWidth <= 0 || mRatioHeight <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = (int) ((long) width * mRatioHeight / mRatioWidth);
        setMeasuredDimension(width, height);
    }
}
