/*
 * Forwards RecyclerView change notifications to another observer with every position shifted by a
 * fixed offset, while item counts and payloads pass through unchanged.
 */
package app.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OffsetDataObserver extends RecyclerView.AdapterDataObserver {
    public RecyclerView.AdapterDataObserver observer;
    public int offset;

    public OffsetDataObserver(RecyclerView.AdapterDataObserver observer, int offset){
        this.observer = observer;
        this.offset = offset;
    }

    @Override
    public void onChanged() {
        // A whole-dataset change carries no positions, so it is forwarded as is.
        observer.onChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        // Example: with offset 2, a change at 0 for 3 items is reported at 2 for 3 items, covering
        // positions 2 to 4.
        observer.onItemRangeChanged(positionStart + offset, itemCount);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        observer.onItemRangeInserted(positionStart + offset, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        // Move positions are shifted by the offset.
        observer.onItemRangeMoved(fromPosition + offset, toPosition + offset, itemCount);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        observer.onItemRangeRemoved(positionStart + offset, itemCount);
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        // The payload is passed through untouched, so partial-bind hints still reach the target.
        observer.onItemRangeChanged(positionStart + offset, itemCount, payload);
    }
}
