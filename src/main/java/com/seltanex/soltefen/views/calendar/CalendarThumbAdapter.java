package com.seltanex.soltefen.views.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.CalendarHelper;
import com.seltanex.soltefen.imageLoader.ImageLoaderHelper;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;

/**
 * The strip of page thumbnails under the calendar pager: one calendar_list_item per CalendarInfo,
 * showing that page's photo. The upload wheel and failure icon start hidden; CalendarActivity
 * shows them per row while a page's photo uploads.
 */
class CalendarThumbAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private CalendarInfo[] mCalendarInfos;

    public CalendarThumbAdapter(LayoutInflater inflater) {
        mInflater = inflater;
    }

    /**
     * Keeps the activity's array (not a copy); the caller refreshes the list.
     */
    public void setCalendarInfos(CalendarInfo[] calendarInfos) {
        mCalendarInfos = calendarInfos;
    }

    /**
     * Puts the new photo on the page, so a later rebind of that row shows it.
     */
    public void changePhoto(int position, Photo photo) {
        if (mCalendarInfos != null && position >= 0 && position < mCalendarInfos.length) {
            mCalendarInfos[position].photo = photo;
        }
    }

    @Override
    public int getCount() {
        return mCalendarInfos == null ? 0 : mCalendarInfos.length;
    }

    @Override
    public CalendarInfo getItem(int position) {
        return mCalendarInfos[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.calendar_list_item, parent, false);
            view.findViewById(R.id.progress_wheel).setVisibility(View.INVISIBLE);
            view.findViewById(R.id.icon_calendar_upload_failed).setVisibility(View.INVISIBLE);
        }
        ImageView thumb = (ImageView) view.findViewById(R.id.calendar_thumb);
        Photo photo = getItem(position).photo;
        if (photo != null && photo.picture != null) {
            ImageLoaderHelper.getInstance().show(CalendarHelper.getPhotoUri(photo), thumb);
        } else {
            thumb.setImageDrawable(null);
        }
        return view;
    }
}
