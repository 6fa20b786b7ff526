/*
 * Shows a list of babies with their avatar, name and gift-money balance, then reports the tapped
 * row to a caller-supplied listener and closes. newInstance packs the babies and the currency into
 * the arguments bundle. onCreate reads them back and builds the adapter, and initView attaches
 * that adapter to the list.
 */
package com.seltanex.soltefen.views.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;

import java.util.ArrayList;
import java.util.List;

public class BabyBalanceDialog extends BaseDialog {

	private List<Baby> mBabies;
	private String mCurrency;

	private AdapterView.OnItemClickListener mListener;
	private ListAdapter mAdapter;

	/**
	 * Copies the babies into an ArrayList because the bundle stores only ArrayLists of
	 * Parcelables. Create the dialog through this method so onCreate finds its arguments.
	 */
	public static BabyBalanceDialog newInstance(List<Baby> babies, String currency) {
		BabyBalanceDialog dialog = new BabyBalanceDialog();
		Bundle args = new Bundle();
		args.putParcelableArrayList("babies", new ArrayList<>(babies));
		args.putString("currency", currency);
		dialog.setArguments(args);
		return dialog;
	}

	/**
	 * Must be set before any row is tapped, because the tap handler calls it directly.
	 */
	public void setListener(AdapterView.OnItemClickListener listener) {
		mListener = listener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBabies = getArguments().getParcelableArrayList("babies");
		mCurrency = getArguments().getString("currency");

		// Built here so that initView, which attaches it, finds it ready.
		mAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return mBabies.size();
			}

			@Override
			public Object getItem(int position) {
				return null;
			}

			@Override
			public long getItemId(int position) {
				// Baby ids are used as row ids, so the id the listener receives is the tapped
				// baby's id.
				return mBabies.get(position).id;
			}

			@Override
			public boolean hasStableIds() {
				return true;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.baby_balance_dialog_item_view, parent, false);
				}
				Baby baby = mBabies.get(position);
				// Rows are reused through convertView, so every field is set again each time.
				ViewHelper.showBabyCircleAvatar(baby, (ImageView) convertView.findViewById(R.id.avatar));
				((TextView) convertView.findViewById(R.id.name)).setText(baby.getDisplayName());
				((TextView) convertView.findViewById(R.id.balance)).setText(StringHelper.formatCurrency(mCurrency, (float) baby.gift_money));
				return convertView;
			}
		};
	}

	@Override
	public void initView(View view) {
		final ListView listView = (ListView) view.findViewById(R.id.list_view);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener runs first, while the dialog is still showing, and the dialog is
				// dismissed afterwards.
				mListener.onItemClick(parent, view, position, id);
				dismiss();
			}
		});
	}

	@Override
	public int getLayoutInflate() {
		return R.layout.dialog_baby_balance;
	}

	@Override
	public boolean removeDimAmount() {
		return false;
	}
}
