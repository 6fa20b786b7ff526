/*
 * Flattens an order into one RecyclerView list. The order is a list of supplier groups plus a
 * chosen delivery address, and the list shows an address row first, then for each group a supplier
 * title, one row per goods item, and a delivery row. setOrderWithAddresses picks the address and
 * rebuilds mViewTypeList, which getItemCount, getItemViewType and onBindViewHolder all read; each
 * entry holds a row type and the group and item indices used to find its data. Row holders report
 * address taps and quantity changes back through CreateOrderListener, and quantity edits are
 * written straight into the OrderGoods objects inside the groups.
 */
package com.seltanex.soltefen.views.shop;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.OrderGoodsGroup;
import com.seltanex.soltefen.server.model.OrderWithAddresses;
import com.seltanex.soltefen.server.model.ShippingMethod;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

class CreateOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types are stored in ItemViewInfo.itemType and returned by getItemViewType;
     * onCreateViewHolder builds one holder kind for each.
     */
    private static final int VIEW_TYPE_ADDRESS = 0;
    private static final int VIEW_TYPE_SUPPLIER = 1;
    private static final int VIEW_TYPE_GOODS = 2;
    private static final int VIEW_TYPE_DELIVER = 3;

    private List<OrderGoodsGroup> mOrderGoodsGroup;
    private OrderAddress mAddress;

    private CreateOrderListener mListener;

    /**
     * Holds one entry per visible row and is rebuilt only by initViewTypes; its size is the item
     * count.
     */
    private List<ItemViewInfo> mViewTypeList = new ArrayList<CreateOrderAdapter.ItemViewInfo>();

    CreateOrderAdapter(CreateOrderListener listener) {
        mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;

        switch (viewType) {
            case VIEW_TYPE_ADDRESS:
                View addressView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_address_view, parent, false);
                vh = new AddressViewHolder(addressView, mListener);
                break;
            case VIEW_TYPE_SUPPLIER:
                View supplierView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_supplier_view, parent, false);
                vh = new SupplierViewHolder(supplierView);
                break;
            case VIEW_TYPE_GOODS:
                View goodsView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_goods_view, parent, false);
                vh = new GoodsViewHolder(goodsView, mListener);
                break;

            // Any type other than the first three, VIEW_TYPE_DELIVER included, gets a delivery
            // holder.
            default:
                View deliverView = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_deliver_view, parent, false);
                vh = new DeliverViewHolder(deliverView);
                break;
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The row's entry says which group and which item to show; address rows ignore both
        // indices.
        ItemViewInfo viewInfo = mViewTypeList.get(position);
        switch (viewInfo.itemType) {
            case VIEW_TYPE_ADDRESS:
                ((AddressViewHolder) holder).bindData(mAddress);
                break;
            case VIEW_TYPE_SUPPLIER:
                ((SupplierViewHolder) holder).bindData(mOrderGoodsGroup.get(viewInfo.groupIndex).supplier_name);
                break;
            case VIEW_TYPE_GOODS:
                ((GoodsViewHolder) holder).bindData(mOrderGoodsGroup.get(viewInfo.groupIndex).items.get(viewInfo.itemIndex));
                break;
            case VIEW_TYPE_DELIVER:
                // Only the first shipping method is shown; with none, the delivery text is empty.
                List<ShippingMethod> methods = mOrderGoodsGroup.get(viewInfo.groupIndex).shipping_methods;
                ((DeliverViewHolder) holder).bindData(methods == null || methods.isEmpty() ? null : methods.get(0).getNameAndPrice());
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

    /**
     * The groups are kept by reference, so quantity changes made by the goods rows show up through
     * getOrderGoodsGroup.
     */
    void setOrderWithAddresses(OrderWithAddresses orderWithAddress) {
        mOrderGoodsGroup = orderWithAddress.creator;
        // The first address marked primary wins; without one, the first address in the list is
        // used, and an empty list assigns nothing here.
        for (OrderAddress a : orderWithAddress.addresses) {
            if (a.primary) {
                mAddress = a;
                break;
            }
        }
        if (mAddress == null && orderWithAddress.addresses.size() > 0) {
            mAddress = orderWithAddress.addresses.get(0);
        }

        // The row list is rebuilt here, but this method makes no notify call of its own.
        initViewTypes();
    }

    List<OrderGoodsGroup> getOrderGoodsGroup() {
        return mOrderGoodsGroup;
    }

    @Nullable
    OrderAddress getAddress() {
        return mAddress;
    }

    /**
     * Replaces the chosen address and redraws only the address row. The loop searches for that row
     * instead of assuming its index, and falls back to position 0 if none is found.
     */
    void setAndRefreshAddress(OrderAddress address) {
        mAddress = address;

        int position = 0;
        for (int i = 0; i < mViewTypeList.size(); i++) {
            if (mViewTypeList.get(i).itemType == VIEW_TYPE_ADDRESS) {
                position = i;
                break;
            }
        }
        notifyItemChanged(position);
    }

    /**
     * For two groups with 2 and 1 items, the list becomes ADDRESS, SUPPLIER(0), GOODS(0,0),
     * GOODS(0,1), DELIVER(0), SUPPLIER(1), GOODS(1,0), DELIVER(1): 8 rows.
     */
    private void initViewTypes() {
        mViewTypeList.clear();
        // The address row is always first, even when no address is known; its holder then shows
        // the add-address layout.
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_ADDRESS, 0, 0));

        for (int i = 0; i < mOrderGoodsGroup.size(); i++) {
            //Supplier title
            mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_SUPPLIER, i, 0));
            //Goods
            for (int j = 0; j < mOrderGoodsGroup.get(i).items.size(); j++) {
                mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_GOODS, i, j));
            }
            //Deliver
            mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_DELIVER, i, 0));
        }
    }

    /**
     * Shows either the add-address prompt or the chosen address's details, and passes taps on them
     * to the listener.
     */
    static class AddressViewHolder extends BaseViewHolder<OrderAddress> {

        @BindView(R.id.add_address_layout)
        View mAddAddressLayout;

        @BindView(R.id.select_address_layout)
        View mSelectAddressLayout;

        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.phone)
        TextView mPhone;
        @BindView(R.id.address)
        TextView mAddress;

        private CreateOrderListener mListener;

        AddressViewHolder(View itemView, CreateOrderListener listener) {
            super(itemView);
            mListener = listener;
        }

        @Override
        public void bindData(OrderAddress order) {
            super.bindData(order);

            // A null address shows only the add prompt; INVISIBLE rather than GONE keeps the
            // hidden layout's space in the row.
            if (mData == null) {
                mAddAddressLayout.setVisibility(View.VISIBLE);
                mSelectAddressLayout.setVisibility(View.INVISIBLE);
            } else {
                mAddAddressLayout.setVisibility(View.INVISIBLE);
                mSelectAddressLayout.setVisibility(View.VISIBLE);

                mName.setText(order.receiver_name);
                mPhone.setText(order.phone);
                mAddress.setText(order.getFullAddress());
            }
        }

        /**
         * Both layouts share this handler, and the view id picks the callback; with no listener,
         * taps do nothing.
         */
        @OnClick({R.id.add_address_layout, R.id.select_address_layout})
        void onClick(View view) {
            switch (view.getId()) {
                case R.id.add_address_layout:
                    if (mListener != null) {
                        mListener.onAddAddress();
                    }
                    break;
                case R.id.select_address_layout:
                    if (mListener != null) {
                        mListener.onSelectAddress();
                    }
                    break;
            }
        }
    }

    /**
     * Shows a group's supplier name as the title above its goods rows.
     */
    static class SupplierViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.supplier)
        TextView mSupplier;

        SupplierViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String order) {
            super.bindData(order);

            mSupplier.setText(mData);
        }
    }

    /**
     * Shows one goods item with its prices and count, and lets the user change the quantity with
     * plus and minus.
     */
    static class GoodsViewHolder extends BaseViewHolder<OrderGoods> {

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
        @BindView(R.id.inactive_item)
        View mInactiveItem;
        @BindView(R.id.count_layout)
        View mCountLayout;

        private CreateOrderListener mListener;

        GoodsViewHolder(View itemView, CreateOrderListener listener) {
            super(itemView);
            mListener = listener;

            // The strike-through flag is set once per holder, not in bindData, since it never
            // changes between rows.
            mGoodsOriginalPrice.setPaintFlags(mGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData(OrderGoods order) {
            super.bindData(order);

            ImageLoaderHelper.getInstance().show(mData.cover_url, mImage);

            mGoodsName.setText(mData.variant_name);
            mGoodsDetail.setText(mData.description);
            mGoodsPrice.setText(StringHelper.formatCurrency(mData.currency, mData.getPrice()));

            // The original price appears struck through only when price and vip_price differ; for
            // example, 10.0 and 8.0 show both prices, while equal values hide the original.
            if (Float.compare(mData.price, mData.vip_price) != 0) {
                mGoodsOriginalPrice.setVisibility(View.VISIBLE);
                mGoodsOriginalPrice.setText(StringHelper.formatCurrency(mData.currency, mData.price));
            } else {
                mGoodsOriginalPrice.setVisibility(View.INVISIBLE);
            }

            mCount.setText(String.valueOf(mData.quantity));
            // Inactive items hide the count controls, show the inactive marker and gray the cover.
            // The active branch undoes all three, since a reused holder may have shown an inactive
            // item before.
            if (order.active) {
                mCountLayout.setVisibility(View.VISIBLE);
                mInactiveItem.setVisibility(View.INVISIBLE);
                mImage.clearColorFilter();

            } else {
                mCountLayout.setVisibility(View.INVISIBLE);
                mInactiveItem.setVisibility(View.VISIBLE);
                // A saturation of 0 makes the matrix render the image in grayscale.
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                mImage.setColorFilter(new ColorMatrixColorFilter(cm));
            }
        }

        /**
         * Changes the quantity of the bound OrderGoods in place: plus always adds one, and minus
         * stops at 1. The listener is told after every click, even when minus leaves the count at
         * 1.
         */
        @OnClick({R.id.plus, R.id.minus})
        void onClick(View view) {
            if (view.getId() == R.id.plus) {
                mData.quantity++;
            } else {
                if (mData.quantity > 1) {
                    mData.quantity--;
                }
            }
            mCount.setText(String.valueOf(mData.quantity));

            // The new quantity is already stored in the shared OrderGoods, so the listener can
            // read it from the groups.
            if (mListener != null) {
                mListener.onQuantityChanged();
            }
        }
    }

    /**
     * Shows a group's delivery line of text under its goods rows.
     */
    static class DeliverViewHolder extends BaseViewHolder<String> {

        @BindView(R.id.deliver)
        TextView mDeliver;

        DeliverViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String order) {
            super.bindData(order);

            mDeliver.setText(mData);
        }
    }

    /**
     * One row of the flattened list: its type plus the group index and the index of the item
     * inside that group; indices a type does not use are 0.
     */
    private static class ItemViewInfo {
        int itemType;
        int groupIndex;
        int itemIndex;

        ItemViewInfo(int viewType, int index1, int index2) {
            itemType = viewType;
            groupIndex = index1;
            itemIndex = index2;
        }
    }

    /**
     * Callbacks fired by the row holders: a quantity change from a goods row, and taps on the
     * add-address or select-address layouts.
     */
    interface CreateOrderListener {
        void onQuantityChanged();
        void onAddAddress();
        void onSelectAddress();
    }
}
