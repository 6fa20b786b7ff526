package com.seltanex.soltefen.widgets.wheelPicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of choices (hours, minutes, months, relations ...): the items are drawn as
 * text, the one in the middle is the selected one. It is dragged or flung and always comes to
 * rest on an item; the {@link OnItemSelectedListener} is told when the selection changes by the
 * user's hand. Items are shown by their toString().
 */
public class WheelPicker extends View {

    /**
     * Told the item that came to rest in the middle after the user moved the wheel.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEM_COUNT = 5;

    private List mData = new ArrayList();
    private int mCurrentPosition;
    private OnItemSelectedListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mItemHeight;
    private final int mNormalColor = Color.rgb(0xAA, 0xAA, 0xAA);
    private final int mSelectedColor = Color.rgb(0x33, 0x33, 0x33);

    /** Scroll offset in pixels: position * itemHeight when at rest. */
    private int mOffset;
    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastY;
    private float mDownY;
    private boolean mDragging;
    private boolean mUserScroll;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        mLinePaint.setColor(Color.rgb(0xE5, 0xE5, 0xE5));
        mLinePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ---------------------------------------------------------------- data and selection

    /**
     * The items (kept as given); the selection stays where it was, within the new range.
     */
    public void setData(List data) {
        mData = data == null ? new ArrayList() : data;
        mScroller.forceFinished(true);
        setSelectedItemPosition(Math.max(0, Math.min(mCurrentPosition, mData.size() - 1)), false);
        requestLayout();
    }

    public List getData() {
        return mData;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getCurrentItemPosition() {
        return mCurrentPosition;
    }

    public Object getCurrentItem() {
        return mCurrentPosition >= 0 && mCurrentPosition < mData.size() ? mData.get(mCurrentPosition) : null;
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    /**
     * Selects the item; the listener is not told (only user moves are reported).
     */
    public void setSelectedItemPosition(int position, boolean animated) {
        if (mData.isEmpty()) {
            mCurrentPosition = 0;
            mOffset = 0;
            invalidate();
            return;
        }
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mCurrentPosition = position;
        mUserScroll = false;
        mScroller.forceFinished(true);
        int target = position * mItemHeight;
        if (animated) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 250);
            postInvalidateOnAnimation();
        } else {
            mOffset = target;
            invalidate();
        }
    }

    // ---------------------------------------------------------------- measure and draw

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float maxTextWidth = 0;
        for (Object item : mData) {
            maxTextWidth = Math.max(maxTextWidth, mPaint.measureText(String.valueOf(item)));
        }
        int width = (int) maxTextWidth + getPaddingLeft() + getPaddingRight() + mItemHeight;
        int height = mItemHeight * VISIBLE_ITEM_COUNT + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mLinePaint);
        if (mData.isEmpty()) {
            return;
        }
        int middle = Math.round(mOffset / (float) mItemHeight);
        int half = VISIBLE_ITEM_COUNT / 2 + 1;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = middle - half; i <= middle + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            float itemCenterY = centerY + i * mItemHeight - mOffset;
            float distance = Math.abs(itemCenterY - centerY) / (mItemHeight * (half + 0.5f));
            boolean selected = Math.abs(itemCenterY - centerY) < mItemHeight / 2f;
            mPaint.setColor(selected ? mSelectedColor : mNormalColor);
            mPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, itemCenterY + baselineShift, mPaint);
        }
    }

    // ---------------------------------------------------------------- touch and scrolling

    private int maxOffset() {
        return Math.max(0, (mData.size() - 1) * mItemHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mScroller.forceFinished(true);
                mDownY = mLastY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE: {
                float dy = event.getY() - mLastY;
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffset = (int) Math.max(0, Math.min(maxOffset(), mOffset - dy));
                    mLastY = event.getY();
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                mUserScroll = true;
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                int velocity = (int) mVelocityTracker.getYVelocity();
                if (!mDragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap above or below the middle moves that item into the middle
                    float centerY = getHeight() / 2f;
                    int steps = Math.round((event.getY() - centerY) / mItemHeight);
                    int target = Math.max(0, Math.min(mData.size() - 1, Math.round(mOffset / (float) mItemHeight) + steps));
                    mScroller.startScroll(0, mOffset, 0, target * mItemHeight - mOffset, 250);
                } else if (Math.abs(velocity) > mMinFlingVelocity) {
                    mScroller.fling(0, mOffset, 0, -velocity, 0, 0, 0, maxOffset());
                } else {
                    snap();
                }
                mDragging = false;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                postInvalidateOnAnimation();
                break;
            }
            default:
                break;
        }
        return true;
    }

    private void snap() {
        int target = Math.round(mOffset / (float) mItemHeight) * mItemHeight;
        target = Math.max(0, Math.min(maxOffset(), target));
        if (target != mOffset) {
            mScroller.startScroll(0, mOffset, 0, target - mOffset, 200);
            postInvalidateOnAnimation();
        } else {
            onScrollFinished();
        }
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mScroller.getCurrY();
            postInvalidateOnAnimation();
            if (mScroller.isFinished()) {
                snap();
            }
        } else if (!mDragging && mUserScroll && mOffset % mItemHeight != 0) {
            snap();
        }
    }

    private void onScrollFinished() {
        if (mData.isEmpty()) {
            return;
        }
        int position = Math.max(0, Math.min(mData.size() - 1, Math.round(mOffset / (float) mItemHeight)));
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        if (mUserScroll) {
            mUserScroll = false;
            if (changed && mListener != null) {
                mListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }
}
