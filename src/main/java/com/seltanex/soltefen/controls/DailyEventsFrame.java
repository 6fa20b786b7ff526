/*
 * Card for one day's Events that shows the caption, the photo count, the date, a photo frame and
 * who created the entries. setContent stores className and events and fills every view.
 * refreshImage reuses those stored values, so setContent must run first. Local events show a
 * single relationship, and other events show a list of them.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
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
import com.seltanex.soltefen.models.RelationshipModel;

import java.util.List;

public class DailyEventsFrame extends LinearLayout {
	private LayoutInflater layoutInflater;
	private String className;
	private DailyPhotoFrame dailyPhotoFrame;
	private Events events;
	private Context mContext;
	
	private TextView tvCaption;
	private TextView tvDailyNum;
	private TextView tvDailyDate;
	private TextView layoutCreatBy;
	
	public DailyEventsFrame(Context context) {
		this(context, null);
	}

	public DailyEventsFrame(Context context, AttributeSet attrs) {
		// attrs is not passed to super, so XML attributes set on this view do not reach
		// LinearLayout.
		super(context);
		mContext = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.daily_events_frame, this, true);
		tvCaption = (TextView) findViewById(R.id.tvCaption);
		tvDailyNum = (TextView) findViewById(R.id.tvDailyNum);	
		tvDailyDate = (TextView) findViewById(R.id.tvDailyDate);
		dailyPhotoFrame = (DailyPhotoFrame) findViewById(R.id.dailyPhotoFrame);
		layoutCreatBy = (TextView) findViewById(R.id.layoutCreatBy);
	}

	public void setContent(String className, Events events) {
		this.events = events;
		this.className = className;
		
		System.currentTimeMillis();
		
		// The caption row collapses when the caption is empty or null.
		if(!TextUtils.isEmpty(events.getCaption())) {
			tvCaption.setText(events.getCaption());
			tvCaption.setVisibility(View.VISIBLE);
		} else {
			tvCaption.setVisibility(View.GONE);
		}
		
		// The count string is parsed as HTML, so markup in the resource is rendered.
		tvDailyNum.setText(Html.fromHtml(Global.getString(R.string.label_daily_caption_num, events.getAmount())));
		tvDailyDate.setText(DateHelper.ymddayFromMD(events.getMonths(), events.getDays()));
		// setContent passes true as the last argument, and refreshImage passes false for the same
		// data.
		dailyPhotoFrame.setContent(className, events.getId(), events.getMoments(), true);
		dailyPhotoFrame.setImageTag(false);
		// isLocal decides which getter is read: getRelationship for one model, or getRelationships
		// for a list.
		if (events.isLocal()) {
			RelationshipModel relationship = events.getRelationship();
			ViewHelper.setRelationWithImage(layoutCreatBy, mContext, relationship, false);
		} else {
			List<RelationshipModel> relationships = events.getRelationships();
			ViewHelper.setRelationsWithImage(layoutCreatBy, mContext, relationships, false);
		}
	}
	
	/**
	 * Redraws only the photo frame from the className and events saved by setContent.
	 */
	public void refreshImage(boolean forceRefresh) {
		dailyPhotoFrame.setContent(className, events.getId(), events.getMoments(), false);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
