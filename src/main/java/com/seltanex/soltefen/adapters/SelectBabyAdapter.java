/*
 * Shows babies as avatar-and-name rows for a selection list, reading each row straight from the
 * given list, so position, item and id all refer to the same index. Rows are inflated once, then
 * recycled through a ViewHolder kept in the view's tag.
 */
package com.seltanex.soltefen.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.controls.ImagePlus;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.Baby;

import java.util.List;

public class SelectBabyAdapter extends BaseAdapter {
	/**
	 * Held by reference, so changes to the caller's list appear on the next redraw; getCount reads
	 * its size, so it must not be null.
	 */
	private List<Baby> babyList;
	private LayoutInflater inflater;
	private Context context;

	public SelectBabyAdapter(Context context, List<Baby> babyList) {
		this.babyList = babyList;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return babyList.size();
	}

	@Override
	public Object getItem(int position) {
		return babyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Baby b = babyList.get(position);
		ViewHolder holder;
		if(convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent means the root's layout parameters from the XML are not
			// applied.
			convertView = inflater.inflate(R.layout.dialog_select_baby_item, null);
			holder.imgAvatar = (ImagePlus) convertView.findViewById(R.id.imgAvatar);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Avatar and name are set on every call, since a recycled row still shows its previous
		// baby.
		ViewHelper.showBabyCircleAvatar(b, holder.imgAvatar);
		holder.tvName.setText(b.getDisplayName());
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	class ViewHolder{
		ImagePlus imgAvatar;
		TextView tvName;
		RelativeLayout layout;
	}
}
