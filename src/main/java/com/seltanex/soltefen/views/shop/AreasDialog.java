/*
 * Lets the user pick a province, then a city, then a district from one list that is refilled in
 * place at each step. Provinces load when the view is created. A tap at level 0 or 1 stores the
 * pick and asks ShopServerFactory for the next level, and only the reply advances mLevel and swaps
 * the adapter contents. A tap at level 2 hands all three picks to the listener, if one is set, and
 * closes the dialog.
 */
package com.seltanex.soltefen.views.shop;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseDialog;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.server.factory.ShopServerFactory;
import com.seltanex.soltefen.server.model.Area;
import com.seltanex.soltefen.server.model.Areas;

import java.util.List;

public class AreasDialog extends BaseDialog {

	private ListView mListView;
	private AreasAdapter mAdapter;

	private AreasListener mListener;

	private Area mProvince;
	private Area mCity;
	private Area mDistrict;

	// Level of the list now shown: 0 provinces, 1 cities, 2 districts.
	private int mLevel;

	@Override
	public void initView(View view) {
		// The dialog's root view must itself be a ListView, since the whole inflated view is cast
		// to one.
		mListView = (ListView) view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// The adapter starts with no list, so getCount reports 0 until the provinces arrive.
		mAdapter = new AreasAdapter();
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only sets the pick, and mLevel stays put until the next level's reply
				// arrives. A second tap before then replaces the pick at the same level.
				Area area = mAdapter.getArea(position);
				// Which level a tap belongs to is worked out from the level of the list now shown.
				if (mLevel == 0) {
					mProvince = area;
					getCities(mProvince.code);
				} else if (mLevel == 1) {
					mCity = area;
					getDistricts(mProvince.code, mCity.code);
				} else {
					mDistrict = area;
					if (mListener != null) {
						mListener.onAreasSelected(mProvince, mCity, mDistrict);
					}
					dismiss();
				}
			}
		});

		getProvinces();
	}

	public void setListener(AreasListener listener) {
		mListener = listener;
	}

	private void getProvinces() {
		ShopServerFactory.getProvinces(new DataCallback<Areas>() {
			@Override
			public void dataLoadSuccess(Areas obj, Object... args) {
				mAdapter.setAreases(obj.areas);
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void dataLoadFail(Object... args) {

			}
		});
	}

	private void getCities(final int provinceCode) {
		ShopServerFactory.getCities(provinceCode, new DataCallback<Areas>() {
			@Override
			public void dataLoadSuccess(Areas obj, Object... args) {
				// Drops stale replies. If provinces 11 and then 12 are tapped quickly,
				// mProvince.code is 12 when the reply for 11 arrives, so that reply is ignored. A
				// reply that comes after the level has already moved on is ignored too.
				if (mLevel != 0 || mProvince.code != provinceCode) {
					return;
				}
				mLevel = 1;
				mAdapter.setAreases(obj.areas);
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
			}

			@Override
			public void dataLoadFail(Object... args) {

			}
		});
	}

	private void getDistricts(int provinceCode, final int cityCode) {
		ShopServerFactory.getDistricts(provinceCode, cityCode, new DataCallback<Areas>() {
			@Override
			public void dataLoadSuccess(Areas obj, Object... args) {
				// Same stale-reply check as for cities, keyed only on the level and the city code.
				if (mLevel != 1 || mCity.code != cityCode) {
					return;
				}
				mLevel = 2;
				mAdapter.setAreases(obj.areas);
				mAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
			}

			@Override
			public void dataLoadFail(Object... args) {

			}
		});
	}

	@Override
	public int getLayoutInflate() {
		return R.layout.dialog_areas_list;
	}

	@Override
	public boolean removeDimAmount() {
		return false;
	}

	/**
	 * Holds the list for the current level. setAreases swaps in the caller's list by reference.
	 */
	private static class AreasAdapter extends BaseAdapter {

		private List<Area> mAreases;

		void setAreases(List<Area> areases) {
			mAreases = areases;
		}

		/**
		 * The click handler reads rows through this method, since getItem returns null.
		 */
		Area getArea(int position) {
			return mAreases.get(position);
		}

		@Override
		public int getCount() {
			return mAreases == null ? 0 : mAreases.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// Area codes serve as row ids, and the ids are declared stable below.
			return mAreases.get(position).code;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.areas_item_view, parent, false);
			}

			TextView nameView = (TextView) convertView;
			nameView.setText(mAreases.get(position).name);
			return convertView;
		}
	}

	/**
	 * Receives the three picks once a district is tapped. It is package-private, so implementers
	 * sit in this package.
	 */
	interface AreasListener {
		void onAreasSelected(Area province, Area city, Area district);
	}
}
