/*
 * Builds an order preview for one or more product variants, lets the user adjust it and choose a
 * delivery address, then submits it and moves to payment. Order parameters come from the intent,
 * and buildOrder returns the priced goods groups and addresses, which the adapter holds. Quantity
 * edits and address picks come back through mCreateOrderListener. The total is recomputed from the
 * adapter's groups after each load or quantity change, and submission rebuilds the parameters from
 * the adapter's current goods.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.CreateOrderParams;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.server.model.OrderGoods;
import com.seltanex.soltefen.server.model.OrderGoodsGroup;
import com.seltanex.soltefen.server.model.OrderWithAddresses;
import com.seltanex.soltefen.server.model.ShopOrder;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物
 */
public class CreateOrderActivity extends ActivityBase {

	public static final String KEY_ORDER_PARAMS_LIST = "order_params_list";
	public static final String KEY_VARIANT_ID = "variant_id";
	public static final String KEY_CUSTOMIZABLE_ID = "customizable_id";

	private static final int REQUEST_CODE_SELECT_ADDRESS = 0;
	private static final int REQUEST_CODE_ADD_ADDRESS = 1;

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.total_price)
	TextView mTotalPrice;

	@BindView(R.id.btn_submit)
	View mBtnSubmit;

	private CreateOrderAdapter mAdapter;

	private List<CreateOrderParams> mParamsList;

	/**
	 * 部分下单的商品为inactive，不可购买。如果有，则将提交按钮置灰
	 */
	private boolean mHasInactiveItem;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		// A parcelable list takes priority. Otherwise one item is built from the two id extras,
		// each defaulting to 0 when absent.
		if (getIntent().hasExtra(KEY_ORDER_PARAMS_LIST)) {
			mParamsList = getIntent().getParcelableArrayListExtra(KEY_ORDER_PARAMS_LIST);
		} else {
			long variantId = getIntent().getLongExtra(KEY_VARIANT_ID, 0);
			long customizableId = getIntent().getLongExtra(KEY_CUSTOMIZABLE_ID, 0);

			mParamsList = new ArrayList<>();
			mParamsList.add(new CreateOrderParams(variantId, customizableId));
		}
	}

	@Override
	protected void initActivityBaseView() {

	}

	@Override
	protected void loadDataOnCreate() {
		// mCreateOrderListener is a field initializer, so it already exists when the adapter is
		// built here.
		mAdapter = new CreateOrderAdapter(mCreateOrderListener);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		createOrder();
	}

	private void createOrder() {
		// The wait dialog cannot be cancelled, and both callbacks hide it.
		showWaitingUncancelDialog();
		ShopServerFactory.buildOrder(mParamsList, new DataCallback<OrderWithAddresses>() {
			@Override
			public void dataLoadSuccess(OrderWithAddresses obj, Object... args) {
				hideProgressDialog();
				// 填充quantity
				for (OrderGoodsGroup goodsGroup : obj.creator) {
					for (OrderGoods goods : goodsGroup.items) {
						// The flag is only ever set, never cleared, so a single inactive item
						// greys the submit button for the life of this screen.
						if (!goods.active) {
							mHasInactiveItem = true;
						}
						for (CreateOrderParams params : mParamsList) {
							// Goods are matched to the request params by their variant and
							// customizable id pair, and the first match wins. Goods with no match
							// keep the quantity the server sent.
							if (params.variant_id == goods.variant_id && params.customizable_id == goods.customizable_id) {
								goods.quantity = params.quantity;
								goods.shopping_cart_id = params.shopping_cart_id;
								if (goods.quantity == 1) {
									// 数量为1时改为2
									goods.quantity = 2;
								}
								break;
							}
						}
					}
				}

				mAdapter.setOrderWithAddresses(obj);
				mAdapter.notifyDataSetChanged();
				refreshTotalPrice();
			}

			@Override
			public void dataLoadFail(Object... args) {
				hideProgressDialog();
			}
		});
	}

	private void refreshTotalPrice() {
		float total = 0;
		String currency = null;
		// Example: goods at 10.0 × 2 and 5.0 × 1, with a first shipping price of 3.0, give 28.0.
		// The currency shown is that of the last goods visited, and it is null when there are no
		// goods.
		for (OrderGoodsGroup goodsGroup : mAdapter.getOrderGoodsGroup()) {
			for (OrderGoods goods : goodsGroup.items) {
				total += goods.getPrice() * goods.quantity;
				currency = goods.currency;
			}
			// Only the first shipping method is counted; a group without one adds 0.
			if (goodsGroup.shipping_methods != null && !goodsGroup.shipping_methods.isEmpty())
				total += goodsGroup.shipping_methods.get(0).price;
		}
		mTotalPrice.setText(StringHelper.formatCurrency(currency, total));
		// Nothing in this class turns the button back on once it is disabled here.
		if (mHasInactiveItem) {
			mBtnSubmit.setBackgroundColor(ContextCompat.getColor(this, R.color.soltefen_lightGray));
			mBtnSubmit.setClickable(false);
		}
	}

	@OnClick(R.id.btn_submit)
	void onClickSubmit() {
		// Without an address, submit opens the address editor instead of placing the order.
		if (mAdapter.getAddress() == null) {
			addAddress();
		} else {
			showWaitingUncancelDialog();
			List<CreateOrderParams> paramsList = new ArrayList<>();
			List<Long> cartIds = new ArrayList<>();
			for (OrderGoodsGroup goodsGroup : mAdapter.getOrderGoodsGroup()) {
				for (OrderGoods goods : goodsGroup.items) {
					// Quantities come from the adapter's goods, so edits made in the list are what
					// gets submitted, each tied to the chosen address id.
					paramsList.add(new CreateOrderParams(goods.variant_id, goods.customizable_id, goods.quantity, mAdapter.getAddress().id));
					// Only goods with a positive cart id add that id to the list sent with the
					// order.
					if (goods.shopping_cart_id > 0) {
						cartIds.add(goods.shopping_cart_id);
					}
				}
			}
			ShopServerFactory.submitOrder(paramsList, cartIds, new DataCallback<ShopOrder>() {
				@Override
				public void dataLoadSuccess(ShopOrder obj, Object... args) {
					hideProgressDialog();
					Intent intent = new Intent(CreateOrderActivity.this, PayOrderActivity.class);
					intent.putExtra("order", obj);
					startActivity(intent);
					// This screen is finished, so going back from payment does not return to it.
					finish();
				}

				@Override
				public void dataLoadFail(Object... args) {
					hideProgressDialog();
				}
			});
		}
	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_create_order;
	}

	private CreateOrderAdapter.CreateOrderListener mCreateOrderListener = new CreateOrderAdapter.CreateOrderListener() {
		@Override
		public void onQuantityChanged() {
			refreshTotalPrice();
		}

		@Override
		public void onSelectAddress() {
			selectAddress();
		}

		@Override
		public void onAddAddress() {
			addAddress();
		}
	};

	private void selectAddress() {
		Intent intent = new Intent(this, DeliveryAddressActivity.class);
		startActivityForResult(intent, REQUEST_CODE_SELECT_ADDRESS);
	}

	private void addAddress() {
		Intent intent = new Intent(this, EditAddressActivity.class);
		startActivityForResult(intent, REQUEST_CODE_ADD_ADDRESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both request codes are handled alike. The address list returns RESULT_OK with no data
		// when its list is empty, so a null address can reach the adapter.
		if (resultCode == RESULT_OK) {
			OrderAddress address = null;
			if (data != null) {
				address = data.getParcelableExtra("address");
			}
			mAdapter.setAndRefreshAddress(address);
		}
	}
}
