/*
 * Shows a row of babies where a tap selects one and clears any other. The selection lives in
 * selectedBaby and is redrawn from it each time a holder is bound. A tap toggles the tapped
 * holder, deselects the holder that was current before, updates selectedBaby, and tells the
 * OnSelectedListener whether the tap cleared the selection. Item widths split the screen into
 * halves or thirds depending on the item count.
 */
package com.seltanex.soltefen.baby.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.views.milestone.base.BaseRecyclerAdapter;

import java.util.List;

public class AvaterAdapter extends BaseRecyclerAdapter<Baby> {
    private BuddyAdapter.OnSelectedListener onSelectedListener;

    public void setOnSelectedListener(BuddyAdapter.OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * This is the holder clicked most recently, or the one bound to the selected baby. It is null
     * before the first click or once that holder is bound to another baby, and may already be
     * deselected.
     */
    public AvaterHolder getCurrentHolder() {
        return currentHolder;
    }

    private AvaterHolder currentHolder;
    /** The baby selected in this list; holders show their selection from it when bound. */
    Baby selectedBaby;
    @Override
    public void setData(List<Baby> datas) {
        super.setData(datas);

        // Width comes from the item count, e.g. 5 items on a 1080px screen gives 360px each, so
        // three fit on screen; 2 items get half each; 0 or 1 leaves 0, which keeps the layout's
        // own width.
        if(datas.size() >= 3){
            width = DeviceUtils.screenWPixels / 3;
        }else if (datas.size() == 2){
            width = DeviceUtils.screenWPixels / 2;
        }else{
            width = 0;
        }
    }

    private int width;

    @Override
    public RecyclerView.ViewHolder onCreate(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avater_list_item, parent, false);

        // The width is read when a view is created, so setData must run before holders are created
        // for the split to apply.
        if(width > 0){
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }

        return new AvaterHolder(view);
    }


    @Override
    public void onBind(RecyclerView.ViewHolder viewHolder, int RealPosition, Baby data) {
        AvaterHolder holder = (AvaterHolder) viewHolder;
        holder.setData(data);
    }

    class AvaterHolder extends BaseRecyclerAdapter<Baby>.Holder {
        private ImageView mCheckIv;
        private TextView mNameTv;
        private Baby currentBaby;

        public AvaterHolder(View itemView) {
            super(itemView);

            mCheckIv = (ImageView) itemView.findViewById(R.id.item_check);
            mNameTv = (TextView) itemView.findViewById(R.id.item_name);
        }
        /**
         * True only for the tap that clears this holder's own selection; it is reported to the
         * listener and then reset.
         */
        boolean isDelete = false;

        boolean isSelected = false;

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
            mCheckIv.setSelected(selected);
            mNameTv.setSelected(selected);
            mNameTv.setTextColor(selected ? ResourceUtils.getColorResource(R.color.colorPrimary) : ResourceUtils.getColorResource(R.color.normal_gray));
        }

        public void setData(Baby baby) {
            // Compares by reference, so selectedBaby must be the very instance held in the data
            // list for the item to show as selected.
            setSelected(baby == selectedBaby);
            if (isSelected) {
                currentHolder = this;
            } else if (currentHolder == this) {
                currentHolder = null;
            }
            this.currentBaby = baby;
            mNameTv.setText(baby.getDisplayName());

            // A new listener is set on each bind and replaces the old one, so currentBaby is
            // always the baby now shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCheckIv.isSelected()) {
                        setSelected(false);
                    } else {
                        setSelected(true);
                    }
                    // Trace: tapping unselected A reports (false, A); tapping A again clears it
                    // and reports (true, A); tapping B while A is selected deselects A and reports
                    // (false, B).
                    if (currentHolder != null) {
                        if (currentHolder == AvaterHolder.this) {
                            if(!isSelected()){
                                isDelete = true;
                            }
                        } else {
                            currentHolder.setSelected(false);
                        }
                    }
                    currentHolder = AvaterHolder.this;
                    // Clearing the tapped item leaves no selection, so holders bound later show
                    // nothing selected.
                    selectedBaby = isSelected() ? currentBaby : null;

                    if (onSelectedListener != null) {
                        onSelectedListener.onSeleted(isDelete, currentBaby);
                        isDelete = false;
                    }
                }
            });
        }

    }
}
