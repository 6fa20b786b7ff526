/*
 * A horizontal three-option selector for male, female and unknown, whose option rows share one
 * click handler. A tap stores the matching code in selectedGender and restyles every option so
 * only the chosen one is highlighted. It then notifies the change listener and passes the click on
 * to any outside listener. getSelected turns the stored code back into a word, and the role picks
 * between the adult and child forms.
 */
package com.seltanex.soltefen.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.helper.ViewUtils;

public class LayoutGetGender extends LinearLayout {
	public interface GenderChangeListener{
		void onGenderChanged(int gender);
	}

	public LinearLayout maleLayout;
	public LinearLayout femaleLayout;
	public LinearLayout unknownLayout;
	public TextView maleText;
	public TextView femaleText;
	public TextView unknownText;

	// 3 = male, 4 = female, 7 = unknown
	public int selectedGender = 4;

	public GenderChangeListener genderChangeListener;
	public View.OnClickListener clickListener;

	public LayoutGetGender(Context context, AttributeSet attrs) {
		super(context, attrs);

		init();
	}
	
	private void init(){
		LayoutInflater.from(getContext()).inflate(R.layout.layout_get_gender_group, this, true);

		this.setWeightSum(3);
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
		
		maleLayout = (LinearLayout) findViewById(R.id.maleLayout);
		femaleLayout = (LinearLayout) findViewById(R.id.femaleLayout);
		unknownLayout = (LinearLayout) findViewById(R.id.unknownLayout);
		maleText = (TextView) findViewById(R.id.maleText);
		femaleText = (TextView) findViewById(R.id.femaleText);
		unknownText = (TextView) findViewById(R.id.unknownText);
		
		maleLayout.setOnClickListener(internalClickListener);
		femaleLayout.setOnClickListener(internalClickListener);
		unknownLayout.setOnClickListener(internalClickListener);

		// This applies the highlight for the default code 4; no change listener can be set yet, so
		// none is told.
		setChecked(selectedGender);
	}
	
	public void addOnClickListener(OnClickListener listener){
		// Only one outside listener is held; a later call replaces the earlier one.
		clickListener = listener;
	}

	public String getSelected(){
		return getSelected(0);
	}
	
	public void hideUnknowItem(){
		unknownLayout.setVisibility(View.GONE);
		// The weight sum is lowered to match the two options left visible.
		this.setWeightSum(2);
	}
	
	public void setChecked(String gender){
		// Null or empty input leaves the selection unchanged. "male" maps to 3, and any other
		// text, such as "girl", maps to 4.
		if(!TextUtils.isEmpty(gender)){
			if("male".equals(gender)){
				setChecked(3);
			}else{
				setChecked(4);
			}
		}
	}
	
	public void setDisable(boolean disable) {
		maleLayout.setClickable(disable);
		femaleLayout.setClickable(disable);
		unknownLayout.setClickable(disable);
	}

	public void setGenderChangeListener(GenderChangeListener listener){
		this.genderChangeListener = listener;
	}

	public String getSelected(int role) {
		switch (selectedGender) {
		case 3:
			// Role 1 gives the adult form: code 3 returns "male" with role 1 and "boy" with any
			// other role.
			if (role == 1) {
				return "male";
			}
			return "boy";

		case 4:
			if (role == 1) {
				return "female";
			}
			return "girl";

		case 7:
			return "unknown";

		default:
			break;
		}
		// Any code other than 3, 4 or 7 yields an empty string.
		return "";
	}

	public void setChecked(int gender) {
		// The code is stored as given, but the styling treats any value other than 3 or 7 as
		// female. So setChecked(5) highlights female while getSelected returns "".
		selectedGender = gender;
		// Every option is first reset to the unselected look, so only the chosen one ends up
		// highlighted.
		maleLayout.setBackground(null);
		femaleLayout.setBackground(null);
		unknownLayout.setBackground(null);
		maleLayout.setBackgroundResource(R.drawable.gender_shape_bg);
		femaleLayout.setBackgroundResource(R.drawable.gender_shape_bg);
		unknownLayout.setBackgroundResource(R.drawable.gender_shape_bg);

		maleText.setTextColor(ResourceUtils.getColor(R.color.tone_1));
		femaleText.setTextColor(ResourceUtils.getColor(R.color.tone_1));
		unknownText.setTextColor(ResourceUtils.getColor(R.color.tone_1));

		ViewUtils.setDrawables(maleText, 2131231720, 0,0,0);
		ViewUtils.setDrawables(femaleText, 2131231718, 0,0,0);
		switch (gender) {
		case 3:
			maleText.setTextColor(Color.WHITE);
			ViewUtils.setDrawables(maleText, 2131231721, 0,0,0);
			maleLayout.setBackgroundResource(R.drawable.gender_boy_selected_bg);
			break;

		case 7:
			unknownText.setTextColor(Color.WHITE);
			unknownLayout.setBackgroundResource(R.drawable.gender_unknown_selected_bg);
			break;

		default:
			femaleText.setTextColor(Color.WHITE);
			ViewUtils.setDrawables(femaleText, 2131231719, 0,0,0);
			femaleLayout.setBackgroundResource(R.drawable.gender_girl_selected_bg);
			break;
		}

		// The listener fires on every call, even when the same code is chosen again.
		if(genderChangeListener!=null){
			genderChangeListener.onGenderChanged(selectedGender);
		}
	}

	/**
	 * This is set by a field initializer, which runs before the constructor body, so it already
	 * exists when init attaches it.
	 */
	public View.OnClickListener internalClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.maleLayout:
				setChecked(3);
				break;
				
			case R.id.femaleLayout:
				setChecked(4);
				break;
				
			case R.id.unknownLayout:
				setChecked(7);
				break;
			default:
				break;
			}
			if(clickListener!=null){
				clickListener.onClick(v);
			}
		}
	};
}
