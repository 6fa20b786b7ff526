/*
 * Shows the expression groups as a row of selectable tabs backed by an ExpressionBean's group
 * list. The isSelected flag on each group model holds the selection state: setExpressionModel
 * reads it, setSelect and row clicks rewrite it, and binding turns it into background and
 * typeface. The flags live on the shared models, so selection changes are visible to every other
 * holder of the same ExpressionBean.
 */
package com.seltanex.soltefen.views.im.expression;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionGroupModel;
import com.soltefen.thcommon.util.CollectionUtils;

public class ExpressionGroupAdapter extends RecyclerView.Adapter<ExpressionGroupAdapter.ExpressionGroupVH> {

    private ExpressionBean expressionModel;
    private ExpressionGroupModel selectGroupModel;

    /**
     * The argument must not be null, because its list is read at once. The first flagged group
     * becomes the current selection; if none is flagged, the earlier selection stays. No redraw is
     * requested here.
     */
    public void setExpressionModel(ExpressionBean expressionModel) {
        this.expressionModel = expressionModel;

        if (CollectionUtils.isNotEmpty(expressionModel.list)) {
            for (int i = 0; i < expressionModel.list.size(); i++) {
                if (expressionModel.list.get(i).isSelected) {
                    selectGroupModel = expressionModel.list.get(i);
                    break;
                }
            }
        }
    }

    private OnGroupSelectListener onGroupSelectListener;

    public void setOnGroupSelectListener(OnGroupSelectListener onGroupSelectListener) {
        this.onGroupSelectListener = onGroupSelectListener;
    }

    /**
     * When the id matches the current selection, the method returns early without redrawing.
     * Otherwise every flag is cleared, and the argument is marked only if a group with its id is
     * in the list. With no match, no group stays selected. The argument must be non-null when the
     * list is not empty.
     */
    public void setSelect(ExpressionGroupModel selectGroupModel) {
        if (this.selectGroupModel != null && selectGroupModel != null) {
            if (this.selectGroupModel.id == selectGroupModel.id) {
                return;
            }
        }
        //把之前选中的状态清掉
        for (int i = 0; i < expressionModel.list.size(); i++) {
            expressionModel.list.get(i).isSelected = false;
        }

        for (int i = 0; i < expressionModel.list.size(); i++) {
            if (expressionModel.list.get(i).id == selectGroupModel.id) {
                this.selectGroupModel = selectGroupModel;
                // The argument object is flagged, not the list element with the matching id, so
                // the two may be different objects.
                this.selectGroupModel.isSelected = true;
                break;
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ExpressionGroupVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_group_item, parent, false);
        ExpressionGroupVH vh = new ExpressionGroupVH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ExpressionGroupVH holder, int position) {
        // Positions outside the list go to the else branch, which blanks the row and removes its
        // click handler.
        if (expressionModel != null && CollectionUtils.isNotEmpty(expressionModel.list)
                && CollectionUtils.isValidPos(expressionModel.list, position)) {
            ExpressionGroupModel model = expressionModel.list.get(position);
            if (model.isRecentUse) {
                holder.tvGroupName.setText(R.string.expression_recent_use);
            } else {
                holder.tvGroupName.setText(model.name);
            }
            // The selected tab gets a white background and normal weight; the others get light
            // grey and bold.
            if (model.isSelected) {
                holder.itemView.setBackgroundColor(0xffffffff);
                holder.tvGroupName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                holder.itemView.setBackgroundColor(0xffF6F6F6);
                holder.tvGroupName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }

            // A click clears every flag, marks this row's model and tells the listener before
            // redrawing all rows. Unlike setSelect, it does not check for the same group.
            holder.itemView.setOnClickListener(view -> {
                if (CollectionUtils.isNotEmpty(expressionModel.list)) {
                    for (int i = 0; i < expressionModel.list.size(); i++) {
                        expressionModel.list.get(i).isSelected = false;
                    }
                }
                model.isSelected = true;
                selectGroupModel = model;
                if (onGroupSelectListener != null) {
                    onGroupSelectListener.onGroupSelect(model);
                }
                notifyDataSetChanged();
            });
        } else {
            holder.tvGroupName.setText("");
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows while no model or group list is set.
        if (expressionModel == null || CollectionUtils.isEmpty(expressionModel.list)) {
            return 0;
        }
        return expressionModel.list.size();
    }

    public static class ExpressionGroupVH extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        public ExpressionGroupVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called on every row click, including a click on the group that is already selected.
     */
    public interface OnGroupSelectListener {
        void onGroupSelect(ExpressionGroupModel selectGroup);
    }
}
