package com.seltanex.soltefen.views.milestone.base;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter data observer and shifts every reported position by a fixed offset, for
 * adapters whose item indexes are reported without the rows (such as a header) put before them.
 */
public class NotifyObserver extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.AdapterDataObserver mObserver;
    private final int mOffset;

    public NotifyObserver(RecyclerView.AdapterDataObserver observer, int offset) {
        this.mObserver = observer;
        this.mOffset = offset;
    }

    @Override
    public void onChanged() {
        mObserver.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mObserver.onItemRangeChanged(positionStart + mOffset, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mObserver.onItemRangeChanged(positionStart + mOffset, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mObserver.onItemRangeInserted(positionStart + mOffset, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mObserver.onItemRangeRemoved(positionStart + mOffset, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mObserver.onItemRangeMoved(fromPosition + mOffset, toPosition + mOffset, itemCount);
    }
}
