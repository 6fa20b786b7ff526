/*
 * Sets item offsets for a RecyclerView, which must use a LinearLayoutManager because of the cast.
 * The offsets come from four spacing fields, where -1 means unset. startSpacing takes priority,
 * then endSpacing, and the vertical/horizontal pair is used only when both are 0 or less.
 */
package app.tags;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * These are public so callers can set verticalSpacing and horizontalSpacing after
     * construction. Both constructors leave them at -1.
     */
    public int verticalSpacing = -1, horizontalSpacing = -1, startSpacing, endSpacing = -1;
    public boolean includeEdge = true;

    public SpacingItemDecoration(int spacing, boolean includeEdge) {
        this.startSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    public SpacingItemDecoration(int leftRightSpacing, int topBottomSpacing) {
        this.startSpacing = leftRightSpacing;
        this.endSpacing = topBottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int position = parent.getChildAdapterPosition(view);

        // With includeEdge false, the first adapter item gets no offset at all.
        if (parent.getChildAdapterPosition(view) == 0 && !includeEdge) {
            return;
        }

        // A positive startSpacing sets only the left offset. For example, new
        // SpacingItemDecoration(8, 4) yields left 8, and the 4 is never applied.
        if (layoutManager.getOrientation() == OrientationHelper.VERTICAL) {
            if (startSpacing > 0) {
                outRect.left = startSpacing;
            } else if (endSpacing > 0) {
                outRect.right = endSpacing;
            } else {
                outRect.bottom = verticalSpacing;
                outRect.left = outRect.right = horizontalSpacing;
            }
        } else {
            if (startSpacing > 0) {
                outRect.left = startSpacing;
            } else if (endSpacing > 0) {
                outRect.right = endSpacing;
            } else {
                // In horizontal lists, right spacing goes only on the last item, so the gaps
                // between items come from the left offsets alone.
                if (position == layoutManager.getItemCount() - 1) {
                    outRect.right = horizontalSpacing;
                }
                outRect.left = horizontalSpacing;
                outRect.top = verticalSpacing;
                outRect.bottom = verticalSpacing;
            }
        }
    }
}
