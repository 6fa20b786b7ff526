package com.seltanex.soltefen.BigCircle.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The baby filter of the circle's feed: one row per baby of the user (avatar and name in the
 * drop-down, the name when closed). The list is read again from BabyProvider on every
 * notifyDataSetChanged, so babies added or removed since show up.
 */
public class BigCircleBabiesSpinnerAdapter extends BaseAdapter {

    private final List<Baby> mBabies = new ArrayList<>();
    /** Colour of the closed spinner's name; 0 keeps the layout's. */
    private int mSpinnerTxtColor;

    public BigCircleBabiesSpinnerAdapter() {
        reloadBabies();
    }

    /** Sets the colour of the name shown while the spinner is closed. */
    public void setSpinnerTxtColor(int color) {
        mSpinnerTxtColor = color;
        super.notifyDataSetChanged();
    }

    private void reloadBabies() {
        mBabies.clear();
        if (BabyProvider.getInstance().getBabies() != null)
            mBabies.addAll(BabyProvider.getInstance().getBabies());
    }

    @Override
    public void notifyDataSetChanged() {
        reloadBabies();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mBabies.size();
    }

    @Override
    public Baby getItem(int position) {
        return mBabies.get(position);
    }

    /** The baby's id. */
    @Override
    public long getItemId(int position) {
        return mBabies.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.big_circle_babies_spinner_view, parent, false);
        }
        ((TextView) convertView).setText(mBabies.get(position).getDisplayName());
        if (mSpinnerTxtColor != 0) {
            ((TextView) convertView).setTextColor(mSpinnerTxtColor);
        }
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
        Baby baby = mBabies.get(position);
        ViewHelper.showBabyCircleAvatar(baby, vh.avatar);
        vh.title.setText(baby.getDisplayName());
        // No divider under the last row.
        vh.divider.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        return convertView;
    }

    static class DropDownViewHolder {
        final ImageView avatar;
        final TextView title;
        final View divider;

        DropDownViewHolder(View view) {
            avatar = view.findViewById(R.id.avatar);
            title = view.findViewById(R.id.title);
            divider = view.findViewById(R.id.divider);
        }
    }
}
