/*
 * Shows a family member's recommended milestones as tabs grouped by age range. start() passes a
 * member id, getIntentDataInActivityBase resolves it to a cached member, and initActivityBaseView
 * builds the view model, page-state controller, pager and tabs. loadMilestones reads all of those
 * fields, so it relies on initActivityBaseView having run first. It fetches the milestones off the
 * main thread, splits them into day ranges, and hands the groups to the view model and to a new
 * pager adapter. A BabyInfoChangedEvent reruns the load and keeps the tab the user was on.
 */
package com.seltanex.soltefen.views.image_tag.milestone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import milestone.FragmentTabAdapter;

import com.gyf.immersionbar.ImmersionBar;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.activity.BaseActivityV2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.IMember;
import com.seltanex.soltefen.repository.server.factory.TagFactory;
import com.seltanex.soltefen.views.image_tag.tagmanager.bean.NTagServerBean;

import app.ui.binding.IndicatorPagerBinding;
import app.model3.BabyInfoChangedEvent;
import app.babies.FamilyMemberCache;
import pagestate.EmptyStateManager;
import schedulers.ThreadPools;
import app.support.SimpleSubscriber;
import app.dialog.ToastUtils;
import app.milestone.viewmodel.SelectionViewModel;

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
    private IndicatorPagerBinding binding;
    private IMember member;
    /**
     * Set to null in onDestroy; the load callbacks check for null so that a response arriving
     * after destroy does nothing.
     */
    private EmptyStateManager.PageStateController presenter;
    private SelectionViewModel viewModel;
    /**
     * Tab index to reselect after a reload; it stays 0 on the first load, so the first tab shows.
     */
    private int currentPage;

    /**
     * The id is read back under the same "member_id" key in getIntentDataInActivityBase.
     */
    public static void start(Context context, String memberId) {
        context.startActivity(new Intent(context, MilestoneRecommendListActivity.class).putExtra("member_id", memberId));
    }

    /**
     * The activity's own code only stores and returns this pool; it is never read or filled here.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;
    public void setRecycledViewPool(RecyclerView.RecycledViewPool pool) {
        recycledViewPool = pool;
    }
    public RecyclerView.RecycledViewPool getRecycledViewPool() {
        return recycledViewPool;
    }

    /**
     * The tab count is the length of the title array, not the number of groups built in
     * loadMilestones, so titles and rangeDays line up only by position.
     */
    private void setupTabs() {
        String[] titles = Global.getStringArrayResource(R.array.rv_recommend_milestone_tab_title);
        CommonNavigator tabNavigator = new CommonNavigator(this);
        tabNavigator.setScrollPivotX(0.65F);
        tabNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                // Sizes go through dpToPx so the line keeps the same physical size on any screen
                // density.
                indicator.setLineHeight(DensityUtils.dpToPx(2));
                indicator.setLineWidth(DensityUtils.dpToPx(42));
                indicator.setRoundRadius(DensityUtils.dpToPx(2));
                indicator.setXOffset(DensityUtils.dpToPx(21));
                // The two ends of the line use different curves while swiping, so the line
                // stretches and then catches up.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Global.getColorResource(R.color.orange));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                SimplePagerTitleView colorTransitionPagerTitleView = new SimplePagerTitleView(context);
                colorTransitionPagerTitleView.setPadding(DensityUtils.dpToPx(16), 0, DensityUtils.dpToPx(16), 0);
                colorTransitionPagerTitleView.setText(titles[position]);
                colorTransitionPagerTitleView.setNormalColor(Global.getColorResource(R.color.color_989898));
                colorTransitionPagerTitleView.setSelectedColor(Global.getColorResource(R.color.orange));
                // A click on a title only moves the pager; the indicator follows through the
                // binding made in the last line of this method.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.viewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });

        binding.magicIndicator.setNavigator(tabNavigator);
        // Forwards the pager's scroll and selection to the indicator so that a swipe moves the
        // line and recolours the titles.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
    }

    /**
     * Each call starts a new request and builds new groups, so it serves both the first load and
     * the reloads triggered by events.
     */
    private void loadMilestones() {
        int[] rangeDays = new int[]{
                30,                 //1个月内
                30 * 3,     //3个月内
                30 * 5 - 10,  //5个月内
                365,             //1岁
                365 * 3,         //3岁
                365 * 5,         //5岁
                9999            //9999
        };

        // Created fresh on each call, so a reload never appends to the groups from an earlier
        // load.
        List<List<NTagServerBean>> ranges = new ArrayList<>();
        presenter.showLoading();
        // The request runs on a background scheduler, and results come back on the main thread
        // because bindMilestones touches views.
        TagFactory.getTagCover(member.getBabyId())
            .subscribeOn(ThreadPools.otherScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new SimpleSubscriber<List<NTagServerBean>>() {
                @Override
                public void onNext(List<NTagServerBean> milestones) {
                    bindMilestones(milestones);
                }

                @Override
                public void onError(Throwable e) {
                    // Skipped once onDestroy has released the controller.
                    if(presenter != null)
                        presenter.showError();
                }

                public void bindMilestones(List<NTagServerBean> milestones) {
                    if(presenter == null)   return;

                    // Each milestone goes into the first range whose day limit it is below
                    for(int day : rangeDays) {
                        List<NTagServerBean> all = new ArrayList<>();
                        for(NTagServerBean r : milestones)
                            if(r.getRecommend_days() < day)
                                all.add(r);
                        ranges.add(all);

                        // Removing the matched items is what keeps them out of later, wider
                        // ranges. The list from getTagCover is changed in place.
                        milestones.removeAll(all);
                    }

                    // The view model comes from ViewModelProvider(this), so the groups are shared
                    // at activity scope.
                    viewModel.setMilestoneGroups(ranges);

                    presenter.showContent();
                    // Replaces the empty placeholder adapter set in initActivityBaseView; each
                    // reload installs a new adapter.
                    binding.viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), ranges));
                    // Keeps up to three pages on each side of the current one alive, so nearby
                    // tabs are not rebuilt on each swipe.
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
                    // On a reload this restores the tab saved in onEvent, because the new adapter
                    // starts over.
                    binding.viewPager.setCurrentItem(currentPage);
                }
            });
    }

    /**
     * Saved state is checked before the intent, so a recreated activity uses the id that
     * onSaveInstanceState wrote. The member stays null if the id is empty or not in the cache.
     */
    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        if(member == null && savedInstanceState != null) {
            String mid = savedInstanceState.getString("member_id");
            if(!TextUtils.isEmpty(mid))
                member = FamilyMemberCache.getInstance().getMember(mid);
        }
        if(member == null && getIntent() != null) {
            String mid = getIntent().getStringExtra("member_id");
            if(!TextUtils.isEmpty(mid))
                member = FamilyMemberCache.getInstance().getMember(mid);
        }
    }

    @Override
    protected void initActivityBaseView() {
        // Registration happens before the early return, and onDestroy always unregisters, so the
        // two stay paired even when the activity finishes at once.
        EventBus.getDefault().register(this);

        if(member == null) {
            ToastUtils.show(R.string.error_object_null);
            finish();
            return ;
        }

        hideActionBar();
        ImmersionBar.with(this).transparentStatusBar().init();

        viewModel = new ViewModelProvider(this).get(SelectionViewModel.class);
        viewModel.setSelectedId(member.getMId());

        presenter = EmptyStateManager.getDefault().wrap(this);
        binding = IndicatorPagerBinding.inflate(getLayoutInflater(), null, false);
        // Gives the pager an adapter before any data arrives; loadMilestones swaps in the real
        // one.
        binding.viewPager.setAdapter(new FragmentTabAdapter(getSupportFragmentManager(), new ArrayList<>()));
        setContentView(binding.getRoot());

        // With a transparent status bar the layout draws beneath it, so the status bar height is
        // added as top padding.
        binding.innerLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        setupTabs();

        binding.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public int onCreateBase() {
        return 0;
    }

    @Override
    protected void loadDataOnCreate() {
        loadMilestones();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(presenter != null) {
            presenter.release();
            presenter = null;
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it reads the pager and restarts the load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BabyInfoChangedEvent event) {
        currentPage = binding.viewPager.getCurrentItem();
        loadMilestones();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key that getIntentDataInActivityBase reads first on recreation.
        outState.putString("member_id", member.getMId());
    }
}
