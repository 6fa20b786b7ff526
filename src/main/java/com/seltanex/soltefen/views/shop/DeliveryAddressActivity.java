/*
 * Lists the user's saved delivery addresses and returns the tapped one to the caller under the
 * "address" extra. Adding or editing an address opens EditAddressActivity. Any OK result from the
 * editor reloads the whole list from the server.
 */
package com.seltanex.soltefen.views.shop;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.OrderAddress;
import com.seltanex.soltefen.base.activity.ActivityBase;

import java.util.List;

/**
 * 地址列表、添加
 */
public class DeliveryAddressActivity extends ActivityBase {

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private DeliveryAddressAdapter mAdapter;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

	}

	@Override
	protected void initActivityBaseView() {
		// The adapter is created before loadDataOnCreate fetches, so the list stays empty until
		// the reply.
		mAdapter = new DeliveryAddressAdapter(mAddressListListener);
		mRecyclerView.setAdapter(mAdapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void loadDataOnCreate() {
		getAddresses();
	}

	@OnClick(R.id.btn_add)
	void onClick() {
		// A null address opens the editor for a new entry.
		editAddress(null);
	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_delivery_address;
	}

	@Override
	public void onBackPressed() {
		// With no addresses, back still reports RESULT_OK but sends no intent. CreateOrderActivity
		// reads that as a null address.
		if (mAdapter.getItemCount() == 0) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	private void getAddresses() {
		showWaitingUncancelDialog();
		ShopServerFactory.getAddresses(new DataCallback<List<OrderAddress>>() {
			@Override
			public void dataLoadSuccess(List<OrderAddress> obj, Object... args) {
				hideProgressDialog();
				// The fetched list replaces the adapter's list as a whole.
				mAdapter.setAddressList(obj);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void dataLoadFail(Object... args) {
				hideProgressDialog();
			}
		});
	}

	private DeliveryAddressAdapter.AddressListListener mAddressListListener = new DeliveryAddressAdapter.AddressListListener() {
		@Override
		public void onEditAddress(OrderAddress address) {
			editAddress(address);
		}

		@Override
		public void onSelectAddress(OrderAddress address) {
			selectAddress(address);
		}
	};

	private void selectAddress(OrderAddress address) {
		Intent intent = new Intent();
		// This extra key must match the one CreateOrderActivity reads.
		intent.putExtra("address", address);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void editAddress(OrderAddress address) {
		Intent intent = new Intent(this, EditAddressActivity.class);
		intent.putExtra(EditAddressActivity.KEY_ADDRESS, address);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, since the editor is the only screen launched for a result here.
		if (resultCode == RESULT_OK) {
			getAddresses();
		}
	}
}
