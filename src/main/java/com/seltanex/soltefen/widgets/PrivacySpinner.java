/*
 * Spinner of privacy options for the cached current baby that remembers the last chosen value in
 * preferences. init builds a PrivacyAdapter for that baby id, restores the stored value (default
 * "private") and selects its index. setSelection(int) marks a selection as pending. onItemSelected
 * acts only while that flag is set and a listener exists: it reports the value, saves it and
 * clears the flag. Both setSelection overloads call the item-selected listener by hand when the
 * position does not change, because the base spinner skips it then.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

import com.seltanex.soltefen.widgets.adapter.PrivacyAdapter;
import com.raldevio.shop.R;
import app.babies.BabyCache;
import prefs.PreferenceStore;

public class PrivacySpinner extends AppCompatSpinner implements AdapterView.OnItemSelectedListener {

	private static final String KEY_PRIVACY = "PrivacySpinner_privacy";
	public PrivacyAdapter adapter;
	public PrivacySelectListener privacySelectListener;
	/**
	 * Adapter index of the value last restored or chosen; getPrivacy reads the value at this
	 * index.
	 */
	public int selectedPosition = 0;
	/**
	 * Set by setSelection(int) and cleared once onItemSelected handles it; a selection made only
	 * through the two-argument overload leaves it unset, so it is neither reported nor saved.
	 */
	public boolean userSelectionPending = false;

	public PrivacySpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public String getPrivacy() {
		return adapter.valueAt(selectedPosition);
	}

	public PrivacyAdapter getPrivacyAdapter() {
		return adapter;
	}

	public void hidePublic(boolean f) {
		adapter.setHidePublic(f);
	}

	public void init() {
		long[] toBabyIds = new long[1];
		toBabyIds[0] = BabyCache.getInstance().getCurrentBabyId();
		adapter = new PrivacyAdapter(toBabyIds, false);
		adapter.rebuildOptions();
		setAdapter(adapter);
		setOnItemSelectedListener(this);

		String privacy = PreferenceStore.getInstance().getString(KEY_PRIVACY, "private");
		selectedPosition = adapter.indexOfValue(privacy);
		setSelection(selectedPosition, true);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (privacySelectListener != null && userSelectionPending) {
			userSelectionPending = false;
			String privacy = adapter.valueAt(position);
			selectedPosition = position;

			// The listener receives the raw value before the empty or "null" fallback below is
			// applied, while the preference store receives the value after the fallback.
			privacySelectListener.onPrivacySelected(privacy);

			//空的时候默认用私有
			if (TextUtils.isEmpty(privacy) || "null".equalsIgnoreCase(privacy)) {
				privacy = "private";
			}
			PreferenceStore.getInstance().putString(KEY_PRIVACY, privacy);
			selectedPosition = position;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public void setCustomTheme() {
		adapter.setLayoutRes(2131559286);
		adapter.setBackgroundRes(R.color.transparent);
		adapter.setShowArrow(false);
		adapter.setShowIcon(true);
		adapter.setShowDropdownTitle(false);
		setAdapter(adapter);
	}

	public void setHintShow() {
		adapter.dropdownMode = true;
	}

	public void setIsMyselfUploadFlag(boolean isMySelfUpload) {
		if (adapter != null) {
			adapter.setUseMyselfName(isMySelfUpload);
		}
	}

	public void setOnPrivacySelectListener(PrivacySelectListener listener) {
		privacySelectListener = listener;
	}

	public void setSelected(String privacy) {
		selectedPosition = adapter.indexOfValue(privacy);
		setSelection(selectedPosition, true);
	}

	@Override
	public void setSelection(int position, boolean animate) {
		// Compared before the super call, because afterwards the selected position already equals
		// the target.
		boolean sameSelected = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (sameSelected) {
			// Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}

	public void showCustomArrow(boolean show) {
		adapter.setShowArrow(show);
	}

	@Override
	public void setSelection(int position) {
		boolean sameSelected = position == getSelectedItemPosition();
		userSelectionPending = true;
		super.setSelection(position);
		if (sameSelected) {
			// Spinner does not call the OnItemSelectedListener if the same item is selected, so do it manually now
			getOnItemSelectedListener().onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}

	public interface PrivacySelectListener {
		void onPrivacySelected(String privacy);
	}
}
