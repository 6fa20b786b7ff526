/*
 * Supplies a spinner with the babies held by BabyProvider, copied into a local list when the
 * adapter is built. The closed spinner shows a one-line message naming the baby at the selected
 * index, whatever position it is asked for. The dropdown shows every baby with an avatar, a name
 * and the same message. The selected index starts at the provider's current baby and changes
 * through setSelectedBaby or setSelectedIndex, and callers read it back together with getData to
 * learn which baby was chosen.
 */
package com.seltanex.soltefen.views.shop.product.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.widgets.ImagePlus;

import java.util.ArrayList;
import java.util.List;

public class BabiesSpinnerAdapter extends BaseAdapter {

    private final List<Baby> mBabyList;
    /**
     * Stays 0 when no baby in the list matches the id looked up, so the first baby is then treated
     * as selected.
     */
    private int mSelectedIndex;

    public BabiesSpinnerAdapter() {
        // The new ArrayList holds its own copy of the provider's babies, so positions here are
        // fixed from construction on.
        mBabyList = new ArrayList<>(BabyProvider.getInstance().getBabies());
        for (int i = 0; i < mBabyList.size(); ++i) {
            if (mBabyList.get(i).id == BabyProvider.getInstance().getCurrentBabyId()) {
                mSelectedIndex = i;
                break;
            }
        }
    }

    /**
     * Looks the id up linearly; an id not in the list leaves the previous selection untouched.
     */
    public void setSelectedBaby(long babyId) {
        if (mBabyList == null) {
            return;
        }

        for (int i = 0; i < mBabyList.size(); ++i) {
            if (mBabyList.get(i).id == babyId) {
                mSelectedIndex = i;
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mBabyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the babies' own ids, not their positions.
        return mBabyList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh white 20sp TextView is built on every call instead of reusing convertView;
        // position is ignored and the text always names the selected baby.
        TextView view = new TextView(parent.getContext());
        view.setTextColor(0xffffffff);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setPadding(0, 0, DeviceUtils.dpToPx(8), 0);
        view.setText(parent.getResources().getString(R.string.bookshelf_babies_spinner_message, mBabyList.get(mSelectedIndex).getDisplayName()));
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Dropdown rows are inflated once and then recycled, and each bind overwrites the avatar,
        // name and message with those of the baby at position.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.babies_spinner_dropdown_view, parent, false);
        }
        ImagePlus imagePlus = convertView.findViewById(R.id.image);
        TextView name = convertView.findViewById(R.id.name);
        TextView message = convertView.findViewById(R.id.message);

        Baby baby = mBabyList.get(position);
        ViewHelper.showBabyCircleAvatar(baby, imagePlus);
        name.setText(baby.getDisplayName());
        message.setText(parent.getResources().getString(R.string.bookshelf_babies_spinner_message, baby.getDisplayName()));
        return convertView;
    }

    /**
     * Sets the index with no range check, and getView later reads mBabyList at exactly this index.
     */
    public void setSelectedIndex(int selectedIndex) {
        mSelectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public List<Baby> getData() {
        return mBabyList;
    }
}
