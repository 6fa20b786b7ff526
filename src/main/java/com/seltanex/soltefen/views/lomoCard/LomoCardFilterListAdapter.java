/*
 * Supplies one row per FILTER constant to the filter strip, reusing recycled rows through a
 * ViewHolder stored as the view's tag and setting each row's name from the constant at its
 * position.
 */
package com.seltanex.soltefen.views.lomoCard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;

public class LomoCardFilterListAdapter extends BaseAdapter {

    private Context mContext;

    public LomoCardFilterListAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        // One row per constant, six at present; a constant added to FILTER gets a row, and needs a
        // case below or a recycled row keeps its previous label.
        return LomoCardActivity.FILTER.values().length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated and its holder attached only when no recycled view is offered;
        // otherwise the holder is read back from the tag, which skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lomo_card_filter_list_item, parent, false);
            holder = new ViewHolder();
            holder.preview = (ImageView) convertView.findViewById(R.id.lomo_filter_preview);
            holder.name = (TextView) convertView.findViewById(R.id.lomo_filter_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The row position is the FILTER ordinal, the same index the activity later passes to the
        // fragment's setFilter.
        LomoCardActivity.FILTER filter = LomoCardActivity.FILTER.values()[position];
        switch (filter) {
            case NONE:
                holder.name.setText("原图");
                break;
            case BLACK_AND_WHITE:
                holder.name.setText("黑白");
                break;
            case OLDER:
                holder.name.setText("怀旧");
                break;
            case LOMO:
                holder.name.setText("Lomo");
                break;
            case JAPANESE:
                holder.name.setText("清新日系");
                break;
            case MEADOW:
                holder.name.setText("Meadow");
                break;
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView preview;
        TextView name;
    }
}
