/*
 * Shows the VIP status of the baby whose id comes in the "id" extra, and closes at once if Global
 * returns no such baby.
 */
package com.seltanex.soltefen.views;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.views.impl.activity.ActivityFlurry;
import com.seltanex.soltefen.models.Baby;

import java.util.Date;

public class VIPAccountActivity extends ActivityFlurry {

	private TextView tvVipTitle;
	private ImageView iconFirst;
	private TextView tvVipFirst;
	private TextView tvVipSecond;
	private int babyId;
	private Baby mBaby;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_account);
		setActivityHeaderLabel(Global.getString(R.string.label_vip_account_header));
		Global.initialize(this);
		// Defaults to -1 when the extra is missing.
		babyId = this.getIntent().getIntExtra("id", -1);
		mBaby = Global.getBabyById(babyId);
		if (mBaby == null) {
			finish();
		} else {
			initView();
		}
	}

	private void initView() {
		tvVipTitle = (TextView) findViewById(R.id.tvVipTitle);
		iconFirst = (ImageView) findViewById(R.id.iconFirst);
		tvVipFirst = (TextView) findViewById(R.id.tvVipFirst);
		tvVipSecond = (TextView) findViewById(R.id.tvVipSecond);
		refresh();
	}

	private void refresh() {
		// VIP babies see their name and the prettified getVipDeadTime date, while others see the
		// features text. Each video time is divided by 60 with integer division before the two are
		// summed; for example, 300 and 130 give 5 + 2 = 7.
		if (mBaby.isVIPNow()) {
			tvVipTitle.setText(R.string.label_vip_account_title_vip);
			iconFirst.setImageResource(R.drawable.icon_vip_tips);
			tvVipFirst.setText(Global.getString(R.string.label_vip_account_content_first_vip, mBaby.getDisplayName(), DateHelper.prettifyDate(new Date(mBaby.getVipDeadTime()))));
			tvVipSecond.setText(Global.getString(R.string.label_vip_account_content_second_vip, mBaby.getDisplayName(), 
					Global.getVideoVIPTimeAboutVideo() / 60 + Global.getVideoTimeAboutVideo() / 60));
		} else {
			tvVipTitle.setText(R.string.label_vip_account_title);
			iconFirst.setImageResource(R.drawable.icon_vip_features);
			tvVipFirst.setText(Global.getString(R.string.label_vip_account_content_first, 
					Global.getVideoVIPTimeAboutVideo() / 60 + Global.getVideoTimeAboutVideo() / 60));
			tvVipSecond.setText(Global.getString(R.string.label_vip_account_content_second));
		}
	}
}
