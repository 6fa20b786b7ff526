/*
 * Base view holder that keeps the item view's Context and runs ButterKnife binding on the
 * subclass's annotated fields when it is created.
 */
package app.viewholder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class ContextViewHolder extends RecyclerView.ViewHolder {
    public Context context;

    public ContextViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }
}
