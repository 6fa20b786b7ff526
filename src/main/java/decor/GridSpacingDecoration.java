/*
 * Adds horizontal gaps between grid cells and a top gap for each row after the first, in a
 * RecyclerView that uses a GridLayoutManager. Edge columns get the whole per-cell share on their
 * inner side and nothing on the outer side, and middle columns split it evenly. The constructor
 * builds a paint from spacing and color, and onDraw only calls the base class.
 */
package decor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap size in pixels; it is also the paint's stroke width.
     */
    public final int spacing; // 设置间距

    /**
     * Paint color; 0 when the one-argument constructor is used.
     */
    public final int color;   // 设置线条颜色

    public Paint paint;

    public GridSpacingDecoration(int spacing){
        this(spacing, 0);
    }

    public GridSpacingDecoration(int spacing, int color){
        this.spacing = spacing;
        this.color = color;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color); // 设置线条颜色
        paint.setStyle(Paint.Style.FILL); // 填充样式
        paint.setStrokeWidth(spacing); // 线条宽度
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        //getItemOffsets():通过指定 ItemView 的偏移量，为ItemDecoration 留出空白区域，类似于为 view 设置 margin 或者 padding
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int totalItemCount = parent.getChildCount();
        int spanCount = layoutManager.getSpanCount();
        // Computed in integer arithmetic before the result becomes a float: spacing 10 with 3
        // spans gives 10/3=3, then 3/2=1, so the offset is 1.0.
        float eachItemOffset = spacing/spanCount/2; // 每个元素水平缩进大小(因为每个 item 所占用的指定权重是一样的，所以这里的平均缩进)

        int childPosition = parent.getChildAdapterPosition(view);
        // Positions below spanCount form the first row and get no top offset.
        if (childPosition < spanCount) { //在左右边上排除顶部位置
            int targetPosition = childPosition % spanCount;
            if (targetPosition == 0) {   // 第一个
                // First column: no left gap and a double share on the right, for example 2 px when
                // the offset is 1.
                outRect.set(0, 0, (int) (eachItemOffset * 2), 0);
            } else if (targetPosition == spanCount - 1) {  // 最后一个
                outRect.set((int) (eachItemOffset * 2), 0, 0, 0);
            } else {
                outRect.set((int) eachItemOffset, 0, (int) eachItemOffset, 0);
            }
            return;
        }

        // 在左右边上排除底部位置
        int targetPosition = childPosition % spanCount;
        if (targetPosition == 0) {  // 第一个
            // Later rows add half the spacing on top, for example 5 when spacing is 10.
            outRect.set(0, spacing / 2, (int) (eachItemOffset * 2), 0);
        } else if (targetPosition == spanCount - 1) { // 最后一个
            outRect.set((int) (eachItemOffset * 2), spacing / 2, 0, 0);
        } else {
            outRect.set((int) eachItemOffset, spacing / 2, (int) eachItemOffset, 0);
        }
    }





    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }
}
