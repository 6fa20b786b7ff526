/*
 * Shows a tabbed screen: a tab indicator is linked to a ViewPager whose adapter builds one
 * FollowListFragment per entry of a string-array resource, using the entries as tab titles.
 * Fragments are cached per position through soft references. Pages are shown or hidden on the
 * fragment manager rather than removed, so a fragment that scrolls out of range keeps its state.
 * An options-menu text action opens InviteRelationActivity.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import com.seltanex.soltefen.views.familytree.relation.invite.InviteRelationActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class FollowListActivity extends ActivityBase {

    static public class MemberListViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Resource id of the titles array; its length sets how many pages exist and its entries
         * become the tab titles.
         */
        private static final int titles = R.array.memberListGroupKey;
        /**
         * Created lazily on the first getItem call; a soft reference may be cleared under memory
         * pressure, in which case getItem builds a fresh fragment for that position.
         */
        private Map<Integer, SoftReference<Fragment>> fragmentCaches;
        private FragmentManager fm;
        private SoftReference<FollowListActivity> activity;
        private String[] titlesArray;

        public MemberListViewPagerAdapter(FollowListActivity activity, FragmentManager fm) {
            super(fm);
            this.fm = fm;
            this.activity = new SoftReference<>(activity);
            this.titlesArray = Global.getStringArray(titles);
        }

        @Override
        public int getCount() {
            return titlesArray.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses the cached fragment only while it is still referenced and not detached;
            // otherwise it creates one and overwrites the cache entry.
            if (fragmentCaches == null) {
                fragmentCaches = new HashMap<>();
            } else {
                if (fragmentCaches.get(position) != null && fragmentCaches.get(position).get() != null) {
                    if (!fragmentCaches.get(position).get().isDetached()) {
                        return fragmentCaches.get(position).get();
                    }
                }
            }
            // Page 0 gets getInstance(false) and every later page gets getInstance(true); with
            // three titles, positions 1 and 2 both receive true.
            Fragment fragment = FollowListFragment.getInstance(position != 0);
            fragmentCaches.put(position, new SoftReference<Fragment>(fragment));
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titlesArray[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass attaches or reuses the fragment; it is then shown explicitly because
            // destroyItem only hides fragments instead of detaching them.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Hides rather than calling the superclass, so the fragment stays in the fragment
            // manager; it is found through the entry that getItem stored for this position.
            fm.beginTransaction().hide(fragmentCaches.get(position).get()).commit();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are instantiated again.
            return POSITION_NONE;
        }
    }

    @BindView(R.id.indicator)
    TabPageAnimIndicator indicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    MemberListViewPagerAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle bundle) {

    }

    @Override
    protected void initActivityBaseView() {
        // Clears the action bar title and removes its elevation; the tab indicator provides the
        // header for this screen.
        getActionbarBase().setTitle("");
        getActionbarBase().setElevation(0f);
        mAdapter = new MemberListViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // Linked after setAdapter so the indicator sees a pager that already has its adapter and
        // titles.
        indicator.setViewPager(viewPager);
        indicator.setIndicatorColor(ResourceUtils.getColorResource(R.color.btn_blue));
        // The 4 dp height is converted to pixels; the 0.3 ratio sets how wide the indicator is.
        indicator.setIndicatorHeight(DeviceUtils.dpToPx(4.0));
        indicator.setWidthRatio(0.3f);
        indicator.setTextBoldInSelected(true);
        indicator.setIndicatorBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
        viewPager.setCurrentItem(0);
    }

    @Override
    protected void loadDataOnCreate() {

    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_correlation_list;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar_menu_tv, menu);
        ((TextView) (menu.findItem(R.id.textView).getActionView())).setText(R.string.invite_family);
        // Tapping the text action opens the invite screen with false as its flag.
        menu.findItem(R.id.textView).getActionView().setOnClickListener(v -> InviteRelationActivity.launchActivity(this, false));
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts the screen with an empty explicit intent; it reads no extras.
     */
    public static void launchActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FollowListActivity.class);
        context.startActivity(intent);
    }
}
