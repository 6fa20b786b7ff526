/*
 * A milestone row: a text line between two matching icons. The constructor sets a 16 text size
 * when Global.isFrance() is true; this happens once per holder, not on each bind. setText fills
 * the text and picks birthday or star icons for both sides.
 */
package com.seltanex.soltefen.views.home.list.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.views.bravavan.home.adapter.BravaVanHomeItemBaseVH;

public class HomeMilestoneViewHolder extends BravaVanHomeItemBaseVH {

	@BindView(R.id.moment_listadapter_item_bMilestoneLIV)
	ImageView lIV;
	@BindView(R.id.moment_listadapter_item_bMilestoneRIV)
	ImageView rIV;
	@BindView(R.id.moment_listadapter_item_bMilestone)
	LinearLayout bM;
	@BindView(R.id.moment_listadapter_item_bMilestoneTV)
	TextView btv;

	public HomeMilestoneViewHolder(View itemView) {
		super(itemView);

		// The binding must already have run in the super constructor, or btv is still null here.
		if(Global.isFrance()){
			// The single-argument setTextSize uses scaled pixels.
			btv.setTextSize(16);
		}
	}

	/**
	 * true puts the birthday drawable on both sides and false puts the star; the text is set the
	 * same way in both cases.
	 */
	public void setText(boolean teethOrBirthday, CharSequence text) {
		if (teethOrBirthday) {
			btv.setText(text);
			lIV.setImageResource(R.drawable.milestone_birthday);
			rIV.setImageResource(R.drawable.milestone_birthday);
		} else {
			btv.setText(text);
			lIV.setImageResource(R.drawable.milestone_star);
			rIV.setImageResource(R.drawable.milestone_star);
		}
	}
}
