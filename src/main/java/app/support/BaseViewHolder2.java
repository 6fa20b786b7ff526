package app.support;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * Plain list row holder whose ButterKnife fields and click handlers are bound to the item view
 * on construction, so subclasses can use them in their own constructors.
 */
public class BaseViewHolder2 extends RecyclerView.ViewHolder {

    public BaseViewHolder2(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
