package com.seltanex.soltefen.MyInfo.BabyAndBuddy;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag-sort of the baby and buddy rows: while {@link BabyAndBuddyFragment#enableDragSort} is on,
 * a long press on a baby or buddy row drags it up or down; the adapter moves it only within its
 * own section. The dragged row shows its shadows until it is dropped. No swipe.
 */
public class MyItemTouchCallback extends ItemTouchHelper.Callback {

    private final RecyclerViewAdapter adapter;

    public MyItemTouchCallback(RecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only baby/buddy rows move; add and blank rows stay where they are.
        if (!BabyAndBuddyFragment.enableDragSort || !(viewHolder instanceof RecyclerViewAdapter.BabyBuddyViewHolder)) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // A drop target outside the dragged row's section is refused, so the row stays in it.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        adapter.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return BabyAndBuddyFragment.enableDragSort;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof RecyclerViewAdapter.BabyBuddyViewHolder) {
            ((RecyclerViewAdapter.BabyBuddyViewHolder) viewHolder).showShadow(true);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof RecyclerViewAdapter.BabyBuddyViewHolder) {
            ((RecyclerViewAdapter.BabyBuddyViewHolder) viewHolder).showShadow(false);
        }
    }
}
