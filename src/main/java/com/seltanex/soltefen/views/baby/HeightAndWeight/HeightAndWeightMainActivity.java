/*
 * Shows a baby's height and weight record tables as two tabs over a ViewPager, with a bottom
 * button that opens InputHeightAndWeightActivity for the same baby. getIntentDataInActivityBase
 * resolves the baby from the intent. The button text and the pager adapter read it later, and the
 * adapter hands it to both fragments, so it has to be set before those steps. When the input
 * screen returns with code 309, both fragments reload their records from the database; on destroy,
 * recycled is called on both WHO helpers.
 */
package com.seltanex.soltefen.views.baby.HeightAndWeight;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.helper.UmengCommitHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.repository.provider.BabyProvider;

/**
 *
 * 宝宝身高体重记录
 *
 * 已加入自定义Actionbar（BaseActionbar）
 *
 */
public class HeightAndWeightMainActivity extends ActivityBase implements View.OnClickListener {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    private TextView bottomRecordBtn;
    private Baby mBaby;
    private ScreenSlidePagerAdapter mPagerAdapter;

    private LocalActivityManager manager;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        manager = new LocalActivityManager(this, true);
        manager.dispatchCreate(savedInstanceState);
        // A missing or non-positive baby_id falls back to the current baby.
        long babyID = getIntent().getLongExtra("baby_id", 0);
        if(babyID>0)
            mBaby=BabyProvider.getInstance().getBabyById(babyID);
        else
            mBaby=BabyProvider.getInstance().getCurrentBaby();
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.heightAndWeightRecord);
        getActionbarBase().setElevation(0f);
        bottomRecordBtn = findViewById(R.id.hrta_bottomBtn);
        bottomRecordBtn.setOnClickListener(this);
        bottomRecordBtn.setText(Global.getString(R.string.recordMyHeight,mBaby.getDisplayName()));
    }

    @Override
    protected void loadDataOnCreate() {
        showWaitingUncancelDialog();
        UmengCommitHelper.onEvent(HeightAndWeightMainActivity.this, "BabySetting_HeightAndWeight");

        mPagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);

        mTabLayout.setupWithViewPager(mViewPager);

        // Custom tab views are set after setupWithViewPager, which builds one tab per adapter
        // page; tab 0 is height and tab 1 is weight, matching the adapter's fragment order.
        TabLayout.Tab tab = mTabLayout.getTabAt(0);
        tab.setCustomView(R.layout.tab_item_my_height);
        tab = mTabLayout.getTabAt(1);
        tab.setCustomView(R.layout.tab_item_my_weight);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.hrta_bottomBtn) {
            // The same 309 serves as the request code here and as the result code that
            // onActivityResult checks.
            Intent intent = new Intent(HeightAndWeightMainActivity.this, InputHeightAndWeightActivity.class);
            intent.putExtra("baby_id", mBaby.getId());
            startActivityForResult(intent, 309);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // instantiateItem returns the fragments the pager currently holds (including ones it
        // restored), so these casts by position reach the live fragments and reload both tables.
        if(requestCode == 309
                && resultCode == 309) {
            // startUpdate and finishUpdate bracket instantiateItem as the PagerAdapter contract
            // requires, so any fragment transaction it opens gets committed.
            mPagerAdapter.startUpdate(mViewPager);
            ((HeightRecordTableFragment)mPagerAdapter.instantiateItem(mViewPager, 0)).getHeightDataByDB(false);
            ((WeightRecordTableFragment)mPagerAdapter.instantiateItem(mViewPager, 1)).getWeightDataByDB(false);
            mPagerAdapter.finishUpdate(mViewPager);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WHO_Height_Helper.recycled();
        WHO_Weight_Helper.recycled();
    }

    @Override
    public int onCreateBase() {
        return R.layout.height_record_table_activity;
    }

    /** methods about ViewPager **************************************************************************/
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both fragments are built once with the adapter and get mBaby by direct field assignment,
         * so mBaby must already be set when loadDataOnCreate creates the adapter; their order
         * fixes the indexes used by the tabs and by onActivityResult.
         */
        Fragment[] fragments = {new HeightRecordTableFragment(), new WeightRecordTableFragment()};

        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
            ( (HeightRecordTableFragment)fragments[0] ).mBaby = mBaby;
            ( (WeightRecordTableFragment)fragments[1] ).mBaby = mBaby;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentStatePagerAdapter calls this only when it holds no fragment for the
            // position, so the prebuilt instance is handed out then.
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}
