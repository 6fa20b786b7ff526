/*
 * Binds deleted moments into rows for a recycle-bin list. Text moments show their content. Picture
 * and video moments show a small thumbnail, and videos also show a duration. Every row shows when
 * the moment was taken, who deleted it and when. Selection lives outside the adapter in the shared
 * checkedIds vector, and each row's check box only mirrors whether the moment's id is in it.
 * Clicks on the text or thumbnail go to the caller's listener, which finds the item through the
 * position tags set here.
 */
package com.seltanex.soltefen.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.models.NMomentDeleted;

import java.util.List;
import java.util.Vector;

public class RecyledBinAdapter extends BaseAdapter
{
	private View.OnClickListener listener;
	private List<NMomentDeleted> momentList;
	/**
	 * Shared with the caller and only read here, so after the selection changes the list must be
	 * redrawn to update the check boxes.
	 */
	private Vector<String> checkedIds;
	private LayoutInflater inflater;
	
	public RecyledBinAdapter(Activity context,View.OnClickListener listener, List<NMomentDeleted> momentList, Vector<String> checkedIds)
	{
		this.momentList = momentList;
		this.checkedIds = checkedIds;
		this.listener = listener;
		inflater = context.getLayoutInflater();
	}
	
	@Override
	public int getCount() 
	{
		return momentList.size();
	}

	@Override
	public Object getItem(int arg0) 
	{
		return momentList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) 
	{
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder h = new ViewHolder();
		View v = null;
		NMomentDeleted nm = momentList.get(position);
		
		if(convertView == null)
		{
			// Inflated against the parent without attaching, so the parent's layout params apply
			// to the row.
			v = inflater.inflate(R.layout.rubbishbin_item, parent,false);
			h.tvDiary = (TextView)v.findViewById(R.id.tvDiary);
			h.layoutPicture = (RelativeLayout)v.findViewById(R.id.layoutPicture);
			h.imgContent = (ImageView)v.findViewById(R.id.imgContent);
			h.tvDuration = (TextView)v.findViewById(R.id.tvDuration);
	
			h.tvTakenAt = (TextView)v.findViewById(R.id.tvTakenAt);
			h.tvDeletedBy = (TextView)v.findViewById(R.id.tvDeletedBy);
			h.tvDeletedAt = (TextView)v.findViewById(R.id.tvDeletedAt);
			h.cbFrame = (CheckBox)v.findViewById(R.id.cbFrame);
			
			v.setTag(h);
		}
		else 
		{
			h = (ViewHolder)convertView.getTag();
			v = convertView;
			v.setTag(h);
		}

		// Both branches set visibility both ways because a recycled row may have shown the other
		// kind of moment.
		if(nm.isText()) 
		{
			h.tvDiary.setVisibility(View.VISIBLE);
			h.layoutPicture.setVisibility(View.GONE);
			h.tvDiary.setText(nm.content);
			h.tvTakenAt.setText(Global.getString(R.string.label_rubbish_taken_at_diary, DateHelper.getYYYYMMDDFormat(nm.getTaken_at_gmt())));
		} else 
		{
			h.tvTakenAt.setText(Global.getString(R.string.label_rubbish_taken_at_image, DateHelper.getYYYYMMDDFormat(nm.getTaken_at_gmt())));
			h.tvDiary.setVisibility(View.GONE);
			h.layoutPicture.setVisibility(View.VISIBLE);
			
			String str = nm.getPicture(ImageLoaderHelper.IMG_WIDTH_SMALL);
			ImageLoaderHelper.getInstance().show(str,h.imgContent);
			
			if(nm.isVideo()) 
			{
				// duration is in seconds and converted to milliseconds before formatting, so 75
				// becomes 75000. A zero or negative value shows a placeholder instead.
				if(nm.duration > 0)
					h.tvDuration.setText(DateHelper.getDurationFromMill(nm.duration * 1000L));
				else
					h.tvDuration.setText("..:..");
				
				h.tvDuration.setVisibility(View.VISIBLE);
			}
			else 
			{
				h.tvDuration.setVisibility(View.GONE);
			}
		}

		// These position tags let the shared listener find the moment: the text view uses its
		// plain tag and the image uses the itemIcon key.
		h.tvDiary.setTag(position);
		h.imgContent.setTag(R.id.itemIcon, position);
		h.tvDiary.setOnClickListener(listener);
		h.imgContent.setOnClickListener(listener);
		h.tvDeletedAt.setText(Global.getString(R.string.label_rubbish_deleted_at,DateHelper.getYYYYMMDDFormat(nm.deleted_at.getTime())));
		h.tvDeletedBy.setText(Global.getString(R.string.label_rubbish_deleted_by,nm.deleted_by));
		// Set on every bind so a recycled row never keeps the previous item's check state.
		h.cbFrame.setChecked(checkedIds.contains(nm.id));
		return v;
	}

	class ViewHolder
	{
		TextView tvDiary;
		RelativeLayout layoutPicture;
		ImageView imgContent;
		TextView tvDuration;
		
		TextView tvTakenAt;
		TextView tvDeletedBy;
		TextView tvDeletedAt;
		CheckBox cbFrame;
	}
}
