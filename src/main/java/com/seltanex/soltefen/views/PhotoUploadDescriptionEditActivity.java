/*
 * Edits one photo of an upload event passed in as JSON ("IMG_LIST"), chosen by index
 * ("CURRENT_EDIT"). Done writes the edited image back into the event, or moves it out when its day
 * or month changed. The listener handed to PostPhoto removes the image instead. Results go to
 * PhotoUploadProcessActivity through its static methods, and then the screen finishes; Back or
 * Cancel writes nothing.
 */
package com.seltanex.soltefen.views;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.PostPhoto;
import com.seltanex.soltefen.controls.RelativeLayoutDefine;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.ActivityFlurry;
import com.seltanex.soltefen.models.Events;
import com.seltanex.soltefen.models.LocalEditImage;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片编辑
 */
public class PhotoUploadDescriptionEditActivity extends ActivityFlurry implements View.OnClickListener {
	
	public static String UPLOAD_PHOTOS = "UPLOAD_PHOTOS";
	
	private LocalEditImage localEditImage;
	private TextView btnCancel;
	private TextView btnDone;
	private PostPhoto postPhoto;
	/**
	 * Index of the edited image within imglist; it defaults to 0 when the extra is missing.
	 */
	private int position;
	private String imglistString;
	private List<LocalEditImage> imglist;
	private Events events;
	/**
	 * The day and month at open time, compared on Done to detect a date change.
	 */
	private int day;
	private int month;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.photo_upload_description_edit);
		this.setActivityHeaderLabel(Global.getString(R.string.header_edit_photo));
		Global.initialize(this);
		Intent intent = getIntent();
		initialize(intent);
	}
	
	private void initialize(Intent intent) {
		showDataLoadProgressDialog();
		btnCancel = (TextView) findViewById(R.id.btnCancel);
		btnDone = (TextView) findViewById(R.id.btnDone);
		btnDone.setOnClickListener(this);
		postPhoto = (PostPhoto) findViewById(R.id.postphoto);// 图片
		position = intent.getIntExtra("CURRENT_EDIT", 0);
		imglistString = intent.getStringExtra("IMG_LIST");
		
		btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		RelativeLayoutDefine layoutMain = (RelativeLayoutDefine) this.findViewById(R.id.activityContentLayout);
		// The header is shown only while the content layout is at least the available height and
		// is hidden when the layout shrinks below it.
		layoutMain.setOnSizedChangeListener(new RelativeLayoutDefine.OnSizedChangeListener() {
			
			@Override
			public void onSizeChanged(RelativeLayoutDefine relativeLayoutDefine, int height, int oldHeight) {
				if (height >= ViewHelper.getHeightavailable(PhotoUploadDescriptionEditActivity.this))
					setActivityHeaderViewVisible(View.VISIBLE);
				else
					setActivityHeaderViewVisible(View.GONE);
			}
		});
		
		// Parses the event, then takes its local image list and the item at position; a
		// JSONException is only printed.
		try {
			events = new Events(new JSONObject(imglistString));
			imglist = events.getLocalEditImages();
			localEditImage = (LocalEditImage) imglist.get(position);
			day = localEditImage.getDay();
			month = localEditImage.getMonth();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The listener passed here runs the removal path below when PostPhoto fires it.
		postPhoto.setContent(className, localEditImage, listener);
		hideProgressDialog();
	}
	
	private View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			localEditImage = postPhoto.getLocalEditImage();
			// Removing the last image deletes the whole event; otherwise the amount follows the
			// remaining count, so 3 images become amount 2. imgTotal also drops by one.
			imglist.remove(position);
			if (imglist.size() == 0)
				PhotoUploadProcessActivity.deleteEvents(events);
			else {
				events.setAmount(imglist.size());
				events.setLocalEditImages(imglist);
				PhotoUploadProcessActivity.setEvents(events);
			}
			PhotoUploadProcessActivity.imgTotal--;
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		localEditImage = postPhoto.getLocalEditImage();
		// If the date is the same, the image is replaced at its index. If it changed, for example
		// from 5/3 to 5/4, the image leaves this event and goes to addLocalEditImage. An event
		// left empty is deleted.
		if (month == localEditImage.getMonth() && day == localEditImage.getDay()) {// 如果修改完后对应的月份和天未变
			imglist.set(position, localEditImage);
			events.setLocalEditImages(imglist);
			PhotoUploadProcessActivity.setEvents(events);
		}
		else {// 删除时间与原时间不匹配的本地图片，在后来的事件中重建日志
			imglist.remove(position);
			if (imglist.size() == 0)
				PhotoUploadProcessActivity.deleteEvents(events);
			else {
				events.setLocalEditImages(imglist);
				events.setAmount(imglist.size());
				PhotoUploadProcessActivity.setEvents(events);
			}
			PhotoUploadProcessActivity.addLocalEditImage(localEditImage);
		}
		finish();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
