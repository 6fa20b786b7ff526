/*
 * Shows a shopping cart grouped by supplier in a RecyclerView, as a flat list where each supplier
 * header row is followed by that group's goods rows. setShoppingCart stores the groups, empties
 * the selection and rebuilds mViewTypeList, which maps each adapter position to a row type, group
 * index and item index. The item count, the view type and the binding for every position are all
 * read from that list. The selection is one list shared by reference with every goods holder;
 * holders add or remove goods when rows are tapped and then notify the listener. Outside edit
 * mode, goods from different suppliers can be selected together only when the cart allows multiple
 * suppliers.
 */
package com.seltanex.soltefen.views.shop;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.OrderGoodsGroup;
import com.seltanex.soltefen.server.model.ShoppingCart;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends RecyclerView.Adapter {

    /**
     * setShoppingCart must run before binding or setSelectAll, because both read this list.
     */
    private List<OrderGoodsGroup> mOrderGoodsGroup;
    private boolean mIsEditMode;
    private boolean mSupportMulti;
    /**
     * Holders keep a reference to this list, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private List<OrderGoods> mSelectedGoods = new ArrayList<>();

    /**
     * One entry per adapter position. Example: group A with 2 goods and group B with 1 give five
     * rows: [supplier 0, goods 0/0, goods 0/1, supplier 1, goods 1/0].
     */
    private List<ItemViewInfo> mViewTypeList = new ArrayList<>();

    private static final int VIEW_TYPE_SUPPLIER = 0;
    private static final int VIEW_TYPE_GOODS = 1;

    private ShoppingCartListener mListener;

    public ShoppingCartAdapter(ShoppingCartListener l) {
        mListener = l;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != VIEW_TYPE_SUPPLIER) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_goods_view, parent, false);
            // Edit mode is not passed here. It, the group list and the multi flag are set again in
            // onBindViewHolder, because a recycled holder may predate a later setShoppingCart.
            return new GoodsViewHolder(view, mOrderGoodsGroup, mSelectedGoods, mSupportMulti, mListener);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_supplier_view, parent, false);
            return new SupplierViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewInfo itemViewInfo = mViewTypeList.get(position);
        // The group is looked up for both row types; supplier rows carry itemIndex 0, which is not
        // used.
        OrderGoodsGroup group = mOrderGoodsGroup.get(itemViewInfo.groupIndex);
        switch (itemViewInfo.itemType) {
            case VIEW_TYPE_SUPPLIER:
                SupplierViewHolder supplierViewHolder = (SupplierViewHolder) holder;
                supplierViewHolder.bindData(group.supplier_name);
                break;
            case VIEW_TYPE_GOODS:
                GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
                goodsViewHolder.bindData(group.items.get(itemViewInfo.itemIndex));
                // The last goods row of a group hides its split line. For a group of 2, itemIndex
                // 1 equals 2 - 1.
                goodsViewHolder.setIsLastItem(itemViewInfo.itemIndex == group.items.size() - 1);
                goodsViewHolder.setEditMode(mIsEditMode);
                goodsViewHolder.mOrderGoodsGroup = mOrderGoodsGroup;
                goodsViewHolder.mSupportMulti = mSupportMulti;
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mViewTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeList.get(position).itemType;
    }

    void setShoppingCart(ShoppingCart shopping) {
        mOrderGoodsGroup = shopping.list;
        // Requires a non-null cart whose list is non-null; initViewTypes also reads every group's
        // items.
        mSupportMulti = shopping.multi_supplier;
        mSelectedGoods.clear();
        initViewTypes();
    }

    public void setEditMode(boolean editMode) {
        // Rows already on screen are not rebound here; holders receive the flag only when
        // onBindViewHolder next runs for them.
        mIsEditMode = editMode;
    }

    List<OrderGoods> getSelectedGoods() {
        // Returns the same list instance that the holders modify, so later taps change what the
        // caller holds.
        return mSelectedGoods;
    }

    /**
     * true selects every goods in every group, whatever its active state or supplier; false only
     * clears. Checkbox states update when rows are rebound.
     */
    void setSelectAll(boolean selectAll) {
        mSelectedGoods.clear();
        if (selectAll) {
            for (OrderGoodsGroup group : mOrderGoodsGroup) {
                mSelectedGoods.addAll(group.items);
            }
        }
    }

    private void initViewTypes() {
        mViewTypeList.clear();

        for (int i = 0; i < mOrderGoodsGroup.size(); i++) {
            mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_SUPPLIER, i, 0));
            for (int j = 0; j < mOrderGoodsGroup.get(i).items.size(); j++) {
                mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_GOODS, i, j));
            }
        }
    }

    /**
     * Position descriptor built by initViewTypes; for supplier rows itemIndex is 0 and ignored.
     */
    private static class ItemViewInfo {
        int itemType;
        int groupIndex;
        int itemIndex;

        ItemViewInfo(int type, int group, int index) {
            itemType = type;
            groupIndex = group;
            itemIndex = index;
        }
    }

    static class GoodsViewHolder extends BaseViewHolder<OrderGoods> {
        @BindView(R.id.btn_select)
        CheckBox mSelect;
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.goods_name)
        TextView mGoodsName;
        @BindView(R.id.goods_detail)
        TextView mGoodsDetail;
        @BindView(R.id.goods_price)
        TextView mGoodsPrice;
        @BindView(R.id.goods_original_price)
        TextView mGoodsOriginalPrice;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.split_line)
        View mSplitLine;
        @BindView(R.id.inactive_item)
        View mInactiveItem;
        @BindView(R.id.count_layout)
        View mCountLayout;

        private List<OrderGoodsGroup> mOrderGoodsGroup;
        private List<OrderGoods> mSelectedGoods;
        private boolean mSupportMulti;
        private ShoppingCartListener mListener;
        private boolean mIsEditMode;

        GoodsViewHolder(View itemView, List<OrderGoodsGroup> group, List<OrderGoods> selectedGoods, boolean supportMulti, ShoppingCartListener l) {
            super(itemView);
            // The selection checkbox is shown for every goods row this adapter creates.
            mSelect.setVisibility(View.VISIBLE);
            mOrderGoodsGroup = group;
            mSelectedGoods = selectedGoods;
            mSupportMulti = supportMulti;
            mListener = l;
            // Strike-through is applied once here, and the flag stays on the view when the row is
            // recycled.
            mGoodsOriginalPrice.setPaintFlags(mGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData(OrderGoods orderGoods) {
            super.bindData(orderGoods);
            // The checked state follows membership in the shared selection, so recycled rows show
            // the current selection.
            mSelect.setChecked(mSelectedGoods.contains(mData));
            ImageLoaderHelper.getInstance().show(mData.cover_url, mImage);
            mGoodsName.setText(mData.variant_name);
            mGoodsDetail.setText(mData.description);
            mGoodsPrice.setText(StringHelper.formatCurrency(mData.currency, mData.getPrice()));
            // The original price is shown struck through only when price differs from vip_price.
            // Example: price 10 and vip_price 8 show the formatted getPrice() value plus a struck
            // 10. INVISIBLE keeps the row layout stable.
            if (Float.compare(mData.price, mData.vip_price) != 0) {
                mGoodsOriginalPrice.setVisibility(View.VISIBLE);
                mGoodsOriginalPrice.setText(StringHelper.formatCurrency(mData.currency, mData.price));
            } else {
                mGoodsOriginalPrice.setVisibility(View.INVISIBLE);
            }
            mCount.setText(String.valueOf(mData.quantity));

            // Inactive goods hide the quantity controls, show the inactive marker and grey the
            // image with zero saturation; active rows clear the filter, since a recycled view may
            // still carry it.
            if (orderGoods.active) {
                mCountLayout.setVisibility(View.VISIBLE);
                mInactiveItem.setVisibility(View.INVISIBLE);
                mImage.clearColorFilter();
            } else {
                mCountLayout.setVisibility(View.INVISIBLE);
                mInactiveItem.setVisibility(View.VISIBLE);

                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
                mImage.setColorFilter(filter);
            }
        }

        @OnClick({R.id.plus, R.id.minus})
        void onClick(View view) {
            // Quantity is changed on the OrderGoods object itself; minus stops at 1, so at
            // quantity 1 it leaves the value unchanged.
            if (view.getId() == R.id.plus) {
                mData.quantity++;
            } else if (mData.quantity > 1){
                mData.quantity--;
            }
            mCount.setText(String.valueOf(mData.quantity));
            // The listener hears about quantity changes only for goods that are currently
            // selected.
            if (mSelectedGoods.contains(mData) && mListener != null) {
                mListener.onSelectChanged();
            }
        }

        @OnClick(R.id.checkbox_click_area)
        void onCheckChanged() {
            // A selected item can always be deselected. Outside edit mode, tapping an unselected
            // inactive item does nothing. In edit mode any item can be added. Otherwise an item is
            // added when the selection is empty or shares a group with this item, or when multiple
            // suppliers are allowed. If none holds, the checkbox and the listener are left
            // untouched.
            boolean doSelect = true;

            if (mSelectedGoods.contains(mData)) {
                mSelectedGoods.remove(mData);
            } else {
                if (!mIsEditMode && !mData.active) {
                    return;
                }
                if (mIsEditMode || isSameGroup()) {
                    mSelectedGoods.add(mData);
                } else if (mSupportMulti) {
                    mSelectedGoods.add(mData);
                } else {
                    doSelect = false;
                }
            }
            if (doSelect) {
                // The checkbox is flipped rather than re-read from the list; this relies on
                // bindData having set it from membership.
                mSelect.setChecked(!mSelect.isChecked());
                if (mListener != null) {
                    mListener.onSelectChanged();
                }
            }
        }

        /**
         * True when nothing is selected, or when some group contains both the first selected goods
         * and this row's goods; other selected items are not examined.
         */
        boolean isSameGroup() {
            if (mSelectedGoods.size() == 0) {
                return true;
            }
            OrderGoods goods = mSelectedGoods.get(0);
            for (OrderGoodsGroup group : mOrderGoodsGroup) {
                if (group.items.contains(goods) && group.items.contains(mData)) {
                    return true;
                }
            }
            return false;
        }

        void setIsLastItem(boolean isLastItem) {
            // INVISIBLE rather than GONE, so the last row keeps the same height.
            mSplitLine.setVisibility(isLastItem ? View.INVISIBLE : View.VISIBLE);
        }

        void setEditMode(boolean editMode) {
            mIsEditMode = editMode;
        }
    }

    static class SupplierViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.supplier)
        TextView mSupplier;

        SupplierViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String s) {
            super.bindData(s);
            // mData is the string stored by super.bindData.
            mSupplier.setText(mData);
        }
    }

    /**
     * Called after a row's selection toggles, or after the quantity of a selected item changes.
     */
    interface ShoppingCartListener {
        void onSelectChanged();
    }
}
