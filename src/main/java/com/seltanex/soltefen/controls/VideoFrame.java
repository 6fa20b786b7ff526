/*
 * Shows one video moment in a list: a scaled thumbnail, caption, date, creator and duration. The
 * first setContent sizes the thumbnail from the moment's aspect ratio and passes the rest to the
 * second, which fills the labels and starts a thumbnail load. Loading is skipped while
 * MomentListAdapter reports a fling. A finished load with result 1 calls refreshImage, which loads
 * again unless the image's tag has become true.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageRemoteLoader.ImageFetcher;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.adapters.MomentListAdapter;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.Moment;
import com.seltanex.soltefen.models.RelationshipModel;

import com.seltanex.soltefen.helper.StringHelper;

public class VideoFrame extends RelativeLayout {

	public static final int HOME_DISPLAY = 0;

	public static final int HOME_EMPTY_DISPLAY = 2;

	protected ImagePlus img;

	private TextView tvCaption, tvTime, tvVideoTime;

	private TextView imgBy;

	protected int orien;

	protected String photoUrl;

	protected String className;

	protected long androidId;

	/**
	 * Target size of the thumbnail in pixels; both are 0 until the first setContent, which makes
	 * loading fall back to width only.
	 */
	protected int width;
	protected int height;

	public VideoFrame(Context context) {
		this(context, null);
	}

	public VideoFrame(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.video_frame, this, true);

		img = (ImagePlus) findViewById(R.id.img);
		tvCaption = (TextView) findViewById(R.id.tvCaption);
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvVideoTime = (TextView) findViewById(R.id.tvVideoTime);
		imgBy = (TextView) findViewById(R.id.imgBy);

		img.setOnLoadCompleteListener(new ImageFetcher.OnLoadCompleteListener() {
			@Override
			public void onComplete(int result, Bitmap resultBmp) {
				switch (result) {
				case 1: {
					if (photoUrl != null)
						refreshImage(true);
				}
					break;

				default:
					break;
				}

			}
		});

	}

	public void setContent(String className, Moment moment) {
		this.className = className;
		this.orien = moment.getorientation();
		this.androidId = moment.getLocalId();

		width = Global.getVIDEO_MAX_WIDTH();
		// Keeps the aspect ratio at the maximum video width, rounding up: with a maximum of 600
		// and a 1280 by 720 moment, 720 * 600 / 1280 = 337.5 becomes 338.
		height = (int) Math
				.ceil((double) moment.getHeight()
						* ((double) Global.getVIDEO_MAX_WIDTH() / (double) moment
								.getWidth()));
		// Clears the previous thumbnail so the old picture is not shown while the new one loads.
		img.setImageDrawable(null);
		ViewHelper.setViewWHByRelativeLayout(img, width, height);

		setContent(Global.currentBaby, moment.getContent(),
				moment.getDescription(), moment.getMonths(), moment.getDays(),
				moment.getRelationship(), moment.getDuration());
	}

	public void setContent(Baby mBaby, String photoURL, String descr,
			int months, int days, RelationshipModel createdBy, long videoTime) {

		this.photoUrl = photoURL;

		// Resetting the tag to false lets refreshImage reload for this new content.
		img.setTag(false);
		// The duration is in seconds and is turned into milliseconds, so 75 gives 75000; zero or
		// less shows a placeholder.
		if (videoTime > 0)
			tvVideoTime.setText(DateHelper
					.getDurationFromMill(videoTime * 1000));
		else
			tvVideoTime.setText("--:--");

		String caption = StringHelper.replaceEnter(descr);
		if (TextUtils.isEmpty(caption))
			tvCaption.setVisibility(View.GONE);
		else {
			tvCaption.setVisibility(View.VISIBLE);
			tvCaption.setText(caption);
		}

		setImageDrawableByUrl(true);

		tvTime.setText(DateHelper.ymddayFromMD(months, days));

		ViewHelper.setByImage(imgBy, createdBy);
	}

	protected void setImageDrawableByUrl(boolean compress) {
		try {
			if (!MomentListAdapter.getFlingFlag()) {
				// Without a known size or URL, only the maximum width is passed.
				if (height == 0 || width == 0 || photoUrl == null)
					img.setImageDrawableForPhotoFrame(className, photoUrl,
							Global.getVIDEO_MAX_WIDTH(), true);
				else
					img.setImageDrawableForPhotoFrame(className, photoUrl,
							width, height, true);
			}
		} catch (Exception e) {
			Log.w("VideoFrame", "Failed to load video thumbnail", e);
		}
	}

	public void refreshImage(boolean compress) {
		if (img.getTag() == null || !(Boolean) img.getTag())
			setImageDrawableByUrl(compress);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
