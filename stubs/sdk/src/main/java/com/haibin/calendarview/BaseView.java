/*
 * Stand-in for CalendarView's BaseView (com.haibin:calendarview, not served): the common part of the
 * month and week views, with the cell size and text baseline that subclasses draw with, the days
 * shown and tap handling. (The field names r, q and s are those of the library build the app was
 * compiled against.)
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    /** Width of one day cell. */
    protected int r;
    /** Height of one day cell. */
    protected int q;
    /** Baseline of the day text inside a cell. */
    protected float s;

    protected final Paint mCurMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mOtherMonthTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected List<Calendar> mItems = new ArrayList<>();
    protected int mLineCount;
    private Calendar selected;
    private CalendarView host;
    private float downX;
    private float downY;

    public BaseView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mCurMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mCurMonthTextPaint.setTextSize(14 * density);
        mCurMonthTextPaint.setColor(Color.BLACK);
        mOtherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        mOtherMonthTextPaint.setTextSize(14 * density);
        mOtherMonthTextPaint.setColor(Color.LTGRAY);
        mSchemePaint.setColor(0xFFFF8A65);
        mSelectedPaint.setColor(0x3300A0E9);
        q = (int) (48 * density);
    }

    void attach(CalendarView host) {
        this.host = host;
    }

    void setup(List<Calendar> items, int lineCount, Calendar selected) {
        mItems = items;
        mLineCount = lineCount;
        this.selected = selected;
        requestLayout();
        invalidate();
    }

    void setSelected(Calendar selected) {
        this.selected = selected;
        invalidate();
    }

    protected boolean isSelected(Calendar calendar) {
        return selected != null && selected.equals(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, q * Math.max(1, mLineCount));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        r = w / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        s = q / 2f - (metrics.ascent + metrics.descent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % 7) * r;
            int y = (i / 7) * q;
            boolean hasScheme = host != null && host.applyScheme(calendar);
            boolean isSelected = isSelected(calendar);
            drawDay(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }

    /** Draws one cell at x, y (selected background, scheme, text). */
    abstract void drawDay(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - downX) < r / 2f && Math.abs(event.getY() - downY) < q / 2f && r > 0) {
                    int index = (int) (event.getY() / q) * 7 + (int) (event.getX() / r);
                    if (index >= 0 && index < mItems.size() && host != null) {
                        performClick();
                        host.onDayClicked(mItems.get(index));
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
