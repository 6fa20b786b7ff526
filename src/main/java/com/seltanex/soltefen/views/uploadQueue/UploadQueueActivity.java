/*
 * Hosts the upload queue screen: a ViewPager of three pages (uploading, uploaded, mistake) tied to
 * a TabLayout with custom tab views. launchActivity encodes the starting page as an "action"
 * extra, which loadDataOnCreate reads to pick the page and, for the mistake page, to set the
 * adapter's mCurrentBabyMistakeOnly flag. The pager keeps all three pages alive, and pressing back
 * after opening from a notification sets the current baby and starts the home screen.
 */
package com.seltanex.soltefen.views.uploadQueue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.provider.BabyProvider;
import com.seltanex.soltefen.views.impl.activity.ActivityBase;

public class UploadQueueActivity extends ActivityBase {

    /**
     * Page positions tested by getItem; any position other than these two gives the mistake page.
     */
    public static final int UPLOADING_ID = 0;
    public static final int UPLOADED_ID = 1;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private UploadQueuePagerAdapter mAdapter;

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.more_upload_queue);
        getActionbarBase().setElevation(0.0f);
        initView();
    }

    @Override
    protected void loadDataOnCreate() {
        UmengCommitHelper.onEvent(this, "Go_upload_queue_count");

        // The action values here match the ones launchActivity writes for indexes 1 and 2.
        if("ACTION_ENTER_UPLOADED".equals(getIntent().getStringExtra("action"))) {
            mViewPager.setCurrentItem(1);
        }else if("ACTION_ENTER_MISTAKE_MOMENTS".equals(getIntent().getStringExtra("action"))){
            // getItem reads the flag when it builds the third page, so it is set before switching
            // to that page.
            mAdapter.setCurrentBabyMistakeOnly(true);
            mViewPager.setCurrentItem(2);
        }
    }

    private void initView() {
        mAdapter = new UploadQueuePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // A limit of 2 keeps both other pages around from any of the three, so no page is
        // destroyed while swiping.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);
        // These lookups rely on getCount returning 3; with fewer pages getTabAt would return null
        // here.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_upload_queue_uploading);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_upload_queue_uploaded);
        mTabLayout.getTabAt(2).setCustomView(R.layout.tab_item_upload_queue_mistake);
    }

    @Override
    public void onBackPressed() {
        // Only for the notifier action: the "id" extra (0 if absent) becomes the current baby
        // before home is started, and the usual back handling still runs afterwards.
        if ("intent_from_notifier".equalsIgnoreCase(getIntent().getStringExtra("action"))) {
            BabyProvider.getInstance().setCurrentBabyId(getIntent().getLongExtra("id", 0));
            Global.startHome(this);
        }

        super.onBackPressed();
    }

    public static void launchActivity(Context context) {
        launchActivity(context, 0);
    }

    public static void launchActivity(Context context, int index) {
        Intent it = new Intent(context, UploadQueueActivity.class);
        // Index 1 opens the uploaded page and 2 the mistake page; any other value adds no extra
        // and opens the first page.
        switch (index) {
            case 2:
                it.putExtra("action", "ACTION_ENTER_MISTAKE_MOMENTS");
                break;
            case 1:
                it.putExtra("action", "ACTION_ENTER_UPLOADED");
                break;
        }
        context.startActivity(it);
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.photo_upload_uploadqueue;
    }

    private static class UploadQueuePagerAdapter extends FragmentPagerAdapter {

        /**
         * False unless set before the third page is built; passed to
         * MistakeMomentsFetchingFragment.newInstance.
         */
        private boolean mCurrentBabyMistakeOnly;


        public UploadQueuePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCurrentBabyMistakeOnly(boolean mCurrentBabyMistakeOnly) {
            this.mCurrentBabyMistakeOnly = mCurrentBabyMistakeOnly;
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built on each call; FragmentPagerAdapter normally calls this once
            // per position and afterwards reuses the fragment it attached.
            if (position == UPLOADING_ID) {
                return NewUploadingMomentsFragment.newInstance();

            } else if (position == UPLOADED_ID) {
                return new UploadedMomentsFragment();

            } else {
                return MistakeMomentsFetchingFragment.newInstance(mCurrentBabyMistakeOnly);

            }
        }

        @Override
        public int getCount() {
            return 3;
        }

    }
}
