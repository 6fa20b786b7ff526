package com.seltanex.soltefen.views.pig2019.widgets;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

/**
 * Drag support for a list shown by an adapter. The list and adapter must stay in step, since a
 * move reorders list entries and then notifies the adapter.
 */
public class RecyclerHelper<T> extends ItemTouchHelper.Callback {

    private List<T> mList;
    private RecyclerView.Adapter mAdapter;

    /**
     * 默认 item 不可拖动
     */
    private boolean isItemDragEnabled = false;
    private OnDragListener onDragListener;


    public RecyclerHelper(List<T> list, RecyclerView.Adapter adapter) {
        this.mList = list;
        this.mAdapter = adapter;
    }

    //控制可以拖拽的方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // 上下的拖动
        final int dragFlags = isItemDragEnabled ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        // 分别是向左滑动 or 向右滑动
        final int swipeFlag = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        // Swipe directions are declared, but isItemViewSwipeEnabled returns false, so a swipe
        // never starts.
        return makeMovementFlags(dragFlags, swipeFlag);
    }

    // 是否可以长按拖拽：总是返回 false
    @Override
    public boolean isLongPressDragEnabled() {
        // With long-press disabled, a drag starts only when the caller calls startDrag on the
        // ItemTouchHelper.
        return false;
    }

    // 是否处理滑动：总是返回 false
    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    // 滑动时会走这个方法：不做处理
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    // 拖拽时会走这个方法
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        //得到当拖拽的viewHolder的Position
        int fromPosition = viewHolder.getAdapterPosition();
        //拿到当前拖拽到的item的viewHolder
        int toPosition = target.getAdapterPosition();
        onItemMoved(fromPosition, toPosition);
        // Positions are the ones read before notifyItemMoved, so they describe the move.
        if (onDragListener != null) onDragListener.onDragItemListener(fromPosition, toPosition);
        // The move is already applied above, so returning false keeps ItemTouchHelper from calling
        // onMoved.
        return false;
    }

    // 拖拽完成，松手时调用
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    private void onItemMoved(int fromPosition, int toPosition) {

        if(fromPosition < mList.size() && toPosition < mList.size()){
            // Remove and reinsert so the list matches notifyItemMoved for any distance.
            mList.add(toPosition, mList.remove(fromPosition));
            mAdapter.notifyItemMoved(fromPosition, toPosition);
        }

    }

    public void setItemDragEnabled(boolean itemDragEnabled) {
        isItemDragEnabled = itemDragEnabled;
    }

    public void setOnDragListener(OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public interface OnDragListener {
        void onDragItemListener(int from, int to);
    }
}
