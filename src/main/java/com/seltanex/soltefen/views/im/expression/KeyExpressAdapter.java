/*
 * Shows a flat list of emoji thumbnails, one per ExpressionItemModel, and reports a tap on any of
 * them to the OnExpressionSelectListener, if one is set. setModelList replaces the list and
 * refreshes every row; there are no headers and only one view type.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.soltefen.thcommon.util.CollectionUtils;

import java.util.List;

public class KeyExpressAdapter extends RecyclerView.Adapter<KeyExpressAdapter.KeyExpressVH> {

    /**
     * Holds the caller's list itself, not a copy, so later changes to it show only after another
     * refresh; null before setModelList runs.
     */
    private List<ExpressionItemModel> modelList;

    private OnExpressionSelectListener onExpressionSelectListener;

    public KeyExpressAdapter() {
    }

    public void setOnExpressionSelectListener(OnExpressionSelectListener onExpressionSelectListener) {
        this.onExpressionSelectListener = onExpressionSelectListener;
    }

    public void setModelList(List<ExpressionItemModel> models) {
        this.modelList = models;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public KeyExpressVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_key_item, parent, false);
        return new KeyExpressVH(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull KeyExpressVH holder, int position) {
        ExpressionItemModel itemModel = modelList.get(position);
        // Fits the thumbnail inside the view, passing the same placeholder drawable for both
        // drawable arguments.
        ImageLoaderHelper.getInstance().showFitCenter(itemModel.thumbnailUrl, holder.imgExpressionThumb,
                R.drawable.placeholder_shape_c16dp_dddddd, R.drawable.placeholder_shape_c16dp_dddddd);
        // A fresh listener on each bind captures this row's itemModel, so recycled views report
        // the right item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onExpressionSelectListener != null) {
                    onExpressionSelectListener.onExpressionSelect(itemModel);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(modelList);
    }

    /**
     * Holder whose imgExpressionThumb ButterKnife fills from the item layout.
     */
    public static class KeyExpressVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_expression_thumb)
        ImageView imgExpressionThumb;
        public KeyExpressVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnExpressionSelectListener {
        void onExpressionSelect(ExpressionItemModel model);
    }

}
