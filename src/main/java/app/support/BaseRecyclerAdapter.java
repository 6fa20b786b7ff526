package app.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Adapter of a one-layout list: a subclass names the row layout in {@link #getLayoutId}, wraps
 * the inflated row in {@link #createViewHolder}, and binds a position in {@link #bindItem}. By
 * default a {@link BaseItemViewHolder} row is bound by handing it its item through
 * {@link BaseItemViewHolder#setData2}. The items are kept in {@link #data}.
 *
 * @param <T>  type of the items
 * @param <VH> type of the row holders
 */
public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The items shown; may be null before {@link #setData}. */
    public List<T> data;

    public BaseRecyclerAdapter() {
    }

    @SuppressWarnings("unchecked")
    public BaseRecyclerAdapter(List<? extends T> data) {
        this.data = (List<T>) data;
    }

    /** Row layout resource inflated for every item. */
    public abstract int getLayoutId();

    /** Wraps an inflated row in its holder. */
    public abstract VH createViewHolder(View view);

    /** Binds the item at a position to its row. */
    @SuppressWarnings("unchecked")
    public void bindItem(VH holder, int position) {
        if (holder instanceof BaseItemViewHolder) {
            ((BaseItemViewHolder<T>) holder).setData2(getItem(position));
        }
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /** Replaces the items and redraws the list; null empties it. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    /** The item at a position, or null when there is none. */
    public T getItem(int position) {
        if (data == null || position < 0 || position >= data.size()) {
            return null;
        }
        return data.get(position);
    }

    /** Same as {@link #getItem}. */
    public T getDataWithPosition(int position) {
        return getItem(position);
    }

    /** Removes an item and its row; nothing happens when the item is not in the list. */
    public void removeItem(T item) {
        if (data == null) {
            return;
        }
        int index = data.indexOf(item);
        if (index >= 0) {
            data.remove(index);
            notifyItemRemoved(index);
        }
    }
}
