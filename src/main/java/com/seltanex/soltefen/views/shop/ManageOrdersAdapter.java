/*
 * Flattens a list of shop orders into RecyclerView rows, three per order: a supplier header, a
 * goods row and an amount row. initViewTypes builds mItemViewInfos, which maps each position to a
 * view type and an order index, and getItemViewType and onBindViewHolder both read through it. An
 * order with one item gets a detailed goods row, and any other count gets a row of up to three
 * thumbnails. The listener from setListener goes to the goods holders when they are created and
 * reports taps with the tapped order.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.VideoSpace.viewHolder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

class ManageOrdersAdapter extends RecyclerView.Adapter {
	private static final int VIEW_TYPE_SUPPLIER = 0;
	private static final int VIEW_TYPE_GOODS = 1;
	private static final int VIEW_TYPE_MULTI_GOODS = 2;
	private static final int VIEW_TYPE_AMOUNT = 3;

    /**
     * Orders as passed to setOrders; the same list is held, not copied.
     */
    private List<ShopOrder> mOrders;
	/**
	 * One entry per displayed row; its size is the item count.
	 */
	private List<ItemViewInfo> mItemViewInfos = new ArrayList<>();
	private ManageOrderListener mListener;

	/**
	 * An unknown view type falls through the default label to the amount layout.
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder;
		View view;

		switch (viewType) {
			case VIEW_TYPE_SUPPLIER:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_supplier_view, parent, false);
				holder = new SupplierViewHolder(view);
				break;
			case VIEW_TYPE_GOODS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.create_order_goods_view, parent, false);
				holder = new GoodsViewHolder(view, mListener);
				break;
			case VIEW_TYPE_MULTI_GOODS:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_order_multi_goods_view, parent, false);
				holder = new MultiGoodsViewHolder(view, mListener);
				break;
			default:
			case VIEW_TYPE_AMOUNT:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.manage_order_amount_view, parent, false);
				holder = new AmountViewHolder(view);
				break;
		}

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemViewInfo info = mItemViewInfos.get(position);
		switch (info.viewType) {
			case VIEW_TYPE_SUPPLIER:
				((SupplierViewHolder) holder).bindData(mOrders.get(info.orderIndex));
				break;
			case VIEW_TYPE_GOODS:
				GoodsViewHolder goodsViewHolder = (GoodsViewHolder) holder;
				// A single-goods row shows the order's first item, and the order itself is
				// attached for the click handler.
				goodsViewHolder.bindData(mOrders.get(info.orderIndex).items.get(0));
				goodsViewHolder.setOrder(mOrders.get(info.orderIndex));
				break;
			case VIEW_TYPE_MULTI_GOODS:
				((MultiGoodsViewHolder) holder).bindData(mOrders.get(info.orderIndex));
				break;
			case VIEW_TYPE_AMOUNT:
				((AmountViewHolder) holder).bindData(mOrders.get(info.orderIndex));
				break;
		}
	}

	@Override
	public int getItemCount() {
		return mItemViewInfos.size();
	}

	@Override
	public int getItemViewType(int position) {
		return mItemViewInfos.get(position).viewType;
	}

	/**
	 * Rebuilds the row map but does not notify the RecyclerView, so the caller must do that.
	 * orders must be non-null because initViewTypes reads its size.
	 */
	void setOrders(List<ShopOrder> orders) {
		mOrders = orders;
		initViewTypes();
	}

	/**
	 * Holders get the listener when they are created, so setting it later does not reach holders
	 * that already exist.
	 */
	public void setListener(ManageOrderListener listener) {
		mListener = listener;
	}

	/**
	 * Linear scan by id; returns false when no orders have been set.
	 */
	public boolean containsOrder(long id) {
		if (mOrders != null) {
			for (ShopOrder order : mOrders) {
				if (order.id == id) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * For example, two orders, the first with one item and the second with four, give six rows:
	 * supplier 0, goods 0, amount 0, supplier 1, multi goods 1, amount 1. An order with no items
	 * also takes the multi-goods branch and shows no images.
	 */
	private void initViewTypes() {
		mItemViewInfos.clear();
		for (int i = 0; i < mOrders.size(); i++) {
			mItemViewInfos.add(new ItemViewInfo(VIEW_TYPE_SUPPLIER, i));
			if (mOrders.get(i).items.size() == 1) {
				mItemViewInfos.add(new ItemViewInfo(VIEW_TYPE_GOODS, i));
			} else {
				mItemViewInfos.add(new ItemViewInfo(VIEW_TYPE_MULTI_GOODS, i));
			}
			mItemViewInfos.add(new ItemViewInfo(VIEW_TYPE_AMOUNT, i));
		}
	}

	/**
	 * Row descriptor: viewType picks the holder and layout, and orderIndex points into mOrders.
	 */
	private static class ItemViewInfo {
		int viewType;
		int orderIndex;

		ItemViewInfo(int viewType, int index) {
			this.viewType = viewType;
			this.orderIndex = index;
		}
	}

	static class SupplierViewHolder extends BaseViewHolder<ShopOrder> {
		@BindView(R.id.supplier)
		TextView mSupplier;
		@BindView(R.id.state)
		TextView mState;

		SupplierViewHolder(View itemView) {
			super(itemView);
			// The state label is forced visible for order rows.
			mState.setVisibility(View.VISIBLE);
		}

		@Override
		public void bindData(ShopOrder order) {
			super.bindData(order);

			mSupplier.setText(mData.supplier_name);
			mState.setText(mData.getStateString());
		}
	}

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
		@BindView(R.id.count_layout)
		View mCountLayout;
		@BindView(R.id.count2)
		TextView mCount;

		private ManageOrderListener mListener;

		GoodsViewHolder(View itemView, ManageOrderListener listener) {
			super(itemView);
			// The quantity block is hidden, though mCount is still filled on each bind.
			mCountLayout.setVisibility(View.INVISIBLE);
			mListener = listener;
			// The strike-through flag is set once, at creation, and stays through recycling.
			mGoodsOriginalPrice.setPaintFlags(mGoodsOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		}

		@Override
		public void bindData(OrderGoods orderGoods) {
			super.bindData(orderGoods);

			ImageLoaderHelper.getInstance().show(mData.cover_url, mImage);
			mGoodsName.setText(mData.variant_name);
			mGoodsDetail.setText(mData.description);
			mGoodsPrice.setText(StringHelper.formatCurrency(mData.currency, mData.getPrice()));

			// The original price shows only when Float.compare finds it differs from vip_price;
			// for example, price 10.0 with vip_price 8.0 shows a struck-out 10.0, and equal values
			// hide it.
			if (Float.compare(mData.price, mData.vip_price) != 0) {
				mGoodsOriginalPrice.setVisibility(View.VISIBLE);
				mGoodsOriginalPrice.setText(StringHelper.formatCurrency(mData.currency, mData.price));
			} else {
				mGoodsOriginalPrice.setVisibility(View.INVISIBLE);
			}

			// For example, a quantity of 3 gives "x3".
			mCount.setText(String.format(Locale.getDefault(), "x%d", mData.quantity));
		}

		/**
		 * A new listener is set on every bind and replaces the old one, so a recycled row opens
		 * the order it now shows.
		 */
		public void setOrder(final ShopOrder order) {
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.orderDetails(order);
					}
				}
			});
		}
	}

	static class MultiGoodsViewHolder extends BaseViewHolder<ShopOrder> {
		@BindViews({R.id.image_1, R.id.image_2, R.id.image_3})
		ImageView[] mImages;

		private ManageOrderListener mListener;

		MultiGoodsViewHolder(View itemView, ManageOrderListener listener) {
			super(itemView);
			mListener = listener;
		}

		@Override
		public void bindData(ShopOrder order) {
			super.bindData(order);

			// A recycled holder may still show images from an earlier order, so all three are
			// hidden before the first items, up to three, are shown. For example, 5 items show
			// images 0 to 2, and 2 items leave the third hidden.
			for (ImageView image : mImages) {
				image.setVisibility(View.GONE);
			}

			for (int i = 0; i < order.items.size() && i < 3; i++) {
				OrderGoods goods = order.items.get(i);
				mImages[i].setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance().show(goods.cover_url, mImages[i]);
			}
		}

		@OnClick(R.id.root_view)
		void orderDetails() {
			if (mListener != null) {
				mListener.orderDetails(mData);
			}
		}
	}

	static class AmountViewHolder extends BaseViewHolder<ShopOrder> {
		@BindView(R.id.price)
		TextView mPrice;
		@BindView(R.id.btn_pay)
		TextView mBtnPay;

		AmountViewHolder(View itemView) {
			super(itemView);
		}

		@Override
		public void bindData(ShopOrder order) {
			super.bindData(order);

			mPrice.setText(StringHelper.formatCurrency(mData.currency, mData.total));
			// The pay button shows only while the order is in the paying state; INVISIBLE keeps
			// its space in the layout.
			mBtnPay.setVisibility(mData.isStatePaying() ? View.VISIBLE : View.INVISIBLE);
		}

		/**
		 * Opens PayOrderActivity with the order under the "order" extra, started from the row's
		 * context.
		 */
		@OnClick(R.id.btn_pay)
		void onClickPay() {
			Intent intent = new Intent(itemView.getContext(), PayOrderActivity.class);
			intent.putExtra("order", mData);
			itemView.getContext().startActivity(intent);
		}
	}

	/**
	 * Receives the order behind a tapped goods or multi-goods row.
	 */
	public interface ManageOrderListener {
		void orderDetails(ShopOrder order);
	}
}
