/*
 * Feeds a list of babies to a list-style view for a selection dialog, inflating one row per baby
 * that shows a circular avatar and the display name. Rows are recycled through a ViewHolder stored
 * as the view's tag, so each row's child views are looked up only once.
 */
package com.seltanex.soltefen.views.upload.post;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.List;

public class SelectBabyAdapter extends BaseAdapter {
    private final List<Baby> babyList;
    private final LayoutInflater inflater;
    private final Context context;
    public SelectBabyAdapter(Context context, List<Baby> babyList) {
        this.babyList = babyList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return babyList.size();
    }

    @Override
    public Object getItem(int position) {
        return babyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Baby baby = babyList.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the list view attaches the row itself.
            convertView = inflater.inflate(R.layout.dialog_select_baby_item, null);
            holder.imgAvatar = (ImagePlus) convertView.findViewById(R.id.imgAvatar);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the holder set in the branch above; only the data
            // binding below runs again.
            holder = (ViewHolder) convertView.getTag();
        }
        ViewHelper.showBabyCircleAvatar(baby, holder.imgAvatar);
        holder.tvName.setText(baby.getDisplayName());
        return convertView;
    }

    class ViewHolder {
        ImagePlus imgAvatar;
        TextView tvName;
        RelativeLayout layout;
    }
}
