/*
 * Shows mailbox groups as tabs: titles come from the mailBoxGroupKey string array, with one
 * MailBoxItemFragment per title. The starting tab comes from the "index" extra, read from the
 * launch intent and read again in onNewIntent when a running instance is reused. The nested
 * adapter caches fragments by position in soft references and, on leaving a page, hides its
 * fragment instead of detaching it.
 */
package com.seltanex.soltefen.views.letter.mailbox;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.ResourceUtils;
import com.seltanex.soltefen.views.album.singleDetail.viewPager.BaseViewPager;
import com.seltanex.soltefen.views.letter.time.LetterTimeSettingActivity;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import velvenor.freedom.indicator.TabPageAnimIndicator;

public class MailBoxActivity extends ActivityBase {

    @BindView(R.id.indicator)
    TabPageAnimIndicator indicator;
    @BindView(R.id.viewPager)
    BaseViewPager viewPager;

    private int preIndex;
    private MailboxViewPagerAdapter mAdapter;

    public static void launchActivity(Context context){
        launchActivity(context, 0);
    }
    /**
     * index picks the starting tab; 0 is the first title.
     */
    public static void launchActivity(Context context, int index){
        Intent intent = new Intent();
        intent.setClass(context, MailBoxActivity.class);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        Intent intent=getIntent();
        preIndex = intent.getIntExtra("index", 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would keep returning the first launch intent and its old
        // index.
        setIntent(intent);
        Intent intent1 = getIntent();
        preIndex = intent1.getIntExtra("index", 0);
        viewPager.setCurrentItem(preIndex);
    }

    @Override
    public int onCreateBase() {
        return R.layout.activity_mail_box;
    }

    @Override
    protected void initActivityBaseView() {
        // The action bar is hidden; the layout supplies its own back and write buttons.
        getActionbarBase().setTitle("");
        getActionbarBase().setElevation(0);
        getActionbarBase().hide();

        mAdapter = new MailboxViewPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);

        indicator.setViewPager(viewPager);
        indicator.setIndicatorColor(ResourceUtils.getColorResource(R.color.th_blue));
        indicator.setIndicatorHeight(DeviceUtils.dpToPx(4.0));
        indicator.setWidthRatio(0.7f);
        indicator.setTextBoldInSelected(true);
        indicator.setIndicatorBackgroundColor(ResourceUtils.getColorResource(R.color.transparent));
        // Called after setAdapter so the pager has pages to select.
        viewPager.setCurrentItem(preIndex);

    }

    @Override
    protected void loadDataOnCreate() {

    }

    @OnClick({R.id.back_btn, R.id.write_btn})
    void onClick(View v) {
        switch (v.getId()){
            case R.id.back_btn:
                super.onBackPressed();
                break;
            case R.id.write_btn:
                LetterTimeSettingActivity.startNew(this);
                break;
            default:
                break;
        }
    }

    public void setStopScroll(boolean b){
        viewPager.setStopScrollLeft(b);
    }

    public static class MailboxViewPagerAdapter extends FragmentPagerAdapter {

        private static final int titles = R.array.mailBoxGroupKey;
        private FragmentManager fm;
        private SoftReference<MailBoxActivity> activity;
        private String[] titlesArray;
        /**
         * Created on the first getItem call and keyed by page position.
         */
        private Map<Integer, SoftReference<Fragment>> fragmentCaches;


        public MailboxViewPagerAdapter(MailBoxActivity activity, FragmentManager fm) {
            super(fm);
            this.fm = fm;
            this.activity = new SoftReference<>(activity);
            this.titlesArray = Global.getStringArray(titles);
        }


        public int getCount() {
            return titlesArray.length;
        }

        /**
         * A cached fragment is reused only while its soft reference is alive and it is not
         * detached; otherwise a new one is built and replaces the entry. Example: the first
         * getItem(1) creates the map and a fragment, and a later getItem(1) returns that same
         * instance while it lives.
         */
        public Fragment getItem(int position) {
            if (fragmentCaches == null) {
                fragmentCaches = new HashMap<>();
            } else if (fragmentCaches.get(position) != null && fragmentCaches.get(position).get() != null
                    && !fragmentCaches.get(position).get().isDetached()) {
                return fragmentCaches.get(position).get();
            }
            Fragment fragment = MailBoxItemFragment.getInstance(position, titlesArray[position]);
            fragmentCaches.put(position, new SoftReference<>(fragment));
            return fragment;
        }

        public CharSequence getPageTitle(int position) {
            return titlesArray[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass call adds or reattaches the fragment; the extra show undoes the hide
            // applied in destroyItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fm.beginTransaction().show(fragment).commit();
            return fragment;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only hides the fragment and skips the superclass detach, so the fragment keeps its
            // view while off-screen.
            fm.beginTransaction().hide(fragmentCaches.get(position).get()).commit();
        }

        /**
         * -2 is PagerAdapter.POSITION_NONE, telling the pager to rebuild every page on
         * notifyDataSetChanged.
         */
        public int getItemPosition(Object object) {
            return -2;
        }
    }
}
