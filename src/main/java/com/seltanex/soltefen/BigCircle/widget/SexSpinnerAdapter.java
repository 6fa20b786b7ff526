/*
 * Spinner adapter with three fixed choices, each a string label and, in the drop-down, a matching
 * icon. The closed spinner shows only the label in a recycled view. Drop-down rows keep a view
 * holder in the view's tag and hide the divider under the last row.
 */
package com.seltanex.soltefen.BigCircle.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import binding.ButterKnife;

import com.seltanex.soltefen.R;

public class SexSpinnerAdapter extends BaseAdapter {

    /**
     * Parallel to AVATARS by position. The count comes from this array, so both arrays must keep
     * the same length and order.
     */
    private static final int[] ITEMS = new int[] {
        R.string.dlg_genders_boy,
        R.string.dlg_genders_girl,
        R.string.dlg_genders_unknown
    };

    private static final int[] AVATARS = new int[] {
        R.drawable.image_gender_boy,
        R.drawable.image_gender_girl,
        R.drawable.image_gender_preg
    };

    @Override
    public int getCount() {
        return ITEMS.length;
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
        if (convertView == null) {
            // The inflated layout's root is cast to TextView below, so it must be a TextView.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_circle_babies_spinner_view, parent, false);
        }
        ((TextView)convertView).setText(ITEMS[position]);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        DropDownViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_circle_babies_spinner_dropdown_view, parent, false);
            vh = new DropDownViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (DropDownViewHolder) convertView.getTag();
        }
        vh.avatar.setImageResource(AVATARS[position]);
        vh.title.setText(ITEMS[position]);
        // With three items, only position 2 hides its divider. INVISIBLE keeps the row height
        // unchanged.
        vh.divider.setVisibility(position == getCount() -1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    static class DropDownViewHolder {
        @Bind(R.id.avatar)      ImageView avatar;
        @Bind(R.id.title)       TextView title;
        @Bind(R.id.divider)     View divider;

        public DropDownViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
