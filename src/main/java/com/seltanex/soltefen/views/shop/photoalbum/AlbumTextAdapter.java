/*
 * Feeds a RecyclerView with one header row followed by one row per string in the supplied list, so
 * adapter positions run one ahead of list indices. Each text row shows its string and reports taps
 * on its left view through onTextClick and on its right view through onActionClick, both with that
 * row's string.
 */
package com.seltanex.soltefen.views.shop.photoalbum;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;

import java.util.List;

public class AlbumTextAdapter extends RecyclerView.Adapter<AlbumTextAdapter.TextViewHolder> {
    /**
     * Held by reference, not copied; the row count and each bound string are read from it at call
     * time, so changes show only after the caller notifies the adapter.
     */
    public final List<String> items;
    public final TextClickListener listener;

    public interface TextClickListener {
        void onTextClick(String text);
        void onActionClick(String text);
    }

    public AlbumTextAdapter(List<String> items, TextClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra row for the header at position 0; an empty list still yields a single header
        // row.
        return items.size() + 1;
    }

    public static class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;
        public View leftView;
        public View rightView;

        public TextViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.sticker_item_title);
            leftView = itemView.findViewById(R.id.sticker_item_left);
            rightView = itemView.findViewById(R.id.sticker_item_right);
        }

        /**
         * Called on every bind, so the listeners installed here replace those left on a recycled
         * holder and report the string now shown.
         */
        public void bindText(final String text, final TextClickListener listener) {
            textView.setText(text);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onTextClick(text);
                }
            });
            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onActionClick(text);
                }
            });
        }
    }

    public void bindItem(TextViewHolder holder, int position) {
        // The header holder is never given text or listeners; position 2, for example, binds
        // items.get(1).
        if (getItemViewType(position) == 1) {
            holder.bindText(items.get(position - 1), listener);
        }
    }

    @NonNull
    @Override
    public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Type 0 comes only from position 0 in getItemViewType, so the header layout is inflated
        // just for that row.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_view_item_header_view, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_view_item_view, parent, false);
        }
        return new TextViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 0;
        return 1;
    }
}
