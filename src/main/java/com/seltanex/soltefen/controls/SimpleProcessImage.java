/*
 * Shows one item of a photo upload list: a thumbnail, a duration label for videos and a private
 * marker, all filled by setImageInfo from a LocalEditImage. How the private state shows depends on
 * the static PhotoUploadProcessActivity.privateStatus flag. When it is set, the whole item gets a
 * marked background; otherwise a separate icon is shown. onTouch gives pressed feedback by
 * swapping that same background, so it reads the isPrivate value stored by the last setImageInfo
 * call.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.ImageRemoteLoader.ImageData;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.LocalEditImage;
import com.seltanex.soltefen.views.PhotoUploadProcessActivity;

public class SimpleProcessImage extends LinearLayout implements OnTouchListener {

	ImagePlus image;
	ImageView imagePrivate;
	TextView tvDuration;
	TextView tvAge;
	View imageBg;
	private int group;
	/**
	 * Copied from the last non-null LocalEditImage, and keeps its old value when setImageInfo
	 * receives null.
	 */
	private boolean isPrivate;

	public int getGroup() {
		return group;
	}

	public SimpleProcessImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.photo_upload_uploadprogress_item, this, true);
		setGravity(Gravity.CENTER_VERTICAL);
		image = (ImagePlus) findViewById(R.id.img);
		imagePrivate = (ImageView) findViewById(R.id.imgPrivate);
		tvDuration = (TextView) findViewById(R.id.tvDuration);
		imageBg = (View) findViewById(R.id.imageBg);
		setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Returning true below consumes every event, so clicks only happen through the explicit
		// performClick on ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if(PhotoUploadProcessActivity.privateStatus&&isPrivate){
				imageBg.setBackgroundResource(R.drawable.mark_privaye_pressed);
			}else{
				imageBg.setBackgroundColor(Global.getColor(R.color.dark_alpha));
			}
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {

		} else {
			// Any action other than DOWN and MOVE, such as CANCEL, restores the resting
			// background; only UP also raises a click.
			if(PhotoUploadProcessActivity.privateStatus&&isPrivate){
				imageBg.setBackgroundResource(R.drawable.mark_privaye_normal);
			}else{
				imageBg.setBackgroundColor(Global.getColor(R.color.transparent));
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				this.performClick();
				if(PhotoUploadProcessActivity.privateStatus&&isPrivate){
					imageBg.setBackgroundResource(R.drawable.mark_privaye_normal);
				}else{
					imageBg.setBackgroundColor(Global.getColor(R.color.transparent));
				}
			}
		}

		return true;
	}

	@SuppressWarnings("deprecation")
	public void setImageInfo(PhotoUploadProcessActivity activity,
                             LocalEditImage imageData) {
		// Null hides the item with INVISIBLE rather than GONE, so it still takes its place in the
		// layout.
		if (imageData == null) {
			setVisibility(View.INVISIBLE);
		} else {
			isPrivate = imageData.getPrivateFlag();
			setVisibility(View.VISIBLE);
			image.setLocalImageDrawable(activity.getLocalClassName(),
					new ImageData(imageData.getImageid(), imageData.getPath(), imageData
							.getOrientation(), imageData.isVideo()));
			if (imageData.isVideo()) {
				tvDuration.setVisibility(View.VISIBLE);
				tvDuration.setText(DateHelper.getDurationFromMill(imageData
						.getDuration()));
			} else {
				tvDuration.setVisibility(View.GONE);
			}

			// With privateStatus on, the icon is hidden and privacy is shown by the background
			// instead; with it off, the background is not touched here.
			if (PhotoUploadProcessActivity.privateStatus) {
				imagePrivate.setVisibility(View.GONE);
				if (imageData.getPrivateFlag()){
					imageBg.setBackgroundResource(R.drawable.mark_privaye_normal);
				} else {
					imageBg.setBackgroundColor(Global.getColor(R.color.transparent));
				}
			} else {
				if (imageData.getPrivateFlag()){
					imagePrivate.setVisibility(View.VISIBLE);
				} else {
					imagePrivate.setVisibility(View.GONE);
				}
			}
		}
	}
}
