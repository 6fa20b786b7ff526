/*
 * Supplies the calendar pager with page fragments, handing each page the same pixel size, baby id
 * and template together with its own entry from the shared CalendarInfo array.
 */
package com.seltanex.soltefen.views.calendar;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltanex.soltefen.server.model.AlbumTemplate;
import com.seltanex.soltefen.repository.server.model.CalendarInfo;
import com.seltanex.soltefen.repository.server.model.Photo;

/**
 * One CalendarPageFragment per CalendarInfo. A state pager adapter destroys off-screen fragments and
 * builds them again through getItem.
 */
class CalendarFragmentAdapter extends FragmentStatePagerAdapter {

	/**
	 * Holds the caller's array by reference rather than a copy, so changePhoto also changes the
	 * objects the caller sees.
	 */
	private CalendarInfo[] mCalendarInfos;
	private String mBabyId;
	private int mWidth;
	private int mHeight;
	private AlbumTemplate mTemplate;

	public CalendarFragmentAdapter(FragmentManager fm, int width, int height, CalendarInfo[] calendarInfos, String babyId, AlbumTemplate template) {
		super(fm);
		mWidth = width;
		mHeight = height;
		mCalendarInfos = calendarInfos;
		mBabyId = babyId;
		mTemplate = template;
	}
	
	/**
	 * Updates only the stored entry, so an existing page keeps its photo and a page rebuilt later
	 * by getItem receives the new one through newInstance; position must lie in 0..length-1.
	 */
	public void changePhoto(int position, Photo photo) {
		mCalendarInfos[position].photo = photo;
	}

	@Override
	public Fragment getItem(int i) {
		return CalendarPageFragment.newInstance(i, mWidth, mHeight, mCalendarInfos[i], mBabyId, mTemplate);
	}

	@Override
	public int getCount() {
		return mCalendarInfos.length;
	}
}
