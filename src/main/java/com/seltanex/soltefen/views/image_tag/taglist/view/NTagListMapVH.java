/*
 * Shows a compact map row in a tag list: a thumbnail taken from the first city's cover beside a
 * horizontal strip of city names. bind stores the tag id, bean and city list, then refresh redraws
 * both parts from the list. Tapping anywhere on the row opens the city list for the baby tied to
 * the tag id. A scroll listener toggles left and right edge shadows once scrolling settles.
 */
package com.seltanex.soltefen.views.image_tag.taglist.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.image_tag.taglist.CityTagListActivity;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import java.util.List;

import app.quavabex.TagNameAdapter;

import app.babies.FamilyMemberCache;

import app.tags.SpacingItemDecoration;

import app.imageloader.ImageLoader2;

public class NTagListMapVH extends RecyclerView.ViewHolder {
	@BindView(R.id.rvCity)
	RecyclerView			rvCity;
	@BindView(R.id.ivOneImage)
	ImageView               ivOneImage;
	@BindView(R.id.leftShadow)
	View                    leftShadow;
	@BindView(R.id.rvCityShadow)
	View                    rightShadow;

	/**
	 * Written by bind and read by refresh and the row click listener, so a tap uses the latest
	 * bound list.
	 */
	public List<NTagServerBean> cityList;
	public String		tagId;
	public NTagServerBean	tagBean;

	public NTagListMapVH(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
		// Adds 10dp of spacing between city items once, in the constructor, so it does not stack
		// across binds.
		rvCity.addItemDecoration(new SpacingItemDecoration(DensityUtils.dpToPx(10), false));
		rvCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Both edge shadows update only when scrolling stops. The right one hides only if
				// the last item is visible and ends at or before the strip's right edge. The left
				// one hides only if item 0 sits exactly at left offset 0.
				if(newState == RecyclerView.SCROLL_STATE_IDLE) {
					RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
					if (layoutManager instanceof LinearLayoutManager) {
						LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
						int lastVisibleItemPosition = manager.findLastVisibleItemPosition();
						RecyclerView.Adapter adapter = recyclerView.getAdapter();
						if (adapter != null) {
							if (lastVisibleItemPosition == adapter.getItemCount() - 1){
								View rightView = manager.findViewByPosition(lastVisibleItemPosition);
								// Example: with the strip 300px wide, a last item ending at 300
								// hides the shadow and one ending at 310 keeps it visible.
								if(rightView != null && rightView.getRight() <= rvCity.getWidth()){
									rightShadow.setVisibility(View.GONE);
								}else{
									rightShadow.setVisibility(View.VISIBLE);
								}
							}
							else
								rightShadow.setVisibility(View.VISIBLE);
						}

						int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
						if(adapter != null) {
							if (firstVisibleItemPosition == 0) {
								View leftView = manager.findViewByPosition(firstVisibleItemPosition);
								// Example: a first item at left 0 hides the shadow; one at -12,
								// partly scrolled off, keeps it visible.
								if(leftView != null && leftView.getLeft() == 0){
									leftShadow.setVisibility(View.GONE);
								}else{
									leftShadow.setVisibility(View.VISIBLE);
								}
							} else {
								leftShadow.setVisibility(View.VISIBLE);
							}
						}
					}
				}
			}
		});

		// The whole row is clickable, with no fast-click check, and reads tagId and cityList at
		// tap time.
		itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CityTagListActivity.launch(view.getContext(), FamilyMemberCache.getInstance().getBabyIdOf(tagId), cityList);
			}
		});
	}

	public void bind(String tagId, NTagServerBean tagBean, List<NTagServerBean> cityList) {
		this.tagId = tagId;
		this.tagBean = tagBean;
		this.cityList = cityList;
		refresh();
	}

	public final void refresh(){
		// cityList must be non-null here, since isEmpty is called on it directly; an empty list
		// shows the default icon.
		if (cityList.isEmpty()){
			ivOneImage.setImageResource(R.drawable.trans_icon_default);
		}else {
			// Only the first city's first cover is used, loaded as a quarter-size thumbnail URL.
			NTagServerBean bean = cityList.get(0);
			if(bean != null) {
				// A null first entry or one with no covers also falls back to the default icon.
				if (bean.covers != null && bean.covers.length > 0)
					ImageLoader2.getInstance().display(ImageLoader2.buildThumbUrl(bean.covers[0], ImageLoader2.QUARTER_SIZE),
							ivOneImage);
				else
					ivOneImage.setImageResource(R.drawable.trans_icon_default);
			}else
				ivOneImage.setImageResource(R.drawable.trans_icon_default);
		}
		// The adapter is rebuilt on every refresh, and the strip is shown even when the list is
		// empty.
		rvCity.setAdapter(new TagNameAdapter(tagId, cityList, true));
		rvCity.setVisibility(View.VISIBLE);
	}
}
