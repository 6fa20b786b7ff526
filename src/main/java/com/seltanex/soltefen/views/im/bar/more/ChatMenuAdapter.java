/*
 * Feeds a grid of chat menu cells from a list of MenuViewModel entries and reports taps to one
 * listener. Each bind either blanks a cell for a None entry or fills its divider, label, icon and
 * click handler from the model. The click handler reads the listener field only when tapped, so a
 * listener set after binding still receives clicks.
 */
package com.seltanex.soltefen.views.im.bar.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatMenuAdapter extends RecyclerView.Adapter<ChatMenuVH> {

    private List<MenuViewModel> dataList = new ArrayList<>();
    private OnMenuClickListener onMenuClickListener;

    public void setDataList(List<MenuViewModel> dataList) {
        // The list is kept by reference, not copied, so later changes to it show only after
        // another notify.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public void setOnMenuClickListener(OnMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    @NonNull
    @Override
    public ChatMenuVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_menu, parent, false);
        ChatMenuVH holder = new ChatMenuVH(inflate);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ChatMenuVH holder, int position) {
        // When no model comes back for this position, the holder keeps whatever it showed from its
        // previous binding.
        final MenuViewModel vm = CollectionUtils.get(dataList, position);
        if(vm == null)
            return;
        if(vm.menuEnum == MenuEnum.None) {
            holder.dividerLeft.setVisibility(View.GONE);
            holder.tvMenuLabel.setText("");
            // Resource id 0 clears the image instead of loading one.
            holder.imgMenu.setImageResource(0);
            // Empty cells must not keep the click action of a previously bound menu
            holder.itemView.setOnClickListener(null);
        } else {
            if(vm.showLeftDivider) {
                holder.dividerLeft.setVisibility(View.VISIBLE);
            } else {
                holder.dividerLeft.setVisibility(View.GONE);
            }
            holder.tvMenuLabel.setText(vm.label);
            holder.imgMenu.setImageResource(vm.resId);
            // A new listener per bind captures this vm, so a recycled holder reports the model of
            // its current position, not an earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onMenuClickListener != null) {
                        onMenuClickListener.onMenuClick(vm);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(dataList);
    }

    public interface OnMenuClickListener {
        void onMenuClick(MenuViewModel viewModel);
    }
}
