/*
 * Builds one explore section: it fills six picture slots from a list of models, then sets the
 * header icon, title and an optional city line to match the explore type. Stars shows the
 * six-small grid in an area two thirds of the screen width high. Every other type shows the
 * big-three grid in an area as high as the screen is wide. Each model draws itself into its slot
 * through setDataToView, given the slot index 0 to 5. Callers only need setContent, which can be
 * called again to rebind the view.
 */
package com.seltanex.soltefen.BigCircle.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.BigCircle.models.explore.ExploreBaseModel;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.LocationHelper;
import com.seltanex.soltefen.helper.ViewHelper;

import java.util.List;

public class BigCircleExploreItemView extends LinearLayout {

	private ImageView imgExploreIcon;
	private TextView tvExploreName, tvExploreLocation;
	private ImageView imgExploreMoreIcon;

	public BigCircleExploreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Passing this with attachToRoot true adds the inflated children to this LinearLayout, so
		// the findViewById lookups below can find them.
		LayoutInflater.from(context).inflate(R.layout.bigcircle_explore_item_view, this, true);
		setOrientation(LinearLayout.VERTICAL);

		imgExploreIcon = (ImageView) findViewById(R.id.imgExploreIcon);
		tvExploreName = (TextView) findViewById(R.id.tvExploreName);
		tvExploreLocation = (TextView) findViewById(R.id.tvExploreLocation);

		imgExploreMoreIcon = (ImageView) findViewById(R.id.imgExploreMoreIcon);
	}

	/**
	 * The list must hold at least six items, or data.get throws IndexOutOfBoundsException. Each
	 * slot id must be a BigCircleExplorePicture in the layout, or the cast in
	 * findBigCircleExplorePicture fails.
	 */
	public void setContent(ExploreType exploreType, List<? extends ExploreBaseModel> data) {
		if (exploreType == ExploreType.Stars) {
			findViewById(R.id.layoutBigThree).setVisibility(View.GONE);
			findViewById(R.id.layoutSmallSix).setVisibility(View.VISIBLE);

			data.get(0).setDataToView(findBigCircleExplorePicture(R.id.layoutSmallFir), 0);
			data.get(1).setDataToView(findBigCircleExplorePicture(R.id.layoutSmallSec), 1);
			data.get(2).setDataToView(findBigCircleExplorePicture(R.id.layoutSmallThr), 2);
			data.get(3).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomFir), 3);
			data.get(4).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomSec), 4);
			data.get(5).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomThr), 5);

			// Example: on a 1080 px wide screen the picture area gets MATCH_PARENT width and 1080
			// * 2 / 3 = 720 px height.
			ViewHelper.setViewWHByLinearLayout(findViewById(R.id.layoutPicContent), LinearLayout.LayoutParams.MATCH_PARENT, Global.widthPixels * 2 / 3);
		} else {
			findViewById(R.id.layoutBigThree).setVisibility(View.VISIBLE);
			findViewById(R.id.layoutSmallSix).setVisibility(View.GONE);

			data.get(0).setDataToView(findBigCircleExplorePicture(R.id.layoutBigFir), 0);
			data.get(1).setDataToView(findBigCircleExplorePicture(R.id.layoutBigSec), 1);
			data.get(2).setDataToView(findBigCircleExplorePicture(R.id.layoutBigThr), 2);
			data.get(3).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomFir), 3);
			data.get(4).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomSec), 4);
			data.get(5).setDataToView(findBigCircleExplorePicture(R.id.layoutBottomThr), 5);

			ViewHelper.setViewWHByLinearLayout(findViewById(R.id.layoutPicContent), LinearLayout.LayoutParams.MATCH_PARENT, Global.widthPixels);
		}


		switch (exploreType) {
			case Tags:
				// Only the Tags case touches the more icon, so in the other cases it keeps
				// whatever visibility the layout or an earlier call gave it.
				imgExploreMoreIcon.setVisibility(View.GONE);
				imgExploreIcon.setImageResource(R.drawable.image_explore_band);
				tvExploreName.setText(R.string.bigcircle_explore_tags);
				break;
			case Popular:
				imgExploreIcon.setImageResource(R.drawable.image_explore_hot);
				tvExploreName.setText(R.string.bigcircle_explore_popular);
				break;
			case NearBy:
				imgExploreIcon.setImageResource(R.drawable.image_explore_location);
				tvExploreName.setText(R.string.bigcircle_explore_near_by);

				String cityName = LocationHelper.getLocationCity();
				// The city line is only ever shown here, never hidden, so it appears only when the
				// location helper returns a non-empty name.
				if (!TextUtils.isEmpty(cityName)) {
					tvExploreLocation.setText(cityName);
					tvExploreLocation.setVisibility(View.VISIBLE);
				}
				break;
			case Stars:
				imgExploreIcon.setImageResource(R.drawable.image_explore_stars);
				tvExploreName.setText(R.string.bigcircle_explore_stars);
				break;
		}

		// This runs for every type, after the header has been set.
		findViewById(R.id.layoutBottomThree).setVisibility(View.VISIBLE);
	}

	/**
	 * Throws ClassCastException if the view with this id is not a BigCircleExplorePicture.
	 */
	private BigCircleExplorePicture findBigCircleExplorePicture(int id) {
		return (BigCircleExplorePicture) findViewById(id);
	}

	public enum ExploreType {
		Tags, Popular, NearBy, Stars
	}
}
