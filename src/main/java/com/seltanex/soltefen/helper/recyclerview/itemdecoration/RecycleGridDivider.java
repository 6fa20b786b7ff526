/*
 * Spaces the cells of a RecyclerView grid by setting per-item offsets from a space value and the
 * grid's span count. Horizontal gaps are split between neighbouring columns, and every row after
 * the first gets a top gap of half the space. The constructors default to a space of 1 and a
 * transparent colour.
 */
package com.seltanex.soltefen.helper.recyclerview.itemdecoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecycleGridDivider extends RecyclerView.ItemDecoration {
    private final int space;
    private final int color;

    private Paint mPaint;

    public RecycleGridDivider() {
        this(1);
    }

    public RecycleGridDivider(int space) {
        this(space, Color.TRANSPARENT);
    }

    public RecycleGridDivider(int space, int color) {
        this.space = space;
        this.color = color;
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager gridLayoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = parent.getChildCount();
        int spanCount=gridLayoutManager.getSpanCount();
        // Integer division happens before the float conversion: space 20 with 4 spans gives 20/4 =
        // 5, then 5/2 = 2, so itemOffset is 2.0.
        float itemOffset = space / spanCount / 2;
        int itemPosition = parent.getChildAdapterPosition(view);
        // Positions below spanCount fill the first row, and position modulo spanCount is the
        // column index in every row. A single-span grid always takes the rowIndex 0 branch.
        if (itemPosition < spanCount) {
            //满足条件代表是第一行 那么上面的间隔要为0
            int rowIndex = itemPosition % spanCount; //第一行的每一个position对spanCount求余，刚好就是每一条的下标号
            if (rowIndex == 0) {
                // 如果刚好余0，代表是第一条，左偏移为0，右偏移为2*itemOffset
                outRect.set(0, 0, (int) (itemOffset * 2), 0);
            } else if (spanCount - 1 == rowIndex) {
                //如果是最后一个
                outRect.set((int) (itemOffset * 2), 0, 0, 0);
            } else {
                //不是第一条也不是最后一条时做对称设置
                outRect.set((int) (itemOffset), 0, (int) (itemOffset), 0);
            }
        } else {
            //其他行 上偏移为space / 2
            int rowIndex = itemPosition % spanCount;
            // Uses the same column split as the first row plus a top gap of space / 2. With space
            // 20 and 4 spans, column 0 gets top 10 and right 4, column 3 gets top 10 and left 4,
            // and the middle columns get top 10 with 2 on each side.
            if (rowIndex == 0) {

                outRect.set(0, (int) (space / 2), (int) (itemOffset * 2), 0);
            } else if (spanCount - 1 == rowIndex) {
                outRect.set((int) (itemOffset * 2), (int) (space / 2), 0, 0);
            } else {
                outRect.set((int) (itemOffset), (int) (space / 2), (int) (itemOffset), 0);

            }
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
