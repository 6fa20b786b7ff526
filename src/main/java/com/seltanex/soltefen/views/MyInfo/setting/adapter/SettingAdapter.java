/*
 * Shows SettingItem rows in a RecyclerView, using each item's type as its view type. SETTING_HEAD
 * rows get a header layout with only a title, and any other type gets a row with a title, an
 * optional subtitle and a switch. When a bound switch changes, the adapter reports the position,
 * the item's paramName and the new state to the OnSwitchChangeListener. The adapter keeps the
 * caller's list as given, so resetCheck flips select in that list and redraws the row.
 */
package com.seltanex.soltefen.views.MyInfo.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.MyInfo.setting.model.SettingItem;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import java.util.List;

public class SettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header rows use this view type value; any other type value is rendered as a switch row.
     */
    public static final int SETTING_HEAD = -1;
    private List<SettingItem> mData;
    private OnSwitchChangeListener onSwitchChangeListener;

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }

    public void setData(List<SettingItem> data) {
        this.mData = data;
        // Redraws the whole list without computing which rows changed.
        notifyDataSetChanged();
    }

    public SettingAdapter(List<SettingItem> data) {
        this.mData = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == SETTING_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinfo_notifysetting_header, parent, false);
            return new HeaderHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinfo_notifysetting, parent, false);
            return new ItemHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type picks the layout in onCreateViewHolder, so mData must not be null
        // once the list is shown.
        return mData.get(position).type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SettingItem item = mData.get(position);
        if (getItemViewType(position) == SETTING_HEAD) {
            ((HeaderHolder)holder).tvTitle.setText(item.titleStringId);

        }else{
            ItemHolder itemHolder =  (ItemHolder)holder;
            itemHolder.bindData(item);
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void resetCheck(int pos) {
        // Flipping select at position 2 from true to false rebinds row 2, which sets the switch
        // with the listener detached.
        mData.get(pos).select = !mData.get(pos).select;
        notifyItemChanged(pos);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final TextView tvSubTip;
        private SwitchButton switchButton;
        private SettingItem mItem;
        public ItemHolder(View itemView) {
            super(itemView);
            // Tapping anywhere on the row toggles the switch; switchButton is read at click time,
            // after the constructor has assigned it.
            itemView.setOnClickListener(v -> {
                switchButton.toggle();
            });
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvSubTip=itemView.findViewById(R.id.tv_sub_title);
            switchButton=itemView.findViewById(R.id.switch_button);
        }

        public void bindData(SettingItem item){
            mItem=item;
            tvTitle.setText(item.titleStringId);
            // A tipStringId of 0 means there is no subtitle; GONE also removes the space it takes.
            if(item.tipStringId!=0) {
                tvSubTip.setVisibility(View.VISIBLE);
                tvSubTip.setText(item.tipStringId);
            }else{
                tvSubTip.setVisibility(View.GONE);
            }
            clearListener();
            switchButton.setChecked(item.select);
            // The listener is attached again after setChecked, so only changes made after binding
            // reach onSwitchChangeListener.
            resumeListener();
        }

        private void clearListener(){
            // detach so that setChecked while binding doesn't report a change
            switchButton.setOnCheckedChangeListener(null);
        }

        private void resumeListener(){
            switchButton.setOnCheckedChangeListener((v, checked) -> {
                if (onSwitchChangeListener != null) {
                    // getAdapterPosition gives the row's position when the switch changes, which
                    // can differ from the bind position; mItem.select is not updated here.
                    onSwitchChangeListener.change(getAdapterPosition(),mItem.paramName, checked);
                }
            });
        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;

        public HeaderHolder(View headerView) {
            super(headerView);
            tvTitle=headerView.findViewById(R.id.tv_title);
        }
    }

    public interface OnSwitchChangeListener{
        /**
         * Receives the row position, the item's paramName and the switch's new checked state.
         */
        void change(int position, String paramName, boolean isOn);
    }
}
