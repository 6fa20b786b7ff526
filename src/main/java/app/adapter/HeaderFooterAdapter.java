/*
 * Shows a list of items in a RecyclerView with an optional header view in front and an optional
 * footer view after them. When a header exists, adapter position p maps to list index p-1.
 * getItemViewType gives the footer type to the last position, the header type to position 0 and
 * the item type to every other row. onCreateViewHolder wraps the header or footer view as given,
 * while the subclass creates and binds item rows through createItemViewHolder and bindItem. In a
 * grid layout, header and footer rows span the full width while spanEnabled is true.
 */
package app.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a flat item list with an optional header at position 0 and an optional footer at the last
 * position; subclasses only create and bind item rows.
 *
 * @param <T> type of the items
 */
public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter {

    /**
     * Header object, if there is a header render return header, otherwise null
     */
    public View headerView;
    /**
     * Shown after the last item when non-null; it is counted in getItemCount and takes the last
     * adapter position.
     */
    public View footerView;

    /**
     * Backing data; adapter position p is list index p-1 when headerView is set, otherwise p.
     */
    public List<T> items = new ArrayList<>();

    public OnItemClickListener2 listener;

    public boolean loaded;
    /**
     * When false, the grid span lookup gives the header and footer one span like any item.
     */
    public boolean spanEnabled = true;

    public int getItemCount() {
        // Example: 5 items with header and footer give 7 positions, with the header at 0, items at
        // 1 to 5 and the footer at 6.
        return items.size() + (headerView == null ? 0 : 1) + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test comes first, so with only a footer and no items, position 0 reports the
        // footer type rather than an item.
        if (footerView != null && position == getItemCount() - 1) {
            return FOOTER_VIEW_TYPE;
        }
        if(headerView == null) {
            return TYPE_ITEM;
        }

        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    public void appendItems(List<T> items) {
        if(items != null) {
            this.items.addAll(items);
        }
        // Notifies a full refresh even when the argument is null, so a null append still redraws
        // the list.
        notifyDataSetChanged();
    }

    /**
     * Distinct view types for the three row kinds; createItemViewHolder receives TYPE_ITEM for
     * every data row.
     */
    protected final static int TYPE_HEADER = 1000;
    protected final static int TYPE_ITEM = 1001;
    protected final static int FOOTER_VIEW_TYPE = 1002;

    /**
     * 获取条目在列表中的正确位置
     *
     * @param holder 条目视图
     * @return 条目在列表中的正确位置
     */
    public int getDataPosition(RecyclerView.ViewHolder holder) {
        // Example: with a header, layout position 3 maps to list index 2.
        int currentPosition = holder.getLayoutPosition();
        return headerView != null ? currentPosition - 1 : currentPosition;
    }

    public final void dispatchItemClick(int position, Object data, View itemView) {
        // itemView is not passed on; the listener gets the adapter position captured at bind time
        // and the bound item.
        listener.onItemClick(position, data);
    }

    public abstract RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int viewType);

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T data);

    public interface OnItemClickListener2 {
        void onItemClick(int adapterPosition, Object data);
    }

    public void removeItemAt(int position, Object data) {
        if(items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            // Converts the list index back to an adapter position; removing index 2 with a header
            // notifies position 3.
            int adapterPosition = headerView != null ? position + 1 : position;
            notifyItemRemoved(adapterPosition);
            // Rows after the removed one shift up, so they are rebound to refresh the positions
            // captured in their click handlers; this is skipped when the last item was removed.
            if(position < items.size()) {
                notifyItemRangeChanged(adapterPosition, items.size() - position);
            }
        }
    }

    /**
     * Set header view
     * @param headerView
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        // Reports a new row at position 0, which pushes every item down by one.
        notifyItemInserted(0);
    }

    /**
     * Set items click listener
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only grid layouts get a span lookup; staggered grids are handled in
        // onViewAttachedToWindow.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) layoutManager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Header and footer take manager.getSpanCount() spans, which is a full row;
                    // items take one span.
                    return spanEnabled && (getItemViewType(position) == TYPE_HEADER || getItemViewType(position)== FOOTER_VIEW_TYPE) ? manager.getSpanCount() : 1;
                }
            });
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer views arrive already built, so there is nothing to bind.
        if(getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        if(getItemViewType(position) == FOOTER_VIEW_TYPE) {
            return;
        }
        int dataPosition = getDataPosition(holder);
        // Guards against a layout position beyond the list, which would make items.get throw.
        if(items != null && dataPosition < items.size()) {
            T obj = items.get(dataPosition);
            bindItem(holder, position, obj);
            if (listener != null) {
                // The lambda captures this bind's position and item; a later rebind replaces the
                // listener.
                holder.itemView.setOnClickListener(view -> dispatchItemClick(position, obj, view));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // The same header and footer View instances are wrapped each time a holder is created for
        // them.
        if (headerView != null && viewType == TYPE_HEADER) {
            return new HeaderFooterViewHolder(headerView);
        }
        if (footerView != null && viewType == FOOTER_VIEW_TYPE) {
            return new HeaderFooterViewHolder(footerView);
        }

        return createItemViewHolder(viewGroup, viewType);
    }

    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // In a staggered grid, the row at layout position 0 is stretched across all spans.
        if (layoutParams != null
                && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            ((StaggeredGridLayoutManager.LayoutParams)layoutParams).setFullSpan(true);
        }
    }

    public class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void remove(int position) {
        if(items != null && position >= 0 && position < items.size()) {
            removeItemAt(position, items.get(position));
        }
    }

    public void setData(List<T> items) {
        // Clears before appending, so passing null leaves an empty list and still refreshes.
        this.items.clear();
        appendItems(items);
    }

    public static boolean isSpanEnabled(HeaderFooterAdapter adapter) {
        return adapter.spanEnabled;
    }
}
