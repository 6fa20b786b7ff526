/*
 * Spinner adapter over the babies from BabyProvider. The closed spinner always shows the selected
 * baby's message, whatever position it is asked for. The dropdown rows show each baby's avatar,
 * name and message. The selection starts at the provider's current baby and is changed by id or
 * index.
 */
package com.seltanex.soltefen.bookshelf;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;

public class BabiesSpinnerAdapter extends BaseAdapter {

    /**
     * A copy of the provider's list made at construction; later changes in the provider are not
     * seen here.
     */
    private List<Baby> mBabyList = new ArrayList<>(BabyProvider.getInstance().getBabies());
    /**
     * Stays 0 when no baby matches, so the first baby is shown.
     */
    private int mSelectedIndex;

    /**
     * Selects the current baby by matching ids; the first match wins.
     */
    public BabiesSpinnerAdapter() {
        for(int i = 0; i < mBabyList.size(); i++) {
            if(mBabyList.get(i).id == BabyProvider.getInstance().getCurrentBabyId()) {
                mSelectedIndex = i;
                break;
            }
        }
    }

    /**
     * An id not in the list leaves the previous selection unchanged.
     */
    public void setSelectedBaby(long id){
        if(this.mBabyList == null)
            return;

        for(int i = 0; i < mBabyList.size(); i++) {
            if(mBabyList.get(i).id == id) {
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
        // Items are reached through getItemId or getData instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mBabyList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new TextView is built each call and convertView is ignored. The text comes from
        // mSelectedIndex, not position, so the closed spinner always names the selected baby.
        TextView textView = new TextView((parent.getContext()));
        textView.setTextColor(0xffffffff);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        textView.setPadding(0, 0, DeviceUtils.dpToPx(8), 0);
        String name = mBabyList.get(mSelectedIndex).getDisplayName();
        textView.setText(parent.getResources().getString(R.string.bookshelf_babies_spinner_message, name));
        return textView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, and a new one is inflated only when none is supplied.
        if(convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
            convertView = mInflater.inflate(R.layout.babies_spinner_dropdown_view, parent, false);
        }
        ImagePlus image = (ImagePlus)convertView.findViewById(R.id.image);
        TextView name = (TextView)convertView.findViewById(R.id.name);
        TextView message = (TextView)convertView.findViewById(R.id.message);

        Baby baby = mBabyList.get(position);
        ViewHelper.showBabyCircleAvatar(baby, image);
        name.setText(baby.getDisplayName());
        message.setText(parent.getResources().getString(R.string.bookshelf_babies_spinner_message, baby.getDisplayName()));
        return convertView;
    }

    /**
     * Not bounds-checked; the index must be below getCount(), or getView will fail.
     */
    public void setSelectedIndex(int mSelectedIndex) {
        this.mSelectedIndex = mSelectedIndex;
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    /**
     * Returns the adapter's own list, so any change to it changes what the adapter shows.
     */
    public List<Baby> getData() {
        return mBabyList;
    }
}
