/*
 * Lays out the price plans of the bound CyteTroStateBean as rows of at most two tiles inside the
 * vertical LinearLayout item view. bindData and every tile click call refreshUI. refreshUI clears
 * the container, builds each row with addLineLayout and fills it with fillLineProducts, which
 * creates tiles through addPriceItemView. The tile equal to the bean's selected product is marked
 * as selected. Clicking a tile stores its model as the bean's selection and rebuilds. Each refresh
 * posts a SelectSubProductEvent with the current selection on the default EventBus.
 */
package com.seltanex.soltefen.views.VideoSpace.viewHolder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.repository.server.model.VideoPriceModel;
import com.seltanex.soltefen.views.VideoSpace.dataModel.eventbus.SelectSubProductEvent;
import com.seltanex.soltefen.views.VideoSpace.dataModel.pojo.CyteTroStateBean;
import com.seltanex.soltefen.views.VideoSpace.models.VideoSkuBaseModel;
import com.seltanex.soltefen.views.VideoSpace.widgets.DetailPriceItemLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PriceSelectViewHolder extends BaseViewHolder<CyteTroStateBean> implements View.OnClickListener {

    public LinearLayout layoutPriceContainer;

    /**
     * Tiles per row; also used to slice the plan list and to round up the row count.
     */
    private static final int MAX_COLUMN_COUNT = 2;

    /**
     * With this many plans or fewer, no rows are shown at all.
     */
    private static final int GONE_WHEN_SIZE = 1;

    /**
     * When needSetLayoutParams is true, the container is forced to full width and wrap-content
     * height.
     */
    public PriceSelectViewHolder(View itemView, boolean needSetLayoutParams) {
        super(itemView);

        layoutPriceContainer = (LinearLayout) itemView;
        if(needSetLayoutParams) {
            ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutPriceContainer.setLayoutParams(vl);
        }

        // Rows stack vertically, with a transparent 4dp divider between them.
        layoutPriceContainer.setOrientation(LinearLayout.VERTICAL);
        layoutPriceContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        layoutPriceContainer.setDividerDrawable(ResourceUtils.getDrawable(R.drawable.divider_4dp_h_transparent));
    }

    @Override
    public void bindData(CyteTroStateBean data) {
        super.bindData(data);

        refreshUI();
    }

    private void refreshUI() {
        // Because the container is emptied first, curLinesCount below is 0 and every row is newly
        // created by addLineLayout.
        layoutPriceContainer.removeAllViews();
        if(mData != null) {
            int curLinesCount = layoutPriceContainer.getChildCount();
            List<VideoPriceModel> products = mData.plans;
            // For example, 1 plan gives 0 tiles shown, and 3 plans give 3.
            int shouldShowCount = products != null && products.size() > GONE_WHEN_SIZE ? products.size() : 0;
            // Rounds up, so 3 plans give (3+1)/2 = 2 rows, 4 give 2, and 0 give 0.
            int shouldLinesCount = (shouldShowCount + 1) / MAX_COLUMN_COUNT;
            int maxRange = Math.max(shouldLinesCount, curLinesCount);
            for (int i = 0; i < maxRange; i++) {
                /**
                 * 查找或者创建对应的价格行
                 * **/
                LinearLayout layoutLineContainer;
                if(i < curLinesCount) {
                    layoutLineContainer = (LinearLayout) layoutPriceContainer.getChildAt(i);
                }
                else {
                    layoutLineContainer = addLineLayout(layoutPriceContainer);
                }
                /**
                 * 隐藏或者填充数据
                 * **/
                if(i < shouldLinesCount) {
                    layoutLineContainer.setVisibility(View.VISIBLE);
                    // Row i takes the slice [i*2, min(i*2+2, count)); with 3 plans, row 0 gets
                    // items 0–1 and row 1 gets item 2 alone.
                    List<VideoPriceModel> dataList = (i * MAX_COLUMN_COUNT) < Math.min((i + 1) * MAX_COLUMN_COUNT, shouldShowCount) ? products.subList(i * MAX_COLUMN_COUNT, Math.min((i + 1) * MAX_COLUMN_COUNT, shouldShowCount)) : null;
                    fillLineProducts(layoutLineContainer, dataList, mData.getSelectProduct());
                }
                else {
                    layoutLineContainer.setVisibility(View.GONE);
                }
            }
            /**
             * 发送选中商品事件
             * **/
            EventBus.getDefault().post(new SelectSubProductEvent(mData.getSelectProduct()));
        }
    }

    /**
     * 生成某行的价格数据
     * @param lineContainer 当前行容器
     * @param lineProducts 该行的数据
     * @param selectedProduct 已选中的数据
     * **/
    private void fillLineProducts(LinearLayout lineContainer, List<VideoPriceModel> lineProducts, VideoSkuBaseModel selectedProduct) {
        // A null or empty slice hides the whole row instead of adding tiles.
        if(lineContainer != null) {
            if((lineProducts == null || lineProducts.size() == 0)) {
                lineContainer.setVisibility(View.GONE);
                return;
            }
            lineContainer.setVisibility(View.VISIBLE);
            int currentItemCount = lineContainer.getChildCount();
            int shouldCount = lineProducts == null ? 0 : lineProducts.size();
            // Existing tiles are reused and refilled; tiles beyond the slice size are hidden
            // rather than removed.
            int max = Math.max(shouldCount, currentItemCount);
            for (int i = 0; i < max; i++) {
                DetailPriceItemLayout itemView;
                /**
                 * 查找或者创建对应的价格项
                 * **/
                if(i < currentItemCount) {
                    itemView = (DetailPriceItemLayout) lineContainer.getChildAt(i);
                }
                else {
                    itemView = addPriceItemView(lineContainer);
                }
                /**
                 * 隐藏或者填充数据
                 * **/
                if(i < shouldCount) {
                    itemView.setVisibility(View.VISIBLE);
                    // Selection is decided by equals() against the bean's selected product.
                    itemView.setContent(lineProducts.get(i), lineProducts.get(i).equals(selectedProduct));
                }
                else {
                    itemView.setVisibility(View.GONE);
                }
            }

            // The weight sum equals the visible tile count, and each tile has weight 1, so a lone
            // tile fills the row and two tiles split it in half.
            lineContainer.setWeightSum(shouldCount);
        }
    }

    /**
     * Creates a row using LinearLayout's default horizontal orientation, with full width and a
     * transparent 5dp divider between tiles, and appends it to the container.
     */
    private LinearLayout addLineLayout(LinearLayout wholeContainer) {
        LinearLayout itemLayout = new LinearLayout(wholeContainer.getContext(), null);
        ViewGroup.LayoutParams vl = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayout.setLayoutParams(vl);
        itemLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        itemLayout.setDividerDrawable(ResourceUtils.getDrawable(R.drawable.divider_5dp_w_transparent));
        wholeContainer.addView(itemLayout);

        return itemLayout;
    }

    /**
     * Zero width with weight 1 lets tiles share the row width; each has a 44dp minimum height and
     * sends its clicks to this holder.
     */
    private DetailPriceItemLayout addPriceItemView(LinearLayout container) {
        if(container == null)
            throw new IllegalArgumentException("container is null");

        DetailPriceItemLayout itemLayout = new DetailPriceItemLayout(container.getContext(), null);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f);
        itemLayout.setMinimumHeight(DeviceUtils.dpToPx(44.0));
        container.addView(itemLayout, ll);

        itemLayout.setOnClickListener(this);
        return itemLayout;
    }

    @Override
    public void onClick(View v) {
        // Clicks from other views, or while no data is bound, are ignored.
        if(v instanceof DetailPriceItemLayout && mData != null) {
            DetailPriceItemLayout itemLayout = (DetailPriceItemLayout) v;
            if(itemLayout.getModel() != null)
                mData.setSelectProduct((VideoPriceModel) itemLayout.getModel());
            // Rebuilds even if the tile had no model, so the highlight always matches the bean's
            // selection.
            refreshUI();
        }
    }
}
