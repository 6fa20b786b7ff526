/*
 * Lays out a RecyclerView as a stack of cards. Only the last three adapter items are attached,
 * each is centered horizontally, and every card beneath the top one is pushed down, narrowed and
 * faded by how deep it sits. The top card is the last item, and it is added last so it draws over
 * the others.
 */
package com.seltanex.soltefen.views.invite.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Shared by every instance; the one-argument constructor overwrites it with 10dp converted to
     * pixels, so it holds whatever the latest such construction set.
     */
    public static int TRANS_Y_GAP = 0;
    public static int MAX_SHOW_COUNT = 3;
    public static float SCALE_GAP = 0.05f;
    public static float ALPHA_GAP = 0.3f;

    Context context;

    /**
     * When positive, this value replaces the free vertical space, so each card's top sits at half
     * of it; otherwise cards are centered vertically.
     */
    private int customHeightSpace = -1;

    public CardLayoutManager(Context context) {
        TRANS_Y_GAP = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public CardLayoutManager(Context context, int heightSpace) {
        this.context = context;
        customHeightSpace = heightSpace;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        // Each pass starts from an empty layout; the views go to the scrap list and come back
        // through getViewForPosition.
        detachAndScrapAttachedViews(recycler);

        int itemCount = getItemCount();
        // Example: 5 items give pos 2, so positions 2, 3 and 4 are laid out; with 2 items pos is 0
        // and both are shown.
        int pos = itemCount < MAX_SHOW_COUNT ? 0 : itemCount - MAX_SHOW_COUNT;
        for (int i = pos; i < itemCount; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);

            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            int extraValue = customHeightSpace > 0 ? customHeightSpace : heightSpace;

            layoutDecorated(view, widthSpace / 2, (extraValue) / 2
                    , widthSpace / 2 + getDecoratedMeasuredWidth(view)
                    , extraValue / 2 + getDecoratedMeasuredHeight(view));

            // cards below the top one are offset, shrunk and faded by their depth
            int level = itemCount - i - 1;
            // With 5 items, position 2 has level 2: it moves down 2 * TRANS_Y_GAP, with scaleX 0.9
            // and alpha 0.4; position 3 has level 1, with scaleX 0.95 and alpha 0.7.
            if (level > 0) {
                if (level < MAX_SHOW_COUNT) {
                    view.setTranslationY(TRANS_Y_GAP * level);
                    view.setScaleX(1 - SCALE_GAP * level);
                    view.setAlpha(1 - ALPHA_GAP * level);
                }
            } else {
                // A recycled view may still carry the offset, fade and shrink of a lower card, so
                // the top card restores all three.
                view.setAlpha(1f);
                view.setScaleX(1f);
                view.setTranslationY(0f);
            }
        }

    }
}
