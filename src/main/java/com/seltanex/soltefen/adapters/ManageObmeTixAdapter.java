package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.EventType;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Whisper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Grid adapter for managing posts, in which position 0 is an "add" tile and position p shows list
 * item p-1. Each row is inflated once with a holder whose item and add layouts are both set to one
 * computed height. Recycled rows are rebound by switching which layout is visible. Item rows load
 * a cover picture, or the whisper's picture as a fallback, and then fill in the duration badge,
 * the private icon, a summary title and a relation-and-date line.
 */
public class ManageObmeTixAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<ObmeTix> mList;
	private int mWhisperHeight;

	public ManageObmeTixAdapter(Context mContext, List<ObmeTix> mList) {
		this.mContext = mContext;
		this.mList = mList;
		mLayoutInflater = LayoutInflater.from(mContext);
		// Tile height is half the screen width less 15dp. For example, 1080px wide with 15dp equal
		// to 45px gives (1080-45)/2 = 517px.
		mWhisperHeight = (Global.widthPixels - Global.dpToPx(15)) / 2;
	}

	public void setDataList(List<ObmeTix> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// The extra row is the add tile, so a null list still yields that single tile.
		return this.mList != null ? this.mList.size() + 1 : 1;
	}

	@Override
	public Object getItem(int position) {
		// Items are reached only through getView, so getItem returns null and getItemId returns 0
		// for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHelper vHelper = null;

		if (convertView == null) {

			vHelper = new ViewHelper();

			convertView = mLayoutInflater.inflate(
					R.layout.manage_tc_fragment_item, null);

			vHelper.addRL = (RelativeLayout) convertView
					.findViewById(R.id.manage_fragment_addRL);
			vHelper.itemRL = (RelativeLayout) convertView
					.findViewById(R.id.manage_fragment_itemRL);
			vHelper.imgBG = (ImageView) convertView
					.findViewById(R.id.manage_fragment_imgBG);
			vHelper.privateIcon = (ImageView) convertView
					.findViewById(R.id.manage_fragment_privateIcon);
			vHelper.videoTxt = (TextView) convertView
					.findViewById(R.id.manage_fragment_videoTxt);
			vHelper.title = (TextView) convertView
					.findViewById(R.id.manage_fragment_titleTV);
			vHelper.time = (TextView) convertView
					.findViewById(R.id.manage_fragment_timeTV);

			// The same layout params object, with the tile height, is given to both the item and
			// the add layouts, so the two are always the same height.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) vHelper.itemRL
					.getLayoutParams();
			linearParams.height = mWhisperHeight;
			vHelper.itemRL.setLayoutParams(linearParams);
			vHelper.addRL.setLayoutParams(linearParams);

			convertView.setTag(vHelper);
		} else {
			vHelper = (ViewHelper) convertView.getTag();
		}

		if (position == 0) {
			vHelper.addRL.setVisibility(View.VISIBLE);
			vHelper.itemRL.setVisibility(View.GONE);
		} else {
			vHelper.addRL.setVisibility(View.GONE);
			vHelper.itemRL.setVisibility(View.VISIBLE);

			// Subtracting one skips the add tile at position 0.
			ObmeTix whisper = mList.get(position - 1);
			// Clearing the image first stops a recycled row from showing the previous item's
			// picture while the new one loads.
			vHelper.imgBG.setImageBitmap(null);
			String photoUrl = whisper.getCoverPicture();
			// The whisper's path is used only when the cover is null. An empty cover string is
			// kept and then falls through to the sound image or a blank image.
			if(photoUrl == null) {
				Whisper w = whisper.getWhisper();
				if(w!=null)
					photoUrl = w.getLoadPicturePath(Global.widthPixels);
			}

			if(!TextUtils.isEmpty(photoUrl)) {
				ImageLoader.getInstance().displayImage(photoUrl,
						vHelper.imgBG);
			} else if(whisper.getObmeTixType() == EventType.AUDIO) {
				vHelper.imgBG.setImageResource(R.drawable.image_sound);
			} else {
				vHelper.imgBG.setImageBitmap(null);
			}
			
			// Any post with a duration shows the badge. Audio posts get the sound icon and all
			// other types get the video icon.
			if (whisper.duration != null) {
				
				if(whisper.getObmeTixType() == EventType.AUDIO) {
					Drawable drawable = mContext.getResources().getDrawable(
							R.drawable.icon_sign_sound);

					// setCompoundDrawables uses the drawable's own bounds, so they are set to its
					// minimum size first. Without this the icon would not be drawn.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					vHelper.videoTxt.setCompoundDrawables(drawable, null, null, null);
				} else {
					Drawable drawable = mContext.getResources().getDrawable(
							R.drawable.icon_sign_video);
	
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					vHelper.videoTxt.setCompoundDrawables(drawable, null, null, null);
				}
				vHelper.videoTxt.setText(whisper.getVideoTimeFormat());
				vHelper.videoTxt.setVisibility(View.VISIBLE);
			} else {
				vHelper.videoTxt.setVisibility(View.GONE);
			}

			// Only the privacy value "myself" shows the private icon.
			if ("myself".equals(whisper.privacy)) {
				vHelper.privateIcon.setVisibility(View.VISIBLE);
			} else {
				vHelper.privateIcon.setVisibility(View.GONE);
			}
			vHelper.title.setText(StringHelper.getObmeTixDetail(whisper, true));
			// The line reads as the relation label, a space, and then the creation date in
			// yyyy.MM.dd form.
			vHelper.time.setText(StringHelper.getRelationVisibleByKey(whisper.relation) + " " + DateFormat.format("yyyy.MM.dd", whisper.created_at));
		}

		return convertView;
	}

	/**
	 * Holder created once for each inflated row and stored in its tag, so findViewById is not
	 * repeated when the row is recycled.
	 */
	private class ViewHelper {
		RelativeLayout addRL;
		RelativeLayout itemRL;

		ImageView imgBG;
		ImageView privateIcon;
		TextView videoTxt;
		TextView title;
		TextView time;
	}
}
