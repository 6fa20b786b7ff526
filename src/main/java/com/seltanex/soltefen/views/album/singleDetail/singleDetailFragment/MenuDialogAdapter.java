package com.seltanex.soltefen.views.album.singleDetail.singleDetailFragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a menu dialog (photo actions, share targets): one text row per {@link MenuItem}, with
 * the item's icon on the left when it has an icon resource.
 */
public class MenuDialogAdapter extends BaseAdapter {
    private final List<MenuItem> items;

    public MenuDialogAdapter(List<MenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.select_dialog_item, parent, false);
        }
        MenuItem item = getItem(position);
        TextView text = view.findViewById(android.R.id.text1);
        text.setText(item.item);
        text.setCompoundDrawablesWithIntrinsicBounds(item.resId, 0, 0, 0);
        return view;
    }
}
