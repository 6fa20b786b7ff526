/*
 * Adapter that shows NMoment items as gallery thumbnails. It loads each small-width picture
 * through ImageLoaderHelper and marks videos with a play button.
 */
package com.seltanex.soltefen.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

import java.util.List;

public class CommentGalleryAdapter extends BaseAdapter {
	private List<NMoment> list;
	ActivityBase activity;
	private LayoutInflater inflater;

	public CommentGalleryAdapter(ActivityBase activity, List<NMoment> list){
		this.list = list;
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the NMoment, so callers that need the item must index
		// their own list.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View Convert, ViewGroup parent) {
		ImagePlus img;
		// A new row stores its ImagePlus in the view tag, and recycled rows read it back instead
		// of searching the layout again.
		if(Convert==null)
		{
			Convert = inflater.inflate(R.layout.comment_gallery_item, null);
			img = (ImagePlus)Convert.findViewById(R.id.img);
			Convert.setTag(img);
		}
		else
			img = (ImagePlus)Convert.getTag();
		// The video button shows only for real videos; a video flagged as a fake picture appears
		// as a plain image.
		if(list.get(position).isVideo() && !list.get(position).isFakePicture())
			Convert.findViewById(R.id.videoViewBtn).setVisibility(View.VISIBLE);
		else
			Convert.findViewById(R.id.videoViewBtn).setVisibility(View.GONE);
		String imgUrl = list.get(position).getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
		ImageLoaderHelper.getInstance().show(imgUrl, img);
		return Convert;
	}
}
