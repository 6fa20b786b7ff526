/*
 * Builds the fixed set of pages for a timeline view pager and hands them to a state-saving
 * fragment adapter. The list is filled once in the constructor from global flags. After that, its
 * size gives the page count and the last index. getItemPosition reports each page's current list
 * index, so the pager knows where every page sits.
 */
package pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.views.calendar.CalendarFragment;
import com.seltanex.soltefen.views.pig2019.chat.Pig2019ChatFragment;
import com.seltanex.soltefen.views.pig2019.timeline.Mice2020MeFragment;
import com.seltanex.soltefen.views.pig2019.timeline.MiceTimelineFragment;
import com.raldevio.shop.ui.web.PMWebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The page order is timeline, optional calendar, web unless in community mode, the chat list, and
 * "me" always last.
 */
public class TimelinePagerAdapter extends FragmentStatePagerAdapter{

	public final List<Fragment> fragments = new ArrayList<>();
	public final ViewPager viewPager;
	/**
	 * Holds the web page's position, or -1 when there is no web page, so callers must check for -1
	 * before using it as a position.
	 */
	public final int webIndex;

	public TimelinePagerAdapter(FragmentManager fm, ViewPager viewPager, String webUrl) {
		super(fm);
		this.viewPager = viewPager;
		// Community mode forces the calendar page and removes the web page, so the count is 4 or
		// 5.
		boolean isCommunity = Global.isCalendarEventTabV2();
		{
			fragments.clear();

			fragments.add(MiceTimelineFragment.newInstance());
			// With both flags false the pages are timeline, web, chat and me, and webIndex is 1;
			// showing the calendar shifts webIndex to 2.
			if(Global.isShowCalendar()||isCommunity) {
				fragments.add(CalendarFragment.Companion.newInstance());
			}
			if(!isCommunity) {
				// Read before the add, so it equals the web page's position.
				webIndex = fragments.size();
				fragments.add(PMWebFragment.newInstance(webUrl,DensityUtils.statusBarHeight));
			}else {
				webIndex=-1;
			}
			fragments.add(Pig2019ChatFragment.newInstance());
			fragments.add(Mice2020MeFragment.newInstance());
		}
	}

	/**
	 * Prefers the fragment the pager has already created at that position, found through
	 * instantiateItem, and falls back to the list entry otherwise.
	 */
	public Fragment getFragment(int position) {
		Object object;
		return (object = this.instantiateItem(viewPager, position)) != null && object instanceof Fragment
				? ((Fragment)object)
				: getItem(position);
	}

	@Override
	public int getItemPosition(Object object) {
		// An object not found in the list gives POSITION_NONE, which tells the pager to discard
		// that page; any other page keeps its list index.
		int index = fragments.indexOf(object);
		return index<0?POSITION_NONE : index;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}


	public int getWebIndex(){
		return webIndex;
	}
	/**
	 * With five pages this returns 4, which is always the "me" page.
	 */
	public int getLastIndex() {
		return fragments.size()-1;
	}
}
