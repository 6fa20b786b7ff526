/*
 * Shows the details of one shipment passed in the intent under KEY_SHIPMENT. Nothing is fetched,
 * and DeliveryDetailsAdapter renders the shipment straight away.
 */
package com.seltanex.soltefen.views.shop;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.server.model.ShopShipment;
import com.seltanex.soltefen.base.activity.ActivityBase;

/**
 * 配送详情
 */
public class DeliveryDetailsActivity extends ActivityBase {

	public static final String KEY_SHIPMENT = "shipment";

	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	private ShopShipment mShipment;

	@Override
	protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
		// Reads null when the extra is missing, and the adapter receives whatever is read.
		mShipment = getIntent().getParcelableExtra(KEY_SHIPMENT);
	}

	@Override
	protected void initActivityBaseView() {
		DeliveryDetailsAdapter adapter = new DeliveryDetailsAdapter(mShipment);
		mRecyclerView.setAdapter(adapter);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void loadDataOnCreate() {

	}

	@Override
	public int onCreateBase() {
		return R.layout.activity_delivery_details;
	}
}
