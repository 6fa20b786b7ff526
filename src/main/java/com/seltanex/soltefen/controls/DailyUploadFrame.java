/*
 * Shows one day's local images waiting for upload as rows of three SimpleProcessImage tiles.
 * setContent rebuilds all rows from events.getLocalEditImages(). Each filled tile has one of two
 * actions. While PhotoUploadProcessActivity.privateStatus is set, it flips that image's private
 * flag. Otherwise it opens PhotoUploadDescriptionEditActivity with the day's JSON and the tile's
 * index. Slots past the end of the list get null image info and no click listener.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Events;
import com.seltanex.soltefen.models.LocalEditImage;
import com.seltanex.soltefen.views.PhotoUploadDescriptionEditActivity;
import com.seltanex.soltefen.views.PhotoUploadProcessActivity;

import java.util.List;

public class DailyUploadFrame extends LinearLayout {
	private LayoutInflater layoutInflater;
	private Events events;
	private TextView tvDailyNum;
	private TextView tvDailyDate;
	private PhotoUploadProcessActivity photoUploadProcessActivity;
	private LinearLayout layoutMomentContent;
	private List<LocalEditImage> localEditImageList;
	/**
	 * Intent extra key that carries the index of the tapped image.
	 */
	public static final String CURRENT_EDIT = "CURRENT_EDIT";
	
	public DailyUploadFrame(Context context) {
		this(context, null);
	}

	public DailyUploadFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.daily_upload_frame, this, true);
		tvDailyNum = (TextView) findViewById(R.id.tvDailyNum);	
		tvDailyDate = (TextView) findViewById(R.id.tvDailyDate);
		layoutMomentContent = (LinearLayout) findViewById(R.id.layoutMomentContent);
	}

	public void setContent(Events events, PhotoUploadProcessActivity photoUploadProcessActivity) {
		this.photoUploadProcessActivity = photoUploadProcessActivity;
		this.events = events;
		
		tvDailyNum.setText(Global.getQuantityString(R.plurals.label_daily_upload_num,
				ViewHelper.getPluralsNum(events.getAmount()),events.getAmount()));
		tvDailyDate.setText(DateHelper.ymddayFromMD(events.getMonths(), events.getDays()));
		// Old rows are cleared first, so calling setContent again does not add duplicate rows.
		layoutMomentContent.removeAllViews();
		localEditImageList = events.getLocalEditImages();
		int total = localEditImageList.size();
		// rows = (total - 1) / 3 + 1. With total 7, that is 6/3 + 1 = 3 rows and slots 0 to 8, so
		// slots 7 and 8 stay empty. With total 0, Java gives -1/3 = 0, so one row of three empty
		// tiles.
		for (int i = 0; i < (total - 1) / 3 + 1; i++) {
			LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.photo_upload_process_for_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.simpleProcessImage1 = (SimpleProcessImage) layout.findViewById(R.id.simpleProcessImage1);
			viewHolder.simpleProcessImage2 = (SimpleProcessImage) layout.findViewById(R.id.simpleProcessImage2);
			viewHolder.simpleProcessImage3 = (SimpleProcessImage) layout.findViewById(R.id.simpleProcessImage3);
			setDataToProcessImage(viewHolder.simpleProcessImage1, i * 3 + 0);
			setDataToProcessImage(viewHolder.simpleProcessImage2, i * 3 + 1);
			setDataToProcessImage(viewHolder.simpleProcessImage3, i * 3 + 2);
			layoutMomentContent.addView(layout);
		}
	}
	
	
	/**
	 * position indexes the flat image list, so row i holds slots i*3 to i*3+2.
	 */
	private void setDataToProcessImage(SimpleProcessImage simpleProcessImage, final int position) {
		// A null list hides the tile but keeps its space, because INVISIBLE still takes up layout
		// room.
		if (localEditImageList == null) {
			simpleProcessImage.setVisibility(View.INVISIBLE);
		} else {
			// Out-of-range slots get null info and no listener, which keeps them from being
			// clicked.
			if (position >= localEditImageList.size() || position < 0) {
				simpleProcessImage.setImageInfo(this.photoUploadProcessActivity, null);
			} else {
				simpleProcessImage.setImageInfo(this.photoUploadProcessActivity, localEditImageList.get(position));
				simpleProcessImage.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 根据状态设置个人日记私密
						if (PhotoUploadProcessActivity.privateStatus) {
							// The flag is flipped in place and the list is written back to events,
							// so the change reaches later getJson calls. Then the tile is redrawn.
							boolean tmpBoolean = localEditImageList.get(position).getPrivateFlag();
							localEditImageList.get(position).setPrivateFlag(!tmpBoolean);
							events.setLocalEditImages(localEditImageList);
							SimpleProcessImage tmp = (SimpleProcessImage) v;
							if (tmp != null) {
								tmp.setImageInfo(photoUploadProcessActivity, localEditImageList.get(position));
							}
						} else {
							Intent intent = new Intent();
							// The editor gets the whole day as JSON plus the index, rather than a
							// single image.
							intent.putExtra("IMG_LIST", events.getJson().toString());
							intent.putExtra(CURRENT_EDIT, position);
							intent.setClass(photoUploadProcessActivity, PhotoUploadDescriptionEditActivity.class);
							photoUploadProcessActivity.startActivity(intent);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Groups the three tiles of one row. It exists only inside the loop and is not kept as a view
	 * tag.
	 */
	class ViewHolder {
		SimpleProcessImage simpleProcessImage1;
		SimpleProcessImage simpleProcessImage2;
		SimpleProcessImage simpleProcessImage3;
	}
	
}
