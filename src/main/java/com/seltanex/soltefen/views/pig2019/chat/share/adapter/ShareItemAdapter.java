/*
 * Shows a list of share channels, each row with an icon and a label. A tap on a row reports that
 * item's title string to the registered OnShareClickListener. Rows are built from the list passed
 * to the constructor, which is kept by reference.
 */
package com.seltanex.soltefen.views.pig2019.chat.share.adapter;

import com.seltanex.soltefen.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ItemHolder> {
    /**
     * Kept by reference, so changes the caller makes to the list show up only after the adapter is
     * notified.
     */
    public final List<ShareItem> items;
    public OnShareClickListener listener;

    public ShareItemAdapter(final List<ShareItem> items) {
        this.items = items;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558932, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(ItemHolder holder, int position) {
        final ShareItem item = items.get(position);
        // The listener is read when a row is bound, so rows bound before setListener is called
        // have no click handler until they are bound again.
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> {
                onItemClick(item, v);
            });
        }

        holder.ivShareIcon.setImageResource(item.iconRes);
        // labelRes is a string resource id, so setText(int) resolves it rather than showing the
        // number.
        holder.tvShareIcon.setText(item.labelRes);
    }

    private void onItemClick(final ShareItem item, final View v) {
        // Reports the item's title, which acts as the channel key, and not its label text.
        listener.onShareClick(item.title);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(OnShareClickListener listener) {
        this.listener = listener;
    }

    /**
     * title is the key passed to the listener, while iconRes and labelRes are resource ids for the
     * row's image and text.
     */
    public static class ShareItem {
        public String title;
        public int iconRes;
        public int labelRes;

        public ShareItem(String title, int iconRes, int labelRes) {
            this.title = title;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }

    public interface OnShareClickListener {
        void onShareClick(String channel);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivShareIcon)
        ImageView ivShareIcon;
        @BindView(R.id.tvShareIcon)
        TextView tvShareIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            // Fills ivShareIcon and tvShareIcon from the row view, so they are usable as soon as
            // the holder is constructed.
            ButterKnife.bind(this, itemView);
        }
    }
}
