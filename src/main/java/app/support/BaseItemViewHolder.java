package app.support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Row holder of {@link BaseRecyclerAdapter} lists. Its ButterKnife fields and click handlers are
 * bound to the item view on construction, so a subclass may use them in its own constructor. It
 * keeps the item it shows in {@link #data}: {@link #setData2} is the binding entry point that
 * subclasses override, and they call {@code super.setData2(item)} to store the item.
 *
 * @param <T> type of the item shown
 */
public class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {

    /** The item this row shows, set by {@link #setData2} / {@link #setData}. */
    public T data;

    public BaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /** Shows an item in this row; the base stores it in {@link #data}. */
    public void setData2(T data) {
        this.data = data;
    }

    /** Stores the item this row shows. */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }
}
