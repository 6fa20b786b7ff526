package velvenor.freedom.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tabs over a ViewPager: one title per page (the adapter's page titles), spread evenly, and a
 * bar under the current tab that slides along while the pages are swiped. Tapping a tab turns
 * the pager to it. The bar's color, height and width (as a share of a tab's width), the color
 * of the track under it, the title size and bold-when-selected can be set in code.
 */
public class TabPageAnimIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int TEXT_COLOR_NORMAL = 0xFF999999;
    private static final int TEXT_COLOR_SELECTED = 0xFF333333;

    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mIndicatorHeight;
    private float mWidthRatio = 0.5f;
    private float mTextSizeSp = 15;
    private boolean mTextBoldInSelected;

    private ViewPager mViewPager;
    private int mSelected;
    private int mScrollPosition;
    private float mScrollOffset;

    public TabPageAnimIndicator(Context context) {
        this(context, null);
    }

    public TabPageAnimIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mIndicatorHeight = Math.round(3 * getResources().getDisplayMetrics().density);
        mIndicatorPaint.setColor(TEXT_COLOR_SELECTED);
        mBackgroundPaint.setColor(Color.TRANSPARENT);
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
            mSelected = viewPager.getCurrentItem();
            mScrollPosition = mSelected;
            mScrollOffset = 0;
        }
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setText(title == null ? "" : title);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            int padding = Math.round(12 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            final int position = i;
            tab.setOnClickListener(v -> setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateTabs();
    }

    public void setCurrentItem(int item) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(item);
        }
        mSelected = item;
        mScrollPosition = item;
        mScrollOffset = 0;
        updateTabs();
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** The color of the track the bar runs on, under all the tabs. */
    public void setIndicatorBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
    }

    /** The bar's height in pixels. */
    public void setIndicatorHeight(int height) {
        mIndicatorHeight = height;
        invalidate();
    }

    /** The bar's width as a share of one tab's width (0-1). */
    public void setWidthRatio(float ratio) {
        mWidthRatio = Math.max(0f, Math.min(1f, ratio));
        invalidate();
    }

    /** The titles' size in sp. */
    public void setTextSize(float sizeSp) {
        mTextSizeSp = sizeSp;
        updateTabs();
    }

    public void setTextBoldInSelected(boolean bold) {
        mTextBoldInSelected = bold;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                TextView tab = (TextView) child;
                boolean selected = i == mSelected;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeSp);
                tab.setTextColor(selected ? TEXT_COLOR_SELECTED : TEXT_COLOR_NORMAL);
                tab.setTypeface(null, selected && mTextBoldInSelected ? Typeface.BOLD : Typeface.NORMAL);
                tab.setSelected(selected);
            }
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        int bottom = getHeight();
        canvas.drawRect(0, bottom - mIndicatorHeight, getWidth(), bottom, mBackgroundPaint);
        if (count == 0 || mScrollPosition >= count) {
            return;
        }
        View tab = getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mScrollOffset > 0 && mScrollPosition < count - 1) {
            View next = getChildAt(mScrollPosition + 1);
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        float width = (right - left) * mWidthRatio;
        float center = (left + right) / 2f;
        canvas.drawRect(center - width / 2f, bottom - mIndicatorHeight, center + width / 2f, bottom, mIndicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        updateTabs();
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
