/*
 * Flattens an ExpressionBean into one row list for a grid RecyclerView: for each non-null group, a
 * head row and then one row per emoji, and a single padding row at the end. getItemViewType,
 * getSpanSize and onBindViewHolder all read the same isHead and isWhiteSpace flags, so they agree
 * on each row's kind. setExpressionModel must run before binding, and the padding row also needs
 * layoutContentHeightProvider to be set. Taps, long presses and finger lifts on emoji rows go to
 * the OnExpressionSelectListener, if one is set.
 */
package com.seltanex.soltefen.views.im.expression;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ImageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionBean;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionGroupModel;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionItemModel;
import com.seltanex.soltefen.views.im.expression.bean.ExpressionPanelViewModel;
import com.soltefen.thcommon.util.CollectionUtils;
import com.soltefen.thcommon.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanelAdapter extends RecyclerView.Adapter {
    /**
     * Columns in the grid; head and padding rows span all of them, and the padding row divides by
     * it when sizing itself.
     */
    public static final int SPAN_COUNT = 3;

    public static final int VIEW_TYPE_HEAD = 1;
    public static final int VIEW_TYPE_EXPRESSION = 2;
    public static final int VIEW_TYPE_BOTTOM = 3;

    /**
     * Flat rows built by setExpressionModel; null until that first runs, and replaced whole on
     * each call.
     */
    private List<ExpressionPanelViewModel> viewModelList;

    private OnExpressionSelectListener onExpressionSelectListener;
    private LayoutContentHeightProvider layoutContentHeightProvider;

    public void setOnExpressionSelectListener(OnExpressionSelectListener onExpressionSelectListener) {
        this.onExpressionSelectListener = onExpressionSelectListener;
    }

    public void setLayoutContentHeightProvider(LayoutContentHeightProvider layoutContentHeightProvider) {
        this.layoutContentHeightProvider = layoutContentHeightProvider;
    }

    public ExpressionPanelViewModel getViewModel(int position) {
        return CollectionUtils.get(viewModelList, position);
    }

    /**
     * Returns 3 for head and padding rows so they fill a line, and 1 for an emoji so three sit
     * side by side.
     */
    public int getSpanSize(int position) {
        ExpressionPanelViewModel viewModel = getViewModel(position);
        return viewModel.isHead || viewModel.isWhiteSpace ? SPAN_COUNT : 1;
    }

    /**
     * Returns the index of the first row whose group id equals that of groupModel, or -1. Each
     * group's head row is added before its emojis, so a match is that head row; groupModel must be
     * non-null whenever rows exist.
     */
    public int findSelectGroupPos(ExpressionGroupModel groupModel) {
        if (CollectionUtils.isEmpty(viewModelList)) {
            return -1;
        }
        for (int i = 0; i < viewModelList.size(); i++) {
            if (viewModelList.get(i).groupModel != null && viewModelList.get(i).groupModel.id == groupModel.id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Rebuilds the rows from scratch and refreshes the whole list. Example: group A with two
     * emojis and group B with none give headA, a1, a2, headB, padding, and the padding row points
     * at B. With a null or empty model, only the padding row is added.
     */
    public void setExpressionModel(ExpressionBean model) {
        this.viewModelList = new ArrayList<>();
        if (model != null && CollectionUtils.isNotEmpty(model.list)) {
            for (int i = 0; i < model.list.size(); i++) {
                ExpressionGroupModel groupModel = model.list.get(i);
                if (groupModel != null) {
                    ExpressionPanelViewModel headItemViewModel = new ExpressionPanelViewModel();
                    headItemViewModel.isHead = true;
                    headItemViewModel.groupModel = groupModel;
                    this.viewModelList.add(headItemViewModel);

                    if (CollectionUtils.isNotEmpty(groupModel.emojis)) {
                        for (int j = 0; j < groupModel.emojis.size(); j++) {
                            ExpressionItemModel item = groupModel.emojis.get(j);

                            ExpressionPanelViewModel viewModel = new ExpressionPanelViewModel();
                            viewModel.isHead = false;
                            viewModel.itemModel = item;
                            viewModel.groupModel = groupModel;
                            this.viewModelList.add(viewModel);
                        }
                    }
                }
            }
        }

        ExpressionPanelViewModel bottomItemViewModel = new ExpressionPanelViewModel();
        bottomItemViewModel.isWhiteSpace = true;
        // The padding row keeps the last group so its height can be sized from that group's emoji
        // count.
        bottomItemViewModel.groupModel = model != null ? CollectionUtils.getLast(model.list) : null;
        this.viewModelList.add(bottomItemViewModel);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEAD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_panel_item_head, parent, false);
            return new ExpressionGroupHeadVH(view);
        } else if (viewType == VIEW_TYPE_EXPRESSION) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_panel_item_content, parent, false);
            return new ExpressionGroupVH(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.expression_panel_item_bottom, parent, false);
            return new ExpressionGroupBottomVH(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The flags are tested in the same order as in getItemViewType, so each cast below matches
        // the holder built for this position.
        ExpressionPanelViewModel viewModel = this.viewModelList.get(position);
        if (viewModel.isHead) {
            ((ExpressionGroupHeadVH)holder).tvGroupName.setText(viewModel.groupModel.name);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        } else if (viewModel.isWhiteSpace) {
            ExpressionGroupBottomVH bottomVH = (ExpressionGroupBottomVH) holder;

            // Pad the last group so it can still be scrolled to the top of the panel
            int lineSize = (int) Math.ceil(CollectionUtils.getSize(viewModel.groupModel != null ? viewModel.groupModel.emojis : null) / (float) SPAN_COUNT);
            // Height of the last group's emoji lines, taking each line as one column width tall;
            // the width is divided before multiplying, so any remainder is dropped.
            int height = layoutContentHeightProvider.getLayoutContentWidthProvider() / SPAN_COUNT * lineSize;
            int topH = DeviceUtils.dpToPx(40.0);
            int bottomH = DeviceUtils.dpToPx(40.0);
            // Keeps what is left of the content height after a 40dp top band, a 40dp bottom band
            // and those lines, never below zero, plus 10dp. Example at 3px per dp: 7 emojis make 3
            // lines, a width of 1080 gives 360 * 3 = 1080, and a height of 1500 gives 1500 - 120 -
            // 120 - 1080 = 180, plus 30 = 210.
            int bottomHeight = Math.max(0, layoutContentHeightProvider.getLayoutContentHeightProvider() - bottomH - topH - height) + DeviceUtils.dpToPx(10.0);
            ViewUtils.setViewWH(bottomVH.itemView, ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        } else {
            ExpressionGroupVH childVH = (ExpressionGroupVH) holder;
            ExpressionItemModel emojiModel = viewModel.itemModel;
            // Shows a light placeholder shape in the image view until the thumbnail loads.
            ImageLoaderHelper.getInstance().show(emojiModel.thumbnailUrl, childVH.imgExpressionThumb, R.drawable.placeholder_shape_f6f6f6, null);
            // New listeners are set on every bind so they capture this position's viewModel rather
            // than one left over from a recycled row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onExpressionSelectListener != null) {
                        onExpressionSelectListener.onExpressionSelect(viewModel.itemModel);
                    }
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onExpressionSelectListener != null) {
                        onExpressionSelectListener.onExpressionLong(viewModel.itemModel, view);
                    }
                    // Returning true consumes the long press, so no click fires when the finger
                    // lifts.
                    return true;
                }
            });
            // Reports the finger lift or a cancelled gesture so the listener can end what a long press started. Returning
            // false leaves click and long-click handling to run as usual.
            holder.itemView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (onExpressionSelectListener != null) {
                            onExpressionSelectListener.onExpressionActionUp();
                        }
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (viewModelList.get(position).isHead) {
            return VIEW_TYPE_HEAD;
        } else if (viewModelList.get(position).isWhiteSpace) {
            return VIEW_TYPE_BOTTOM;
        } else {
            return VIEW_TYPE_EXPRESSION;
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.getSize(viewModelList);
    }

    /**
     * Holder for a group's title row; ButterKnife fills tvGroupName from the layout when it is
     * constructed.
     */
    public static class ExpressionGroupHeadVH extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_panel_group_name)
        TextView tvGroupName;

        public ExpressionGroupHeadVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public static class ExpressionGroupVH extends RecyclerView.ViewHolder {
        @BindView(R.id.img_expression_thumb)
        ImageView imgExpressionThumb;

        public ExpressionGroupVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the padding row; it binds no views, and its height is set in onBindViewHolder.
     */
    public static class ExpressionGroupBottomVH extends RecyclerView.ViewHolder {
        public ExpressionGroupBottomVH(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for emoji rows: a tap, a long press with the pressed view, and the finger lift or
     * cancel that ends a touch.
     */
    public interface OnExpressionSelectListener {
        void onExpressionSelect(ExpressionItemModel bean);

        void onExpressionLong(ExpressionItemModel bean, View view);

        void onExpressionActionUp();
    }

    /**
     * Supplies the content height and width, read on each bind of the padding row to size it.
     */
    public interface LayoutContentHeightProvider {
        int getLayoutContentHeightProvider();
        int getLayoutContentWidthProvider();
    }
}
