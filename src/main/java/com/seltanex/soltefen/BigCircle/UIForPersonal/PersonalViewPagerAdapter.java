/*
 * Supplies the pages of the personal pager. Each position gets a new BigCircleMainFragment for
 * userId with argument 4, and page titles are read from the titles array by position.
 */
package com.seltanex.soltefen.BigCircle.UIForPersonal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.seltanex.soltefen.BigCircle.UIForHomeShow.BigCircleMainFragment;

public class PersonalViewPagerAdapter extends FragmentPagerAdapter {
    public BigCircleMainFragment fragment;
	public long userId;
	public String[] titles;

	public PersonalViewPagerAdapter(long userId, String[] titles, FragmentManager fm) {
		super(fm);
		this.userId = userId;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
        // Each call overwrites fragment, so it points at the page created most recently.
        fragment = BigCircleMainFragment.newInstance(userId, 4);
		return fragment;
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
