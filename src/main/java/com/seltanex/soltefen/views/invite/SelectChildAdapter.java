/*
 * RecyclerView adapter that shows the provider's babies as a single-choice list, one row per baby
 * with an avatar, a name and a radio button. It copies the baby list once when it is built and
 * starts with the provider's current baby selected. Tapping a row moves the selection and rebinds
 * only the old and new rows. Callers read the result through getSelectedPosition or
 * getSelectedBaby.
 */
package com.seltanex.soltefen.views.invite;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.List;

public class SelectChildAdapter extends RecyclerView.Adapter<SelectChildAdapter.ViewHolder> {
    /**
     * This is a copy, so changes in BabyProvider after construction reach the list only when a new
     * adapter is built.
     */
    List<Baby> mBabyList = new ArrayList<>(BabyProvider.getInstance().getBabies());
    /**
     * This relies on field order, because mBabyList must already be filled. indexOf gives -1 when
     * the current baby is not in the list, which leaves no row checked; getSelectedBaby needs a
     * valid selection, since get(-1) throws.
     */
    private int mSelectedPosition = mBabyList.indexOf(BabyProvider.getInstance().getCurrentBaby());

    public SelectChildAdapter() {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_child_item_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Baby baby = mBabyList.get(position);
        ViewHelper.showBabyCircleAvatar(baby, holder.avatar);
        holder.name.setText(baby.getDisplayName());

        holder.radioButton.setChecked(position == mSelectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int old_position = mSelectedPosition;
                // Example: with row 0 selected, tapping row 2 rebinds rows 0 and 2, so row 0
                // unchecks and row 2 checks.
                mSelectedPosition = position;
                notifyItemChanged(old_position);
                notifyItemChanged(mSelectedPosition);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBabyList.size();
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public Baby getSelectedBaby() {
        return mBabyList.get(mSelectedPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImagePlus avatar;
        TextView name;
        RadioButton radioButton;

        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImagePlus) itemView.findViewById(R.id.avatar);
            name = (TextView) itemView.findViewById(R.id.name);
            radioButton = (RadioButton) itemView.findViewById(R.id.radio_button);
            // The row handles the tap. A non-clickable radio button leaves the touch to itemView's
            // listener, so its checked state follows only mSelectedPosition.
            radioButton.setClickable(false);
        }
    }
}
