/*
 * Shows one shop order as a RecyclerView list of differently laid out rows: basic info, the latest
 * tracking event when there is one, delivery address, supplier, one row per ordered item, shipping
 * method and an amount summary. setOrder stores the order and rebuilds mViewTypeList, a flat list
 * that maps each position to a row type and, for item rows, to an index into the order's items.
 * getItemCount, getItemViewType and onBindViewHolder all read that list, so setOrder must run
 * before rows are requested.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.server.model.ShopShipment;
import com.seltanex.soltefen.server.model.TrackingDetail;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class OrderDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Row type codes returned by getItemViewType; onCreateViewHolder switches on them and treats
     * any value not listed, including VIEW_TYPE_AMOUNT, as the amount row.
     */
    private static final int VIEW_TYPE_BASIC_INFO = 0;
    private static final int VIEW_TYPE_SHIPMENT = 1;
    private static final int VIEW_TYPE_ADDRESS = 2;
    private static final int VIEW_TYPE_SUPPLIER = 3;
    private static final int VIEW_TYPE_GOODS = 4;
    private static final int VIEW_TYPE_DELIVER = 5;
    private static final int VIEW_TYPE_AMOUNT = 6;

    /**
     * One entry per visible row, in display order, rebuilt from scratch on each setOrder.
     */
    private List<ItemViewInfo> mViewTypeList = new ArrayList<>();
    private ShopOrder mOrder;
    /**
     * Replaces the order and recomputes the row list; order must be non-null because initViewTypes
     * reads its fields directly.
     */
    public void setOrder(ShopOrder order) {
        mOrder = order;
        initViewTypes();
    }


    private void initViewTypes() {
        // Clearing first stops rows from a previous order piling up when setOrder is called again.
        mViewTypeList.clear();
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_BASIC_INFO));
        // The shipment row is added only when at least one tracking detail exists, which lets
        // ShipmentViewHolder read element 0. Example: two items with tracking give 8 rows (basic,
        // shipment, address, supplier, goods 0, goods 1, deliver, amount); without tracking there
        // are 7 and position 1 is the address.
        if(mOrder.shipment != null && mOrder.shipment.tracking_details != null && mOrder.shipment.tracking_details.size() > 0) {
            mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_SHIPMENT));
        }
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_ADDRESS));
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_SUPPLIER));
        // Each item gets its own row carrying its index, so onBindViewHolder can fetch
        // mOrder.items.get(itemIndex) for that position.
        for (int i = 0; i < mOrder.items.size(); i++) {
            mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_GOODS, i));
        }
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_DELIVER));
        mViewTypeList.add(new ItemViewInfo(VIEW_TYPE_AMOUNT));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        // Each case inflates its own layout with attachToRoot false, because RecyclerView attaches
        // the view itself; several rows reuse create_order layouts, which the holders adjust in
        // their constructors.
        switch (viewType) {
            case VIEW_TYPE_BASIC_INFO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_details_basic_info_view, parent, false);
                return new BasicInfoViewHolder(v);
            case VIEW_TYPE_SHIPMENT:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_shipment_view, parent, false);
                return new ShipmentViewHolder(v);
            case VIEW_TYPE_ADDRESS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_select_address_view, parent, false);
                return new AddressViewHolder(v);
            case VIEW_TYPE_SUPPLIER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_supplier_view, parent, false);
                return new SupplierViewHolder(v);
            case VIEW_TYPE_GOODS:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_goods_view, parent, false);
                return new GoodsViewHolder(v);
            case VIEW_TYPE_DELIVER:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_deliver_view, parent, false);
                return new DeliverViewHolder(v);
            default:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_amount_view, parent, false);
                return new AmountViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the same list that getItemViewType uses, so the cast below matches
        // the holder onCreateViewHolder built for that type.
        ItemViewInfo info = mViewTypeList.get(position);
        switch (info.itemType) {
            case VIEW_TYPE_BASIC_INFO:
                ((BasicInfoViewHolder)holder).bindData(mOrder);
                break;
            case VIEW_TYPE_SHIPMENT:
                ((ShipmentViewHolder)holder).bindData(mOrder.shipment);
                break;
            case VIEW_TYPE_ADDRESS:
                ((AddressViewHolder)holder).bindData(mOrder.shipment);
                break;
            case VIEW_TYPE_SUPPLIER:
                ((SupplierViewHolder)holder).bindData(mOrder.supplier_name);
                break;
            case VIEW_TYPE_GOODS:
                ((GoodsViewHolder)holder).bindData(mOrder.items.get(info.itemIndex));
                break;
            case VIEW_TYPE_DELIVER:
                ((DeliverViewHolder)holder).bindData(mOrder);
                break;
            case VIEW_TYPE_AMOUNT:
                ((AmountViewHolder)holder).bindData(mOrder);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Five fixed rows, plus one when there is tracking, plus one per item; 3 items without
        // tracking give 8.
        return mViewTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mViewTypeList.get(position).itemType;
    }

    /**
     * Pairs a row type with an item index; the one-argument constructor leaves itemIndex at 0, and
     * only item rows read it.
     */
    private static class ItemViewInfo {
        int itemType;
        int itemIndex;
        ItemViewInfo(int itemType, int itemIndex) {
            this.itemType = itemType;
            this.itemIndex = itemIndex;
        }

        ItemViewInfo(int itemType) {
            this.itemType = itemType;
        }

    }



    /**
     * Shows the order id, its state text and its creation time formatted by
     * DateHelper.formatYMDHMSDate.
     */
    static class BasicInfoViewHolder extends BaseViewHolder<ShopOrder> {
        @BindView(R.id.order_id)
        TextView mOrderId;
        @BindView(R.id.state)
        TextView mState;
        @BindView(R.id.date)
        TextView mDate;

        BasicInfoViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(ShopOrder order) {
            // The lines below read mData rather than order, so this call comes first.
            super.bindData(order);
            mOrderId.setText(String.valueOf(mData.id));
            mState.setText(mData.getStateString());
            mDate.setText(DateHelper.formatYMDHMSDate(mData.created_at));
        }
    }

    /**
     * Shows the first tracking entry's text and time; tapping the row opens
     * DeliveryDetailsActivity for the shipment.
     */
    static class ShipmentViewHolder extends BaseViewHolder<ShopShipment> {

        @BindView(R.id.content)
        TextView mContent;
        @BindView(R.id.date)
        TextView mDate;
        @BindView(R.id.top_split_line)
        View mSplitLine;

        ShipmentViewHolder(final View itemView) {
            super(itemView);
            mSplitLine.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(itemView.getContext(), DeliveryDetailsActivity.class);
                    // mData is read at click time, so after recycling the intent carries whichever
                    // shipment was bound most recently.
                    i.putExtra("shipment", mData);
                    itemView.getContext().startActivity(i);
                }
            });
        }

        @Override
        public void bindData(ShopShipment shopShipment) {
            super.bindData(shopShipment);
            if(shopShipment == null)
                return;

            // Only index 0 is shown; initViewTypes adds this row only when the list is non-empty,
            // so get(0) has an element.
            TrackingDetail detail = mData.tracking_details.get(0);
            mContent.setText(detail.context);
            mDate.setText(DateHelper.formatYMDHMSDate(detail.time));
        }
    }

    /**
     * Shows the receiver name, phone and full address taken from the shipment.
     */
    static class AddressViewHolder extends BaseViewHolder<ShopShipment> {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.phone)
        TextView mPhone;
        @BindView(R.id.more)
        View mMore;
        @BindView(R.id.address)
        TextView mAddress;

        AddressViewHolder(View view) {
            super(view);
            // INVISIBLE hides the more indicator but keeps its space, so the text does not shift;
            // the second of the four margin arguments gets 10dp converted to pixels, and the rest
            // get 0.
            mMore.setVisibility(View.INVISIBLE);
            ViewHelper.setViewMargin(view, 0, DeviceUtils.dpToPx(10d), 0, 0);
        }

        @Override
        public void bindData(ShopShipment shopShipment) {
            super.bindData(shopShipment);
            // With no shipment, nothing is written to the text views.
            if(mData == null)
                return;

            mName.setText(mData.receiver_name);
            mPhone.setText(mData.receiver_phone);
            mAddress.setText(mData.receiver_full_address);
        }
    }

    /**
     * Shows the supplier name string passed straight from mOrder.supplier_name.
     */
    static class SupplierViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.supplier)
        TextView mSupplier;

        SupplierViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(String s) {
            super.bindData(s);
            mSupplier.setText(mData);
        }
    }

    /**
     * Shows one ordered item: cover image, variant name, description, price, quantity and, when it
     * differs, the struck-through list price.
     */
    static class GoodsViewHolder extends BaseViewHolder<OrderGoods> {
        @BindView(R.id.image)
        ImageView mImage;
        @BindView(R.id.goods_name)
        TextView mName;
        @BindView(R.id.goods_detail)
        TextView mDetail;
        @BindView(R.id.goods_price)
        TextView mGoodsPrice;
        @BindView(R.id.goods_original_price)
        TextView mGoodsOriginalPrice;
        @BindView(R.id.count_layout)
        View mCountLayout;
        @BindView(R.id.count2)
        TextView mCount;

        GoodsViewHolder(View view) {
            super(view);
            // The count layout is hidden with INVISIBLE, so it still takes up space.
            mCountLayout.setVisibility(View.INVISIBLE);
            // Strike-through is added to the existing paint flags, so the original price is drawn
            // crossed out.
            mGoodsOriginalPrice.setPaintFlags(mGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        @Override
        public void bindData(OrderGoods goods) {
            super.bindData(goods);
            ImageLoaderHelper.getInstance().show(mData.cover_url, mImage);
            mName.setText(mData.variant_name);
            mDetail.setText(mData.description);
            mGoodsPrice.setText(StringHelper.formatCurrency(mData.currency, mData.getPrice()));
            // Float.compare tests exact equality, so any difference shows price as the original;
            // for example, price 20.0 and vip_price 15.0 show a crossed-out 20.0 beside
            // getPrice(), while equal values hide it with INVISIBLE.
            if(Float.compare(mData.price, mData.vip_price) != 0) {
                mGoodsOriginalPrice.setVisibility(View.VISIBLE);
                mGoodsOriginalPrice.setText(StringHelper.formatCurrency(mData.currency, mData.price));
            } else {
                mGoodsOriginalPrice.setVisibility(View.INVISIBLE);
            }
            // Quantity is shown with an x prefix, so 3 becomes x3, formatted with the default
            // locale.
            mCount.setText(String.format(Locale.getDefault(), "x%d", mData.quantity));
        }
    }

    /**
     * Shows the shipping company followed by the formatted shipping cost.
     */
    static class DeliverViewHolder extends BaseViewHolder<ShopOrder> {

        @BindView(R.id.deliver)
        TextView mDeliver;

        DeliverViewHolder(View view) {
            super(view);
        }

        @Override
        public void bindData(ShopOrder order) {
            super.bindData(order);
            // Returns without touching the text when the order or its shipment is null.
            if(mData == null || mData.shipment == null) {
                return;
            }
            mDeliver.setText(mData.shipment.shipping_company + " " + StringHelper.formatCurrency(mData.currency, mData.shipment.shipping_cost));
        }
    }

    /**
     * Summarises item, shipping, discount, balance-used and grand totals, all formatted in the
     * order's currency.
     */
    static class AmountViewHolder extends BaseViewHolder<ShopOrder> {
        @BindView(R.id.title_price)
        TextView mTitle;
        @BindView(R.id.view_blank)
        View mBlank;
        @BindView(R.id.item_total)
        TextView mItemTotal;
        @BindView(R.id.shipping_total)
        TextView mShippingTotal;
        @BindView(R.id.discount_total)
        TextView mDiscountTotal;
        @BindView(R.id.red_package_used)
        TextView mRedPackageUsed;
        @BindView(R.id.total)
        TextView mTotal;

        AmountViewHolder(View view) {
            super(view);
            // Restyles the title to light gray and normal weight, puts a 10dp margin in the second
            // margin slot, and removes the blank spacer with GONE so it takes no space.
            mTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.soltefen_lightGray));
            mTitle.setTypeface(null, Typeface.NORMAL);
            mBlank.setVisibility(View.GONE);
            ViewHelper.setViewMargin(mTitle, 0, DeviceUtils.dpToPx(10d), 0, 0);
        }

        @Override
        public void bindData(ShopOrder order) {
            super.bindData(order);
            mItemTotal.setText(StringHelper.formatCurrency(mData.currency, mData.item_total));
            mShippingTotal.setText(StringHelper.formatCurrency(mData.currency, mData.shipping_total));
            // Discount and balance are negated so they show as deductions; for example,
            // discount_total 5 is formatted from -5. The total is shown as received and is not
            // recomputed here.
            mDiscountTotal.setText(StringHelper.formatCurrency(mData.currency, - mData.discount_total));
            mRedPackageUsed.setText((StringHelper.formatCurrency(mData.currency, - mData.balance_total)));
            mTotal.setText(StringHelper.formatCurrency(mData.currency, mData.total));

        }
    }
}
