/*
 * Edit card for one photo or video moment before posting. setContent binds an NMoment and fills
 * the caption, the taken date, the privacy row and the image preview. Rotate taps change a local
 * orientation, and the privacy toggle writes straight into the moment. getLocalEditImage then
 * copies caption, date, baby age and orientation back into that same object. setContent must run
 * before any click handler or getLocalEditImage, because they all read localEditImage.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;

import java.util.Calendar;
import java.util.Date;

import me.garvanor.foundation.helper.Util;
import velvenor.freedom.os.io.FileUtils;

public class PostPhoto extends RelativeLayout implements View.OnClickListener{


	private Context context;
	private NMoment localEditImage;
	private ImagePlus image;
	private TextView datepicker;
	private EditText editdes;
	private ImageView btnRotateClock;
	private ImageView btnRotateCounter;
	private ImageView imgVideoOverlay;

	/**
	 * Taken date shown on the date button; setContent and the date dialog replace it, and
	 * getLocalEditImage reads it.
	 */
	private Date takenAt = new Date();
	private DateSelectDialog dlgTakenAt;
	/**
	 * Accumulated rotation in degrees, kept without wrapping: two clockwise taps from 0 give 180,
	 * and one counter-clockwise tap from 0 gives -90.
	 */
	private int orientation;

	private ImageView imgPrivate;
	private TextView tvPrivateFir;
	private TextView tvPrivateSec;

	private View.OnClickListener onBtnPrivateClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Flips the current state: for a moment that is private now, setPublic(false) switches
			// the row and the moment to public.
			setPublic(!localEditImage.isPrivate());
		}
	};

	private long babyId;
	private Baby baby;

	public PostPhoto(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		init();
	}

	public PostPhoto(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init();
	}

	public PostPhoto(Context context){
		super(context);
		this.context=context;
		init();
	}

	private void init() {

		// The baby is captured once, at construction, from the global current selection; later
		// changes to that selection don't reach this view.
		babyId = Global.currentBabyId;
		baby = Global.currentBaby;

		LayoutInflater.from(context).inflate(R.layout.postphoto,this,true);

		image= (ImagePlus) findViewById(R.id.img);
		imgVideoOverlay = (ImageView) findViewById(R.id.imgVideoOverlay);
		datepicker= (TextView) findViewById(R.id.btnDateTaken);
		editdes= (EditText) findViewById(R.id.txtDescription);

		imgPrivate = (ImageView)findViewById(R.id.imgPrivateIcon);
		tvPrivateFir = (TextView)findViewById(R.id.tvPrivateFir);
		tvPrivateSec = (TextView)findViewById(R.id.tvPrivateSec);

		editdes.setFilters(new InputFilter[]{new InputFilter.LengthFilter(255)});

		datepicker.setOnClickListener(this);

		btnRotateClock = (ImageView)findViewById(R.id.btnRotateClock);
		btnRotateClock.setOnClickListener(onBtnRotateClicked);
		btnRotateCounter = (ImageView)findViewById(R.id.btnRotateCounterClock);
		btnRotateCounter.setOnClickListener(onBtnRotateClicked);

		findViewById(R.id.layoutPrivateContainer).setOnClickListener(onBtnPrivateClicked);
	}

	public void setContent(String name, NMoment editImage,View.OnClickListener deleteListener){
		findViewById(R.id.imgDelete).setOnClickListener(deleteListener);
		localEditImage=editImage;
		orientation = editImage.orientation;
		// The cursor goes to the end of any existing caption; a null or empty caption leaves the
		// field as the layout set it.
		if(!Util.isNullOrEmpty(editImage.content)){
			editdes.setText(editImage.content);
			editdes.setSelection(editImage.content.length());
		}
		if(editImage.isVideo()){
			findViewById(R.id.layoutImg).setBackgroundResource(R.drawable.transparent);
			imgVideoOverlay.setVisibility(VISIBLE);
		}
		else {
			findViewById(R.id.layoutImg).setBackgroundResource(R.drawable.photo_edit_frame);
			imgVideoOverlay.setVisibility(GONE);
		}

		takenAt = new Date(editImage.taken_at_gmt);
		initEditBitmap(editImage);

		orientation = editImage.orientation;
		ImageLoaderHelper.getInstance().show(editImage.local_res_path, image);

		datepicker.setText(DateHelper.getDateAndYearString(R.string.btn_taken_at_photo, babyId, takenAt));


		// This shows the moment's existing privacy and rewrites the same value back into it.
		setPublic(editImage.isPrivate());
	}

	private void initEditBitmap(NMoment editImage){
		String path = editImage.getPicture();
		try{
			String mimiType= FileUtils.getMimeType(path);
			// GIFs and videos get no rotate buttons or divider, plus a media-specific caption
			// hint; other types show both rotate buttons.
			if(mimiType.endsWith("gif") || editImage.isVideo()){
				btnRotateClock.setVisibility(GONE);
				btnRotateCounter.setVisibility(GONE);
				findViewById(R.id.dividerVerticalRotate).setVisibility(GONE);
				if (editImage.isVideo()) {
					editdes.setHint(R.string.label_add_video_caption);
				} else {
					editdes.setHint(R.string.label_add_photo_caption);
				}
			}
			else{
				btnRotateClock.setVisibility(VISIBLE);
				btnRotateCounter.setVisibility(VISIBLE);
			}
		}catch(Exception e){

		}	
	}

	/**
	 * 返回本地编辑过的图片实体
	 */
	public NMoment getLocalEditImage(){
		String des= editdes.getText().toString();
		if (Util.isNullOrEmpty(des)){
			des = "";
			// An empty or null caption is stored as "".
			localEditImage.content=des;
		}
		else if(des.length()>255){
			ViewHelper.showToast(context, R.string.prompt_description_too_long);
		}
		else{
			localEditImage.content=des;
		}

		localEditImage.taken_at_gmt = takenAt.getTime();

		// Age at the taken date is split so that gap[0]*12 + gap[1] becomes months and gap[2]
		// becomes days; for example {1, 3, 5} gives months = 15 and days = 5. This needs a
		// non-null baby with a birthday.
		int[] gap = DateHelper.getYMD(baby.getBirthday(), takenAt);
		localEditImage.days = gap[2];
		localEditImage.months = gap[0] * 12 + gap[1];

		localEditImage.orientation = orientation;

		return localEditImage;
	}

	private void rotateBitmap(int degree) {
		orientation += degree;
		// Only the stored orientation changes here; the preview is reloaded from the same local
		// path.
		ImageLoaderHelper.getInstance().show(localEditImage.local_res_path, image);
	}

	/**
	 * pri means private: true selects the private icon, texts and dark-blue colour, and false
	 * selects the public ones in light gray; each branch then records the matching privacy
	 * constant on the moment.
	 */
	private void setPublic(boolean pri) {
		if(!pri)
		{
			imgPrivate.setImageResource(R.drawable.ic_public);
			tvPrivateFir.setText(R.string.rdo_visibility_public);
			tvPrivateFir.setTextColor(Global.getColor(R.color.soltefen_txt_lightGray));
			tvPrivateSec.setTextColor(Global.getColor(R.color.soltefen_txt_lightGray));
			tvPrivateSec.setText(R.string.rdo_visibility_public_msg);
			localEditImage.setPrivacy(pri ? NMoment.PRIVACY_PRIVATE : NMoment.PRIVACY_PUBLIC);
		}
		else
		{
			imgPrivate.setImageResource(R.drawable.ic_private);
			tvPrivateFir.setText(R.string.rdo_visibility_private);
			tvPrivateSec.setText(R.string.rdo_visibility_private_msg);
			tvPrivateFir.setTextColor(Global.getColor(R.color.soltefen_txt_drakBlue));
			tvPrivateSec.setTextColor(Global.getColor(R.color.soltefen_txt_drakBlue));
			localEditImage.setPrivacy(pri ? NMoment.PRIVACY_PRIVATE : NMoment.PRIVACY_PUBLIC);
		}
	}

	private View.OnClickListener onBtnRotateClicked = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clockwise adds 90 and the counter-clockwise button adds -90.
			rotateBitmap( (view.getId() == R.id.btnRotateClock) ? 90 : -90 );
		}
	};

	private View.OnClickListener onDateSet = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The dialog's confirm path: take its date, close it, then redraw the button text and
			// validity colour.
			takenAt = dlgTakenAt.getDateSelected();
			dlgTakenAt.dismiss();

			refreshTakenAt();
		}
	};


	@Override
	public void onClick(View view) {

		//日期选择
		if(view.getId()==datepicker.getId())
		{
			// The date dialog is created lazily, seeded with takenAt at that moment, and reused
			// for every later tap.
			if(dlgTakenAt == null) {

				Calendar c = Calendar.getInstance();
				c.setTime(takenAt);
				dlgTakenAt=new DateSelectDialog(context, R.style.theme_dialog_transparent2, c, onDateSet,babyId);
			}

			dlgTakenAt.show();
		}

	}

	private void refreshTakenAt(){
		datepicker.setText(DateHelper.getDateAndYearString(R.string.btn_taken_at_photo, babyId, takenAt));

		if(baby != null)
		{
			// Month indexes (years since 1900 × 12 + month) are compared with a 10-month margin.
			// For a March 2020 birthday (1442), May 2019 gives 1428+4+10 = 1442 and passes, while
			// April 2019 gives 1441 and is flagged.
			boolean beforeBirthday = takenAt.getYear() * 12 + takenAt.getMonth() + 10 < baby.getBirthday().getYear() * 12 + baby.getBirthday().getMonth();
			if(beforeBirthday || DateHelper.isAfterToday(takenAt))
			{
				// A doubtful date, before that window or after today, gets a "?" suffix and red
				// text; valid dates turn dark gray again.
				datepicker.append("?");
				datepicker.setTextColor(getResources().getColor(R.color.soltefen_red));
			}
			else
				datepicker.setTextColor(getResources().getColor(R.color.soltefen_txt_drakGray));
		}
	}
}
