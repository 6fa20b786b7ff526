package com.seltanex.soltefen.views.image_tag.tagmanager.view.tagFlowView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out in rows, left to right, starting a new row when the next child does not
 * fit. Each child's margins give the space around it. The number of rows shown can be limited
 * (see {@link #setMaxLines}); children on later rows are then not laid out, and
 * {@link #hasHiddenLines()} tells that rows were cut off.
 */
public class FlowLayout extends ViewGroup {

    /** No limit on the number of rows. */
    public static final int NO_LIMIT = Integer.MAX_VALUE;

    private int maxLines = NO_LIMIT;
    private boolean hiddenLines;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows at most maxLines rows ({@link #NO_LIMIT} for all) and lays the children out again. */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines <= 0 ? NO_LIMIT : maxLines;
        requestLayout();
    }

    public int getMaxLines() {
        return maxLines;
    }

    /** True when the last measure had more rows than {@link #getMaxLines()} allows. */
    public boolean hasHiddenLines() {
        return hiddenLines;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = widthMode == MeasureSpec.UNSPECIFIED;

        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int widest = 0;
        int rows = 0;
        hiddenLines = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (rows == 0) {
                rows = 1;
            } else if (!unbounded && x > 0 && x + w > available) {
                if (rows >= maxLines) {
                    hiddenLines = true;
                    break;
                }
                y += rowHeight;
                x = 0;
                rowHeight = 0;
                rows++;
            }
            x += w;
            widest = Math.max(widest, x);
            rowHeight = Math.max(rowHeight, h);
        }
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : widest + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int rows = 0;
        boolean cut = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!cut) {
                if (rows == 0) {
                    rows = 1;
                } else if (x > 0 && x + w > available) {
                    if (rows >= maxLines) {
                        cut = true;
                    } else {
                        y += rowHeight;
                        x = 0;
                        rowHeight = 0;
                        rows++;
                    }
                }
            }
            if (cut) {
                // Rows past the limit get no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
