/*
 * Draws the row of group tabs and tracks which one is selected through the isGroupSelected flag on
 * each page model. setSelect clears every flag, sets the one at the given position and refreshes
 * the row; a tap calls it and then reports the position to OnGroupSelectListener. Each tab shows
 * the group's remote icon, or a local emoji icon when the model has no group or no icon URL.
 */
package com.seltanex.soltefen.views.im.bar.expression;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.StringUtils;

import java.util.List;

public class ExpressionGroupAdapter extends RecyclerView.Adapter<ExpressionGroupAdapter.VH> {
    private List<ChatExpressionPanelVM> dataList;
    private OnGroupSelectListener onGroupSelectListener;

    public void setOnGroupSelectListener(OnGroupSelectListener onGroupSelectListener) {
        this.onGroupSelectListener = onGroupSelectListener;
    }

    /**
     * Unlike setSelect, this does not call notifyDataSetChanged; the row picks up the list when it
     * next binds or when setSelect refreshes it.
     */
    public void setDataList(List<ChatExpressionPanelVM> dataList) {
        this.dataList = dataList;
    }

    /**
     * Example: with tabs 0 to 2 and tab 0 selected, setSelect(2) leaves only tab 2 flagged and
     * rebinds every tab. position must index into dataList.
     */
    public void setSelect(int position) {
        if (CollectionUtils.isNotEmpty(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isGroupSelected = false;
            }
        }
        dataList.get(position).isGroupSelected = true;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.expression_group_item_2, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        ChatExpressionPanelVM vm = CollectionUtils.get(dataList, position);
        if (vm == null) {
            return;
        }

        if (vm.expressionGroupModel != null && StringUtils.isNotEmpty(vm.expressionGroupModel.iconUrl)) {
            ImageLoaderHelper.getInstance().show(vm.expressionGroupModel.iconUrl, holder.imgGroupIcon, R.drawable.placeholder_shape_f6f6f6, null);
        } else {
            holder.imgGroupIcon.setImageResource(R.drawable.icon_expression_emoji);
        }

        // The background shows the selection: #F6F6F6 for the selected tab, white for the rest.
        if (vm.isGroupSelected) {
            holder.itemView.setBackgroundColor(Color.parseColor("#F6F6F6"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used both for the highlight and for the
                // listener call.
                setSelect(position);
                if(onGroupSelectListener != null){
                    onGroupSelectListener.onGroupSelect(position, vm);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(dataList);
    }

    public static class VH extends RecyclerView.ViewHolder {
        public ImageView imgGroupIcon;

        public VH(@NonNull View itemView) {
            super(itemView);
            imgGroupIcon = itemView.findViewById(R.id.img_group_icon);
        }
    }

    public interface OnGroupSelectListener{
        void onGroupSelect(int position, ChatExpressionPanelVM vm);
    }

}
