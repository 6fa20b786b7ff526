/*
 * Shows a list of on/off settings, one row per SettingItem, each with a title, an optional
 * subtitle and a SwitchButton. The row holder reads the item's fields at bind time. A switch
 * change goes to the optional OnSwitchChangeListener with the row position and the item's
 * paramName. During each bind the switch listener is detached, so setting the stored state does
 * not report a change.
 */
package com.seltanex.soltefen.views.MyInfo.setting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.MyInfo.setting.model.SettingItem;
import com.seltanex.soltefen.widgets.switchbtn.SwitchButton;

import java.util.List;

public class NotificationSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnSwitchChangeListener onSwitchChangeListener;

    public void setOnSwitchChangeListener(OnSwitchChangeListener onSwitchChangeListener) {
        this.onSwitchChangeListener = onSwitchChangeListener;
    }
    private List<SettingItem> mData;

    /**
     * Replaces the list reference and redraws every row. Like the constructor, it needs a non-null
     * list, because getItemCount reads its size.
     */
    public void setData(List<SettingItem> mData){
        this.mData = mData;
        notifyDataSetChanged();
    }

    public NotificationSettingAdapter(List<SettingItem> data){
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myinfo_notifysetting, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SettingItem itemData = mData.get(position);
        ((ItemHolder)holder).bindData(itemData);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Flips only the stored flag; notifyItemChanged then rebinds the row with its listener
     * detached, so OnSwitchChangeListener is not called from here.
     */
    public void resetCheck(int position){
        mData.get(position).select = !mData.get(position).select;
        notifyItemChanged(position);
    }

    public interface OnSwitchChangeListener{
        void change(int position, String paramName, boolean isOpen);
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        private final TextView tvTitle;
        private final TextView tvSubTip;
        private SwitchButton switchButton;
        private SettingItem mItem;

        public ItemHolder(View item) {
            super(item);

            // Tapping anywhere on the row toggles the switch; the lambda reads switchButton at
            // click time, so assigning it further down is still in time.
            item.setOnClickListener(view -> switchButton.toggle());

            tvTitle = item.findViewById(R.id.tv_title);
            tvSubTip = item.findViewById(R.id.tv_sub_title);

            switchButton = item.findViewById(R.id.switch_button);
        }

        public void bindData(SettingItem item){
            mItem = item;
            tvTitle.setText(mItem.titleStringId);
            if (item.tipStringId != 0){
                tvSubTip.setVisibility(View.VISIBLE);
                tvSubTip.setText(item.tipStringId);
            }else{
                tvSubTip.setVisibility(View.GONE);
            }

            clearListener();
            switchButton.setChecked(mItem.select);
            resumeListener();
        }

        private void clearListener(){
            switchButton.setOnCheckedChangeListener(null);
        }

        private void resumeListener(){
            switchButton.setOnCheckedChangeListener((view, isChecked)->{
                if(onSwitchChangeListener != null){
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is
                    // being removed.
                    onSwitchChangeListener.change(getAdapterPosition(), mItem.paramName, isChecked);
                }
            });
        }
    }
}
