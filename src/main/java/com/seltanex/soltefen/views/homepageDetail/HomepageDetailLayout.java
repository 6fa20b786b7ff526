/*
 * Lays out up to four photo tiles of one group inside a square frame. The constructor adds four
 * tile children once. setDatas fills the first tiles with moments, makes this layout their click
 * and long-click listener, and asks for a new layout. On measure, setupDests turns the width into
 * one rectangle per shown moment, and each child is measured exactly to its rectangle. onLayout
 * places the children in those rectangles and collapses the unused ones to zero size. Clicks
 * report the moment stored in the tapped tile's tag.
 */
package com.seltanex.soltefen.views.homepageDetail;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.DailyPhotoMetroAdapter;
import com.seltanex.soltefen.models.NMoment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HomepageDetailLayout extends FrameLayout implements View.OnClickListener, View.OnLongClickListener{
    /**
     * Caps both the number of tiles and the number of moments shown. Moments beyond the fourth are
     * ignored.
     */
    private final int MAX_SUB_ITEM_COUNT = 4;
    /**
     * The gap between tiles, 3dp in pixels, computed once when the class loads.
     */
    public static final int IMAGE_MARGIN = Global.dpToPx(3);
    private List<NMoment> mDatas;

    /**
     * Position of this group in its list. In the two-moment case, position 0 always counts as
     * different orientation here.
     */
    private int mRVPosition;
    private int mMode;
    private HashSet<String> mSelectedSet;

    HomepageDetailImageView[] ivs;

    private DailyPhotoMetroAdapter.MetroItemClickListener mItemClickListener;
    private DailyPhotoMetroAdapter.MetroItemLongClickListener mItemLongClickListener;

    private List<Rect> mDests = new ArrayList<>(MAX_SUB_ITEM_COUNT);

    public HomepageDetailLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The children are created only here and are reused for every group bound to this layout.
        ivs = new HomepageDetailImageView[MAX_SUB_ITEM_COUNT];
        // 初始子view
        for (int n = 0; n < MAX_SUB_ITEM_COUNT; n++) {
            ivs[n] = new HomepageDetailImageView(context);
            addView(ivs[n]);
        }
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public void setRVPosition(int RVPosition) {
        mRVPosition = RVPosition;
    }

    /**
     * setDatas hands the current mMode and mSelectedSet to the tiles, so setMode and
     * setSelectedSet must be called first. requestLayout runs before the null check, so an emptied
     * group is still measured again. Tiles past datas.size keep their earlier data, but onLayout
     * hides them.
     */
    public void setDatas(List<NMoment> datas) {
        mDatas = datas;
        requestLayout();

        if( datas == null )
            return;

        for (int n = 0; n < datas.size() && n < MAX_SUB_ITEM_COUNT; n++) {
            NMoment nm = datas.get(n);
            ivs[n].setData(nm, mMode, mSelectedSet);
            ivs[n].setTag(R.id.listview_tag1, nm);
            ivs[n].setOnClickListener(this);
            ivs[n].setOnLongClickListener(this);
        }
    }

    public void setSelectedSet(HashSet<String> mSelectedSet) {
        this.mSelectedSet = mSelectedSet;
    }

    /**
     * Worked example: totalWidth 300 and margin 6 give oddWidth (300 - 6) / 2 = 147, so the cells
     * span 0..147 and 153..300. A single moment, or an empty non-null list, gets one half-width
     * cell at the top left. A null list or a width below 1 leaves no rectangles at all.
     */
    private void setupDests(int totalWidth) {
        mDests.clear();

        if ((mDatas != null) && (totalWidth >= 1)) {
            final int margin = IMAGE_MARGIN;

            // 偶数4宫格排法;
            int oddWidth = (totalWidth - margin) / 2;
            // Four or more moments fill a 2x2 grid in order: row by row, left then right.
            if (mDatas.size() >= 4) {
                // .1.2
                // .3.4
                // like:

                Rect r1 = new Rect(0, 0, oddWidth, oddWidth);
                Rect r2 = new Rect(oddWidth + margin, 0, totalWidth, oddWidth);
                Rect r3 = new Rect(0, oddWidth + margin, oddWidth, totalWidth);
                Rect r4 = new Rect(oddWidth + margin, oddWidth + margin, totalWidth, totalWidth);
                mDests.add(r1);
                mDests.add(r2);
                mDests.add(r3);
                mDests.add(r4);

            } else if (mDatas.size() == 3) {
                // .1.2
                // .1..
                // like:

                Rect r1 = new Rect(0, 0, oddWidth, oddWidth);
                Rect r2 = new Rect(oddWidth + margin, 0, totalWidth, oddWidth);
                Rect r3 = new Rect(0, oddWidth + margin, oddWidth, totalWidth);

                // The moment with the highest getMomentWeight gets a double cell, and ties go to
                // the earliest of the three moments. The double cell runs across a row if its
                // picture is at least as wide as tall, and down a column otherwise. The other two
                // moments move into the cells that remain.
                int weight1 = DailyPhotoMetroAdapter.getMomentWeight(mDatas.get(0));
                int weight2 = DailyPhotoMetroAdapter.getMomentWeight(mDatas.get(1));
                int weight3 = DailyPhotoMetroAdapter.getMomentWeight(mDatas.get(2));
                int max = Math.max(Math.max(weight1, weight2), weight3);
                if (weight1 == max) {
                    int w = mDatas.get(0).picture_width;
                    int h = mDatas.get(0).picture_height;
                    // With width 300: a wide first picture takes 0..300 x 0..147, the second moves
                    // to bottom left and the third to bottom right. A tall first picture takes
                    // 0..147 x 0..300, and the third moves to the bottom right.
                    if (w >= h) {
                        r1.right += oddWidth + margin;
                        r2.offset(-(oddWidth + margin), oddWidth + margin);
                        r3.offset(oddWidth + margin, 0);
                    } else {
                        r1.bottom += oddWidth + margin;
                        r3.offset(oddWidth + margin, 0);
                    }
                } else if (weight2 == max) {
                    int w = mDatas.get(1).picture_width;
                    int h = mDatas.get(1).picture_height;
                    // A wide second picture takes the top row, the first moves to bottom left and
                    // the third to bottom right. A tall second picture takes the right column,
                    // which leaves the first at top left and the third at bottom left.
                    if (w >= h) {
                        r2.left -= (oddWidth + margin);
                        r1.offset(0, oddWidth + margin);
                        r3.offset(oddWidth + margin, 0);
                    } else {
                        r2.bottom += (oddWidth + margin);
                    }
                } else {
                    int w = mDatas.get(2).picture_width;
                    int h = mDatas.get(2).picture_height;
                    // A wide third picture fills the bottom row under the first two. A tall third
                    // picture takes the right column, 153..300 x 0..300, and the second drops to
                    // the bottom left.
                    if (w >= h) {
                        r3.right += oddWidth + margin;
                    } else {
                        r3.offset(oddWidth + margin, 0);
                        r3.top -= (oddWidth + margin);

                        r2.offset(-(oddWidth + margin), oddWidth + margin);
                    }
                }

                mDests.add(r1);
                mDests.add(r2);
                mDests.add(r3);

            } else if (mDatas.size() == 2) {
                // .1.2
                // ....
                // or
                // .1.1
                // .2.2
                //like:

                if( DailyPhotoMetroAdapter.isDifferentOrientation(mRVPosition, mDatas.get(0), mDatas.get(1)) ) {
                    // A differing pair sits side by side in one row, and onMeasure then gives the
                    // frame half height. onMeasure makes that choice with this class's own
                    // isDifferentOrientation, so the two checks must agree. Otherwise the first
                    // picture's shape decides: two full-width rows if it is wider than tall, else
                    // two full-height columns.
                    mDests.add(new Rect(0, 0, oddWidth, oddWidth));
                    mDests.add(new Rect(oddWidth + margin, 0, totalWidth, oddWidth));
                } else {
                    if( mDatas.get(0).picture_width>mDatas.get(0).picture_height )
                    {
                        // oddWidth * 2 + margin equals totalWidth when totalWidth minus margin is
                        // even, and falls one pixel short otherwise.
                        mDests.add(new Rect(0, 0, oddWidth * 2 + margin, oddWidth));
                        mDests.add(new Rect(0, oddWidth + margin, oddWidth * 2 + margin, oddWidth * 2 + margin));
                    }
                    else
                    {
                        mDests.add(new Rect(0, 0, oddWidth, oddWidth * 2 + margin));
                        mDests.add(new Rect(oddWidth + margin, 0, oddWidth * 2 + margin, oddWidth * 2 + margin));
                    }
                }
            } else {
                // .1..
                // ....
                // like:
                mDests.add(new Rect(0, 0, oddWidth, oddWidth));
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width spec is used, and the height is derived from it. For example, 300 wide
        // with one moment measures 300x150, which holds the 147x147 cell.
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
        setupDests(totalWidth);

        int childcount = getChildCount();
        int datacount = mDests.size();

        // Children beyond the rectangle count are not measured here.
        for (int n = 0; n < childcount && n < datacount; n++) {
            Rect dest = mDests.get(n);
            View child = getChildAt(n);
            int childWidthSpec = MeasureSpec.makeMeasureSpec(dest.width(), MeasureSpec.EXACTLY);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(dest.height(), MeasureSpec.EXACTLY);
            measureChild(child, childWidthSpec, childHeightSpec);
        }

        if (mDatas != null && (mDatas.size() == 1 || (mDatas.size() == 2 && isDifferentOrientation(mRVPosition, mDatas.get(0), mDatas.get(1)))) ) {
            setMeasuredDimension(totalWidth, totalWidth / 2);
        } else {
            setMeasuredDimension(totalWidth, totalWidth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // FrameLayout's own placement runs first, and the explicit child.layout calls below then
        // replace it.
        super.onLayout(changed, l, t, r, b);
        // With no rectangles, as with no data or zero width, the placement from super stays.
        if( mDests.size() < 1 ) return;
        int childCount = getChildCount();
        int mTotalHeight = 0;
        for (int n = 0; n < childCount; n ++) {
            View childView = getChildAt(n);

            int mHeight = childView.getMeasuredHeight();
            int mWidth = childView.getMeasuredWidth();

            // A tile with a moment takes its rectangle. The rest are laid out at zero size, so
            // stale tiles from an earlier, larger group stay hidden.
            if (n < mDatas.size()) {
                Rect dest = mDests.get(n);
                childView.layout(dest.left, dest.top, dest.right, dest.bottom);
            } else {
                childView.layout(0, 0, 0, 0);
            }

            mTotalHeight += mHeight;
        }
    }

    /**
     * 是否是不同方向的图片;
     */
    private boolean isDifferentOrientation(int position, NMoment m1, NMoment m2) {
            // Pictures count as different only when one is strictly wider than tall and the other
            // strictly taller than wide, or when position is 0. For example, 400x300 with 300x400
            // differs, but 400x300 with 400x400 does not.
            return (position == 0)
                    || (m1.picture_width > m1.picture_height && m2.picture_width < m2.picture_height)
                    || (m1.picture_width < m1.picture_height && m2.picture_width > m2.picture_height);
    }

    public void setItemClickListener(DailyPhotoMetroAdapter.MetroItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        if( mItemClickListener != null )
        {
            // The tag was set in setDatas to the moment shown in this tile.
            NMoment nm = (NMoment) v.getTag(R.id.listview_tag1);
            mItemClickListener.onMetroItemClick(nm);
        }
    }

    public void setItemLongClickListener(DailyPhotoMetroAdapter.MetroItemLongClickListener itemLongClickListener) {
        this.mItemLongClickListener = itemLongClickListener;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns true only when a listener handled the long press. Otherwise the event is
        // reported as unhandled.
        if( mItemLongClickListener != null )
        {
            NMoment nm = (NMoment) v.getTag(R.id.listview_tag1);
            mItemLongClickListener.onMetroItemLongClick(nm);
            return true;
        }

        return false;
    }

}
