/*
 * Hosts the upload queue screen: a ViewPager with two fragment pages, uploading and uploaded
 * moments, linked to a TabLayout whose two tabs get custom layouts. Callers open it through
 * launchActivity, which turns a start tab into an "action" extra. loadDataOnCreate reads that
 * extra back to pick the page, so the pager and adapter must already have been set up by initView.
 * When the screen was opened from a notification, the back key first selects the baby given by the
 * "id" extra and starts the home screen.
 */
package com.seltanex.soltefen.views.upload.queue;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.repository.provider.BabyProvider;

@Deprecated
public class UploadQueueActivity extends ActivityBase{
    @BindView(R.id.tabLayout) TabLayout mTabLayout;
    @BindView(R.id.viewPager) ViewPager mViewPager;
    /**
     * Created in initView and used by loadDataOnCreate, so it is null until the view has been
     * initialised.
     */
    private UploadQueuePagerAdapter mAdapter;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.photo_upload_uploadqueue;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.more_upload_queue);

        getActionbarBase().setElevation(0);
        initView();
    }
    @Override
    protected void loadDataOnCreate() {
        // With no "action" extra, as after launchActivity with tab 0, neither string matches and
        // the pager stays on the first page.
        if("ACTION_ENTER_UPLOADED".equals(getIntent().getStringExtra("action"))){
            mViewPager.setCurrentItem(1);
        }else if("ACTION_ENTER_MISTAKE_MOMENTS".equals(getIntent().getStringExtra("action"))){
            mAdapter.setCurrentBabyMistakeOnly(true);
            mViewPager.setCurrentItem(2);
        }
    }

    @Override
    public void onBackPressed() {
        if("intent_from_notifier".equalsIgnoreCase(getIntent().getStringExtra("action"))){
            // A missing "id" extra selects baby id 0.
            BabyProvider.getInstance().setCurrentBabyId(getIntent().getLongExtra("id", 0));
            Global.startHome(this);
        }
        // The normal back handling still runs after the home screen has been started.
        super.onBackPressed();
    }

    private void initView() {
        mAdapter = new UploadQueuePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With only two pages, this keeps both fragments alive while the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mTabLayout.setupWithViewPager(mViewPager);

        // getTabAt(0) and getTabAt(1) are non-null only because setupWithViewPager made one tab
        // per adapter page, and getCount returns 2.
        mTabLayout.getTabAt(0).setCustomView(R.layout.tab_item_upload_queue_uploading);
        mTabLayout.getTabAt(1).setCustomView(R.layout.tab_item_upload_queue_uploaded);
    }

    public static void launchActivity(Context context) {
        launchActivity(context, 0);
    }

    public static void launchActivity(Context context, int startAtTab){
        Intent intent = new Intent(context, UploadQueueActivity.class);
        // Any value other than 1 or 2 adds no extra, so the pager opens on the first page.
        switch(startAtTab){
            case 1:
                intent.putExtra("action", "ACTION_ENTER_UPLOADED");
                break;
            case 2:
                intent.putExtra("action", "ACTION_ENTER_MISTAKE_MOMENTS");
                break;
        }

        context.startActivity(intent);
    }

    private static class UploadQueuePagerAdapter extends FragmentPagerAdapter {
        private boolean mCurrentBabyMistakeOnly;

        public UploadQueuePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void setCurrentBabyMistakeOnly(boolean currentBabyMistakeOnly) {
            mCurrentBabyMistakeOnly = currentBabyMistakeOnly;
        }

        @Override
        public Fragment getItem(int position) {
            switch(position){
                case 0:
                    // Every position other than 0 gets the uploaded-moments page.
                    return NewUploadingMomentsFragment.newInstance();
                default:
                    return new UploadedMomentsFragment();
            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
