/*
 * Adds 20 dp of bottom space under the last item of a vertical LinearLayoutManager list. Other
 * items, horizontal lists and a missing layout manager get no extra offset.
 */
package app.tags;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.helper.DensityUtils;

public class BottomSpaceItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (null != layoutManager) {
            // The adapter position is compared with the layout manager's item count minus one, so
            // only the final item matches.
            int position = parent.getChildAdapterPosition(view);
            int itemCount = layoutManager.getItemCount();
            if (layoutManager.getOrientation() == RecyclerView.VERTICAL) {
                if (position == itemCount - 1) {
                    outRect.bottom = DensityUtils.dpToPx(20);
                }
            }

        }
    }
}
