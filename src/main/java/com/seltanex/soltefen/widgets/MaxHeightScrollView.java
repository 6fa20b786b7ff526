/*
 * Caps the ScrollView's height at maxHeight, which is read in pixels from the MaxHeightScrollView
 * styleable. Content taller than the cap scrolls inside it.
 */
package com.seltanex.soltefen.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.seltanex.soltefen.R;

public class MaxHeightScrollView extends ScrollView {
    /**
     * In pixels. When built from code without attributes it stays 0, so the view measures to zero
     * height.
     */
    public int maxHeight;

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightScrollView);
            // Index 0 is the first attribute of the styleable. If it is absent from the XML, 200
            // pixels is used.
            maxHeight = a.getDimensionPixelSize(0, 200);
            a.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is limited by `maxHeight` and, when the parent sets a bound, by that bound too.
        int limit = maxHeight;
        // For an EXACTLY or AT_MOST parent, the smaller value wins. With maxHeight 600 and a
        // parent AT_MOST 400, the limit is 400. With an UNSPECIFIED parent it stays 600.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            limit = Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec));
        }
        // The mode is always AT_MOST, so even an EXACTLY request from the parent becomes only an
        // upper bound, and short content can measure smaller than asked.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
