/*
 * Lists relation keys given as strings and marks the one equal to selectedRelation with a check
 * and a highlighted background. bindRelation works out whether the row is selected and whether it
 * is last, then RelationHolder chooses the label. When preset is true the label is an insurance
 * type name. Otherwise it is a relation name, with special text for "relative" and for a selected
 * "custom" entry when customRelation is set.
 */
package com.seltanex.soltefen.views.familytree.create.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.viewholder.ContextViewHolder;

import butterknife.BindView;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.StringFormatUtils;
import com.seltanex.soltefen.helper.ViewUtils;
import com.raldevio.shop.R;

import app.adapter.HeaderFooterAdapter;

public class SimpleRelationAdapter extends HeaderFooterAdapter {

    public LayoutInflater inflater;
    public String selectedRelation;
    public boolean preset;
    public String customRelation;

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for every later row.
        if(inflater == null){
            inflater = LayoutInflater.from(parent.getContext());
        }
        View itemView = inflater.inflate(2131559381, parent, false);
        return new RelationHolder(itemView);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        String model = (String) item;
        bindRelation(holder, position, model);
    }

    public void bindRelation(RecyclerView.ViewHolder holder, int pos, String relation){
        // The match ignores case, and a null or empty selectedRelation selects no row. isLast
        // compares pos with getItemCount() - 1, the count this adapter reports.
        boolean isSelected = !TextUtils.isEmpty(selectedRelation) && selectedRelation.equalsIgnoreCase(relation);
        ((RelationHolder)holder).bindRelation(preset, isSelected, relation, pos == getItemCount() - 1, customRelation);
    }

    /**
     * Takes effect on the next bind; neither setter refreshes the list itself.
     */
    public void setCustomRelation(String customRelation) {
        this.customRelation = customRelation;
    }

    public void setSelectedRelation(String selectedRelation) {
        this.selectedRelation = selectedRelation;
    }

    public static class RelationHolder extends ContextViewHolder {

        @BindView(R.id.check_iv)
        ImageView checkIv;
        @BindView(R.id.relation_tv)
        TextView relationTv;

        public RelationHolder(View itemView) {
            super(itemView);
        }

        public void bindRelation(boolean preset, boolean isSelected, String relation, boolean isLast, String customRelation) {
            checkIv.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            if(preset){
                relationTv.setText(StringFormatUtils.getInsuranceTypeName(relation));
            }else {
                // Example: with customRelation "x", the selected custom row shows the resource
                // text followed by "(x)". An unselected custom row falls through to
                // getRelationName.
                if(isSelected && "custom".equalsIgnoreCase(relation) && !TextUtils.isEmpty(customRelation)){
                    relationTv.setText(String.format("%s(%s)", Global.getStringResource(2131954167), customRelation));
                }else if("relative".equals(relation)){
                    relationTv.setText(ResourceUtils.getString(2131954203));
                }else {
                    String title = StringFormatUtils.getRelationName(null, null, relation);
                    relationTv.setText(title);
                }
            }

            itemView.setBackgroundResource(isSelected ? 2131100729 : R.color.transparent);
            relationTv.setTextColor(ResourceUtils.getColor(2131100860));

            // Every row gets an 8 dp top margin. The bottom margin is 8 dp, except on the last
            // row, where it is 120 dp.
            ViewUtils.setMargins2(itemView, 0, DensityUtils.dpToPx(8), 0, isLast ? DensityUtils.dpToPx(120) : DensityUtils.dpToPx(8));
        }
    }
}
