/*
 * Drives the map header at the top of a tag list. bind stores the tag id, tag bean and city list,
 * then updateMap picks one of two layouts. If the bean has a latest data value and a positive
 * moments count, it shows a subtitle, the cover, an optional photo and a horizontal city strip.
 * Otherwise it shows a placeholder message with the mask. The click handlers read the bound fields
 * at tap time, and a scroll listener keeps the strip's right-edge shadow in step with the scroll
 * position.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import click.ClickUtils;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DateUtils2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.image_tag.taglist.CityTagListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.pig2019.map.THSimpleMapActivity;

import java.util.Date;
import java.util.List;

import app.quavabex.TagNameAdapter;

import app.babies.FamilyMemberCache;

import app.tags.SpacingItemDecoration;

import app.imageloader.ImageLoader2;

import analytics.EventTracker;

public class NTagListHeaderMapVH extends RecyclerView.ViewHolder {

	/**
	 * Besides being display text, this string acts as a state flag: clickCity opens the city list
	 * only when the subtitle currently equals it.
	 */
	@BindString(R.string.report_see_all)
	String watchAll;

	@BindView(R.id.mapSubTitle)
	TextView				mapSubTitle;
	@BindView(R.id.flPhoto)
	FrameLayout				flPhoto;
	@BindView(R.id.photoIV)
	ImageView				photoIV;
	@BindView(R.id.mapMask)
	TextView				mapMask;
	@BindView(R.id.mapIV)
	ImageView				mapIV;
	@BindView(R.id.llBottom)
	ConstraintLayout llBottom;
	@BindView(R.id.rvCity)
	RecyclerView			rvCity;
	@BindView(R.id.rvCityShadow)
	View					rvCityShadow;

	/**
	 * These three fields are written by bind and read later by the click handlers, so a tap always
	 * acts on the most recently bound data.
	 */
	public List<NTagServerBean> cityList;

	public String		tagId;
	public NTagServerBean	tagBean;

	public NTagListHeaderMapVH(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		// Adds 10dp of spacing between city items; it is added once here because adding it on
		// every bind would stack the decorations.
		rvCity.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(10), false));
		rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The shadow is recalculated only when scrolling stops; while scrolling it keeps
				// its last state. With 5 cities, a last visible position of 4 hides it and 3 shows
				// it.
				if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
						RecyclerView.Adapter adapter = recyclerView.getAdapter();
						if (adapter != null) {
							if (lastVisibleItemPosition == adapter.getItemCount() - 1)
								rvCityShadow.setVisibility(View.GONE);
							else
								rvCityShadow.setVisibility(View.VISIBLE);
						}
					}
				}
			}
		});
	}

	@OnClick(R.id.rlNote)
	public void clickCity(View view) {
		// The subtitle equals watchAll only when updateMap found a non-empty city list, so taps on
		// rlNote do nothing in the date or placeholder states.
		if(watchAll.equals(mapSubTitle.getText().toString())){
			CityTagListActivity.launch(view.getContext(), FamilyMemberCache.getInstance().getBabyIdOf(tagId), cityList);
		}
	}

	@OnClick(R.id.mapIV)
	public void clickMapBtn(View view) {
		// A tap that ClickUtils reports as a fast click is dropped before tracking or launching,
		// so rapid taps do not open the map twice.
		if (ClickUtils.isFastClick(view)) {
			return;
		}
		EventTracker.trackEvent(null, "enter_tag_map_click");
		THSimpleMapActivity.launch(view.getContext(), tagId);
	}

	/**
	 * cityList must be assigned before updateMap runs because updateMap reads the field, not a
	 * parameter, to choose the subtitle and strip state.
	 */
	public void bind(String tagId, NTagServerBean tagBean, List<NTagServerBean> cityList) {
		this.tagId = tagId;
		this.tagBean = tagBean;
		this.cityList = cityList;
		updateMap(tagBean);
	}

	public final void updateMap(NTagServerBean tagBean){
		// Hides the photo frame up front; each branch below then decides its final visibility.
		flPhoto.setVisibility(View.GONE);
		// All three conditions are needed for the content layout: a null bean, an empty latest
		// value or zero moments all fall through to the placeholder layout.
		if (tagBean != null && !TextUtils.isEmpty(tagBean.getLatestDataValue()) && tagBean.moments_count > 0) {
			if(cityList == null || cityList.isEmpty()) {
				// With no cities, the subtitle shows the latest data time formatted as a default
				// date inside the note_list_map_subtitle template.
				mapSubTitle.setText(Global.getFormattedString(R.string.note_list_map_subtitle, DateUtils2.formatDateDefault(new Date(tagBean.getLatestDataTime()))));
			}else {
				mapSubTitle.setText(watchAll);
			}
			String[] urls = tagBean.covers;
			// Only the first cover is used, and only if it is a non-empty string; the mask is
			// hidden in both sub-branches because content exists either way.
			if (urls != null && urls.length >= 1 && !TextUtils.isEmpty(urls[0])) {
				ImageLoader2.getInstance().display(tagBean.covers[0], mapIV);
				mapMask.setVisibility(View.GONE);
			} else {
				// Setting the transparent drawable replaces any image left from an earlier bind,
				// since RecyclerView reuses holders.
				mapIV.setImageResource(R.drawable.trans);
				mapMask.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(tagBean.moment_url)){
				flPhoto.setVisibility(View.VISIBLE);
				// The moment URL passes through Global.buildSignedUrl before the photo is loaded.
				ImageLoader2.getInstance().display(Global.buildSignedUrl(null, tagBean.moment_url), photoIV);
			}
			else
				flPhoto.setVisibility(View.GONE);
			// A new adapter is built on every bind. The shadow starts visible and is corrected by
			// the scroll listener once scrolling stops. Bottom padding is 0 when the strip is
			// shown and 15dp when it is hidden.
			if (cityList != null && !cityList.isEmpty()) {
				rvCity.setAdapter(new TagNameAdapter(tagId, cityList));
				rvCity.setVisibility(View.VISIBLE);
				rvCityShadow.setVisibility(View.VISIBLE);
				llBottom.setPadding(0, 0, 0, 0);
			} else {
				rvCity.setVisibility(View.GONE);
				rvCityShadow.setVisibility(View.GONE);
				llBottom.setPadding(0, 0, 0, DensityUtils.dpToPx(15));
			}
		} else {
			// Placeholder state: the tag-map message, a transparent map image, the visible mask,
			// and no strip, shadow or photo.
			mapSubTitle.setText(R.string.msg_tag_map);
			mapIV.setImageResource(R.drawable.trans);
			mapMask.setVisibility(View.VISIBLE);
			rvCity.setVisibility(View.GONE);
			rvCityShadow.setVisibility(View.GONE);
			llBottom.setPadding(0, 0, 0, DensityUtils.dpToPx(15));
			flPhoto.setVisibility(View.GONE);
		}
	}
}
