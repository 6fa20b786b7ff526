/*
 * Shows a member's recommended milestones as tabbed pages, with one page per age range. The member
 * comes from the saved state or from the "member_id" extra. Without a member, the screen shows a
 * load-failed toast and closes. After the views and tabs are built, loadDataOnCreate fetches every
 * milestone for the member's baby id off the main thread and splits them by recommend_days into
 * seven lists. It stores those lists on the view model and installs a pager adapter sized to them.
 * An AddNewTagEvent repeats the fetch and returns to the page that was showing, and onDestroy
 * releases the loading holder and unregisters from EventBus.
 */
package com.seltanex.soltefen.views.ImageTag.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.soltefen.thcommon.thread.BaseRxSubscriber;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.databinding.MilestoneRecommendListActivityBinding;
import com.seltanex.soltefen.helper.DeviceUtils;
import com.seltanex.soltefen.helper.thread.ThreadExecutorHelper;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.provider.MemberProvider;
import com.seltanex.soltefen.repository.server.factory.ImageTagServiceFactory;
import com.seltanex.soltefen.views.ImageTag.milestone.adapter.MilestoneListRecommendPagerAdapter;
import com.seltanex.soltefen.views.ImageTag.milestone.viewmodel.MilestoneRecommendViewModel;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;
import com.seltanex.soltefen.views.ImageTag.tagmanager.event.AddNewTagEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.seltanex.soltefen.widgets.state.THLoadingHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;

public class MilestoneRecommendListActivity extends BaseActivityV2 {

    /**
     * Set in getIntentDataInActivityBase; stays null if no id is found or the provider has no
     * member for it.
     */
    private IMember babyMember;
    private MilestoneRecommendListActivityBinding binding;
    /**
     * Nulled in onDestroy, and the request callbacks check it, so a response that arrives after
     * destruction does nothing.
     */
    private THLoadingHelper.Holder mHolder;
    private MilestoneRecommendViewModel viewModel;

    /**
     * Set and read only through the public accessors below; nothing in this class creates it.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Page to select after data loads: 0 on the first load, then the page that was current when
     * the last AddNewTagEvent arrived.
     */
    private int defaultIndex;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Saved state is checked first, so a recreated activity uses the id it stored in
        // onSaveInstanceState; the intent extra written by launchActivity is the fallback.
        if (babyMember == null && savedInstanceState != null) {
            String savedId = savedInstanceState.getString("member_id");
            if (!TextUtils.isEmpty(savedId)) {
                babyMember = MemberProvider.getInstance().getMemberById(savedId);
            }
        }
        if (babyMember == null && getIntent() != null) {
            String savedId = getIntent().getStringExtra("member_id");
            if (!TextUtils.isEmpty(savedId)) {
                babyMember = MemberProvider.getInstance().getMemberById(savedId);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the same key that getIntentDataInActivityBase reads back after recreation.
        outState.putString("member_id", babyMember.getMId());
    }

    @Override
    protected void initActivityBaseView() {
        // Registration happens before the member check, so the early-finish path is still paired
        // with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (babyMember == null) {
            THToast.show(R.string.load_failed);
            finish();
            return;
        }
        hideActionBar();
        ImmersionBar.with(this).
                transparentStatusBar().
                init();
        viewModel = new ViewModelProvider(this).get(MilestoneRecommendViewModel.class);
        // The view model is scoped to this activity, so fragments hosted here can reach the same
        // instance.
        viewModel.setMemberId(babyMember.getMId());
        mHolder = THLoadingHelper.getDefault()
                .wrap(this);
        binding = MilestoneRecommendListActivityBinding.inflate(getLayoutInflater(),null,false);
        // An empty adapter is installed before the real data arrives, so the pager, and the tab
        // bar bound to it in initTab, have an adapter from the start.
        binding.viewPager.setAdapter(new MilestoneListRecommendPagerAdapter(getSupportFragmentManager(), new ArrayList<>()));
        setContentView(binding.getRoot());
        // Top padding equals the status bar height because the status bar was made transparent
        // above.
        binding.clTop.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);

        initTab();
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void loadDataOnCreate() {
        loadAllRecommendData();
    }

