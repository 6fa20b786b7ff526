/*
 * Square cell of an upload queue showing a picture, a text entry, a video or an audio item.
 * setImageInfo stores the item and its group and calls refresh, which picks one of three inner
 * layouts by the item's type and loads a thumbnail only when refreshImage is true. For video and
 * audio it also fills the duration label. Each shown item is stored as a tag with the click
 * listener, so the handler can find it. onMeasure forces the cell and each child to one fixed
 * square size.
 */
package com.seltanex.soltefen.controls;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.VideoHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.upload.impl.UploadFileInterface;

public class SimpleQueueImage extends LinearLayout {
	/**
	 * A quarter of the screen width after 26dp are taken off, e.g. a 1080 px screen at density 3
	 * gives (1080 - 78) / 4 = 250 px; computed once when the class loads, so DeviceUtils must know
	 * the screen width by then.
	 */
	private static final int THUMB_WIDTH = (DeviceUtils.screenWPixels - DeviceUtils.dpToPx(26))/4;
	private RelativeLayout imageLayout;
	private TextView tvDuration;
	private ImageView image;
	private RelativeLayout videoLayout;
	private ImageView video;
	private RelativeLayout diaryLayout;
	private TextView diary;

	private UploadFileInterface moment;
	/**
	 * Group index of the item, returned by getGroup.
	 */
	private int group;
	/** Whether this item shows an entry of the "uploaded" list. */
	private boolean uploaded;

	public int getGroup() {
		return group;
	}

	public SimpleQueueImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.photo_upload_uploadqueue_item, this, true);
		setGravity(Gravity.CENTER_VERTICAL);

		imageLayout = (RelativeLayout) this.findViewById(R.id.layoutImage);
		tvDuration = (TextView)this.findViewById(R.id.tvDuration);
		image = (ImageView) this.findViewById(R.id.uploadqueue_img);
		videoLayout = (RelativeLayout) this.findViewById(R.id.layoutVideo);
		video = (ImageView) this.findViewById(R.id.video);
		diaryLayout = (RelativeLayout) this.findViewById(R.id.layoutDiary);
		diary = (TextView) this.findViewById(R.id.tvDiary);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The parent's measure specs are ignored, and every child is measured exactly at the same
		// square size.
		setMeasuredDimension(THUMB_WIDTH, THUMB_WIDTH);

		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(THUMB_WIDTH, MeasureSpec.EXACTLY));
		}
	}
	
	/**
	 * As below; an item of the "uploaded" list shows its server picture, since its local file
	 * may be gone.
	 */
	public void setImageInfo(OnClickListener l, UploadFileInterface moment, int group, int position, boolean uploaded){
		// The flag is kept for later calls of the four-argument overload, which never resets it.
		this.uploaded = uploaded;
		setImageInfo(l, moment, group, position);
	}

	public void setImageInfo(OnClickListener l, UploadFileInterface moment, int group, int position){
		this.moment = moment;
		this.group = group;
		// A new item always reloads its thumbnail.
		refresh(l, true);
	}

	public void refresh(OnClickListener l, boolean refreshImage) {
		if(moment == null){
			// INVISIBLE rather than GONE keeps the cell's space in the grid.
			this.setVisibility(View.INVISIBLE);
		}
		else{
			this.setVisibility(View.VISIBLE);
			if (moment.isPicture()) {
				diaryLayout.setVisibility(GONE);
				videoLayout.setVisibility(GONE);
				imageLayout.setVisibility(View.VISIBLE);

				image.setMaxWidth(THUMB_WIDTH);
				if(refreshImage){
					String url;
					// A local picture outside the uploaded list shows its file; otherwise the
					// small server picture is loaded.
					if(moment.isLocal() && !uploaded)
						url = moment.getLocalResPath();
					else
						url = moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
					ImageLoaderHelper.getInstance().resizeAndRotate(url, image, THUMB_WIDTH, THUMB_WIDTH, moment.getOrientation());
				}
				setProcessState(l, moment);
			}
			else if(moment.isText() && moment instanceof NMoment){
				NMoment nMoment = (NMoment) moment;
				imageLayout.setVisibility(GONE);
				videoLayout.setVisibility(GONE);
				diaryLayout.setVisibility(View.VISIBLE);
				diary.setText(nMoment.content);

				setProcessState(l, moment);
			}
			else if(moment.isVideo()){ 
				imageLayout.setVisibility(GONE);
				diaryLayout.setVisibility(GONE);
				videoLayout.setVisibility(View.VISIBLE);

				video.setMaxWidth(DeviceUtils.THUMB_WIDTH);

				// Durations are kept in seconds and scaled to milliseconds, e.g. 75 becomes 75000;
				// a zero or negative value is read from the local file and stored back, and if
				// still not positive the label shows "..:..".
				if(moment.getDduration() > 0){
					tvDuration.setText(DateHelper.getDurationFromMill(moment.getDduration()*1000));
				}
				else {
					long duration = VideoHelper.getVideoInfo(moment.getLocalResPath()).durationS;
					moment.setDduration(duration);
					if (moment.getDduration() > 0)
						tvDuration.setText(DateHelper.getDurationFromMill(duration * 1000));
					else
						tvDuration.setText("..:..");
				}
				tvDuration.setBackgroundResource(R.drawable.bg_video_mark);

				if(refreshImage){
					// A video prefers its local file and falls back to the small server picture.
					String url = !TextUtils.isEmpty(moment.getLocalResPath()) ? moment.getLocalResPath() : moment.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);

					ImageLoaderHelper.getInstance().resize(url, video, THUMB_WIDTH, THUMB_WIDTH);
				}
				setProcessState(l, moment);
			}
			else if(moment.isAudio()){
				// Audio reuses the video layout, with its own marker background and a fixed icon
				// instead of a thumbnail.
				imageLayout.setVisibility(GONE);
				diaryLayout.setVisibility(GONE);
				videoLayout.setVisibility(View.VISIBLE);

				video.setMaxWidth(DeviceUtils.THUMB_WIDTH);

				if(moment.getDduration() > 0){
					// The audio duration is in seconds and scaled to milliseconds, as for video.
					tvDuration.setText(DateHelper.getDurationFromMill(moment.getDduration()*1000));
				}
				else {
					long duration = VideoHelper.getVideoInfo(moment.getLocalResPath()).durationS;
					moment.setDduration(duration);
					if (moment.getDduration() > 0)
						tvDuration.setText(DateHelper.getDurationFromMill(duration * 1000));
					else
						tvDuration.setText("..:..");
				}
				tvDuration.setBackgroundResource(R.drawable.bg_audio_mark);

				if(refreshImage){
					video.setImageResource(R.drawable.av_uploading_audio);
				}
				setProcessState(l, moment);
			}
		}
	}

	private void setProcessState(OnClickListener l, UploadFileInterface moment){
		// The handler reads the item back from this tag; a null item skips this step, so an
		// earlier tag and listener stay on the cell.
		this.setTag(R.id.queue_moment_tag, moment);
		this.setOnClickListener(l);
	}
}
