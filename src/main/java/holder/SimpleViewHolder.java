package holder;

import android.view.View;

import androidx.annotation.NonNull;

import app.support.BaseItemViewHolder;

/**
 * Untyped row holder of the album social list. The adapter binds a row through {@link #bindData},
 * which hands the item to {@link #setData2}; subclasses override either one to fill their views and
 * call the super method to keep the item in {@link #data}. A plain instance shows a static row.
 */
public class SimpleViewHolder extends BaseItemViewHolder<Object> {

    public SimpleViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /** Binds an item to this row: passes it to {@link #setData2}, which stores it. */
    public void bindData(Object data) {
        setData2(data);
    }
}