    private void loadAllRecommendData() {
        // Upper bounds, in days, of each page's age range; a bean goes to the first range whose
        // bound is above its recommend_days.
        int[] segmentDays = new int[]{
                1 * 30,
                3 * 30,
                140,
                1 * 365,
                3 * 365,
                5 * 365,
                9999};
        // Built fresh on every call, so a reload never appends to the previous result.
        List<List<NTagServerBean>> allList = new ArrayList<>();
        mHolder.showLoading();
        ImageTagServiceFactory.getAllMilestone(babyMember.getBabyId())
                .subscribeOn(ThreadExecutorHelper.otherSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxSubscriber<List<NTagServerBean>>() {
                    @Override
                    public void onNext(List<NTagServerBean> data) {
                        if (mHolder == null) return;
                        // Each pass takes the beans below the current bound and removes them from
                        // data, so later pages only see larger values. Example: recommend_days 100
                        // is not below 30 or 90 but is below 140, so it lands on the third page.
                        // Beans at 9999 or more fall in no range and are dropped. The list handed
                        // to onNext is changed in place.
                        for (int day : segmentDays) {
                            List<NTagServerBean> chunk = new ArrayList<>();
                            for (NTagServerBean bean : data) {
                                if (bean.getRecommend_days() < day) {
                                    chunk.add(bean);
                                }
                            }
                            allList.add(chunk);
                            data.removeAll(chunk);
                        }
                        // The lists go into the view model before the new adapter is set, because
                        // the adapter hands each fragment only its page index.
                        viewModel.setData(allList);
                        mHolder.showContent();
                        // A new adapter replaces the old one so the page count follows allList,
                        // which holds one list per bound, seven in all.
                        binding.viewPager.setAdapter(new MilestoneListRecommendPagerAdapter(getSupportFragmentManager(), allList));
                        binding.viewPager.setOffscreenPageLimit(3);
                        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                        // Restores the page kept by onEvent; on the first load this is page 0.
                        binding.viewPager.setCurrentItem(defaultIndex);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the holder's error state is shown; whatever adapter is installed
                        // stays as it is.
                        if (mHolder != null) {
                            mHolder.showError();
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddNewTagEvent event) {
        // Remembers the visible page so the reload started by a newly added tag comes back to it.
        defaultIndex = binding.viewPager.getCurrentItem();
        loadAllRecommendData();
    }

    private void initTab() {
        // The tab count comes from this string array, not from the number of loaded pages.
        String[] titles = Global.getStringArray(R.array.array_milestone_recommend_title);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setPadding(DeviceUtils.dpToPx(16), 0, DeviceUtils.dpToPx(16), 0);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Global.getColor(R.color.soltefen_milestone_brown_50));
                simplePagerTitleView.setSelectedColor(Global.getColor(R.color.soltefen_milestone_brown));
                // Tapping a title switches the pager to that page; the indicator follows through
                // the binding made at the end of this method.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(0);
                indicator.setLineHeight(DeviceUtils.dpToPx(2));
                indicator.setLineWidth(DeviceUtils.dpToPx(42));
                indicator.setRoundRadius(DeviceUtils.dpToPx(2));
                indicator.setXOffset(DeviceUtils.dpToPx(21));
                // An accelerating start and a decelerating end make the underline's two edges move
                // at different speeds during a swipe.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Global.getColor(R.color.soltefen_milestone_brown));
                return indicator;
            }
        });
        binding.tabLayout.setNavigator(commonNavigator);
        // Forwards pager scroll and selection to the tab bar so the title colors and the underline
        // track the current page.
        ViewPagerHelper.bind(binding.tabLayout, binding.viewPager);
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
    }

    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * Starts this screen with the member id under the "member_id" extra that
     * getIntentDataInActivityBase reads.
     */
    public static void launchActivity(Context context, String memberId) {
        Intent intent = new Intent(context,MilestoneRecommendListActivity.class);
        intent.putExtra("member_id",memberId);
        context.startActivity(intent);
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the holder here is what makes the late onNext and onError callbacks return
        // early.
        if (mHolder != null) {
            mHolder.release();
            mHolder = null;
        }
        EventBus.getDefault().unregister(this);
    }
}
