/*
 * Shows server filter resources as tabbed pages, one page per group, and keeps the highlighted
 * filter in step with the host activity. On a visible call, while no groups are loaded and the
 * cache holds the current family member, it requests the filter list. The success callback groups
 * the beans by group name in arrival order, copies the group names as tab titles, and builds the
 * indicator and pager. Every visible call also copies the activity's current filter into the
 * adapter's selection. Clearing posts an event-bus holder with a null resource.
 */
package com.seltanex.soltefen.views.album.beauty.fragment.filter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.support.LazyPageFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.ShortVideoEditMeta;
import com.seltanex.soltefen.repository.server.factory.ServerApi;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.album.beauty.Beautify4PhotoActivity;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerAPI;
import com.seltanex.soltefen.views.album.beauty.bean.BBResServerBean;

import app.beauty.editor.TemplatePagerAdapter;

import app.beauty2.BeautyResHolder;

import app.babies.FamilyMemberCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import eventbus.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import app.network.ServerCallback;

public class FilterFragment extends LazyPageFragment {
    @BindView(2131365614)
    MagicIndicator tabLayout;
    @BindView(2131366375)
    ViewPager viewPager;
    /**
     * Built once per fragment and reused by every tab rebuild; when it reports a position, the
     * pager scrolls there with animation.
     */
    public final TemplatePagerAdapter filterAdapter = new TemplatePagerAdapter(getContext(), new TemplatePagerAdapter.PositionListener() {
        @Override
        public void onPosition(int position) {
            viewPager.setCurrentItem(position, true);
        }
    });
    // Filters grouped by group name, in server order
    public final LinkedHashMap<String, List<BBResServerBean>> groupedFilters = new LinkedHashMap<>();
    /**
     * Keys of groupedFilters in the same order, so tab i, page i and groupTitles.get(i) all refer
     * to the same group.
     */
    public List<String> groupTitles = new ArrayList<>();
    /**
     * Last non-null filter read from the host activity; initTabs reapplies it after the adapter
     * gets new resources.
     */
    public ShortVideoEditMeta.Filter selectedFilter;

    @Override
    public int getLayoutId() {
        return 2131558616;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void loadDataOnCreate() {
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Because of the empty-map check, the request repeats on later visible calls until a
        // response with a non-null list has been grouped.
        if (groupedFilters.size() == 0 && FamilyMemberCache.getInstance().getMember(FamilyMemberCache.getInstance().getCurrentMemberId()) != null) {
            ServerApi.getFilters(new ServerCallback<BBResServerAPI>() {
                @Override
                public void onSuccess(int i, BBResServerAPI bbResServerAPI) {
                    // The view field is null once bindings are cleared, so a response that arrives
                    // after the view is gone is dropped before any view is touched.
                    if (viewPager == null) {
                        return;
                    }
                    loadFilters(i, bbResServerAPI);
                }

                @Override
                public void onError(int i, ServerError serverError) {

                }

                public void loadFilters(int i, BBResServerAPI bbResServerAPI) {
                    groupFilters(bbResServerAPI);
                }
            });
        }

        // Runs on every visible call, even while the request is still pending, so the selection
        // applies to whatever resources the adapter holds at that moment.
        syncSelectedFilter();
    }

    @OnClick(2131362420)
    public void clearFilter(View v) {
        filterAdapter.clearSelection();
        // Subscribers receive a holder with no resource, after the adapter's own highlight has
        // already been cleared.
        EventBus.getDefault().post(new BeautyResHolder(null));
    }

    @Override
    public void getIntentDataInActivityBase(Bundle bundle) {

    }

    /**
     * A null response or null list changes nothing and keeps the old groups. Otherwise the groups
     * are rebuilt from scratch: beans in groups A, B, A give {A: [first, third], B: [second]} and
     * titles [A, B].
     */
    public final void groupFilters(BBResServerAPI bbResServerAPI) {
        if (bbResServerAPI != null && bbResServerAPI.getList() != null) {
            groupedFilters.clear();
            for (BBResServerBean bbResServerBean : bbResServerAPI.getList()) {
                if (groupedFilters.containsKey(bbResServerBean.getGroupName())) {
                    groupedFilters.get(bbResServerBean.getGroupName()).add(bbResServerBean);
                } else {
                    List<BBResServerBean> list = new ArrayList<>();
                    list.add(bbResServerBean);
                    groupedFilters.put(bbResServerBean.getGroupName(), list);
                }
            }
            groupTitles = new ArrayList<>(groupedFilters.keySet());
            // With the limit equal to the group count, every group page stays alive while the user
            // switches tabs.
            viewPager.setOffscreenPageLimit(groupTitles.size());
            initTabs();
        }
    }

    public void syncSelectedFilter() {
        // Only this host activity supplies a filter; with another host or a null filter, the
        // previous selection stays.
        if (getActivity() instanceof Beautify4PhotoActivity) {
            ShortVideoEditMeta.Filter tempFilter = ((Beautify4PhotoActivity) getActivity()).getFilter();
            if (tempFilter != null) {
                selectedFilter = tempFilter;
                if (filterAdapter != null) {
                    // Selection is matched by the filter's id, then the current page is refreshed
                    // to reflect it.
                    filterAdapter.selectById(selectedFilter.getFId());
                    filterAdapter.refreshCurrentAdapter();
                }
            }
        }

    }

    /**
     * Must run after groupTitles is filled, because the navigator takes its tab count and labels
     * from that list.
     */
    public final void initTabs() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // The navigator scrolls so that the selected title sits at 65% of its width.
        commonNavigator.setScrollPivotX(0.65f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return groupTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn; only the title colour marks the selected tab.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                SimplePagerTitleView clipPagerTitleView = new SimplePagerTitleView(context);
                clipPagerTitleView.setPadding(DensityUtils.dpToPx(12), 0, DensityUtils.dpToPx(12), 0);
                clipPagerTitleView.setText(groupTitles.get(i));
                clipPagerTitleView.setTextSize(13f);
                clipPagerTitleView.setNormalColor(Global.getColorResource(2131100903));
                clipPagerTitleView.setSelectedColor(Global.getColorResource(2131100862));
                clipPagerTitleView.setOnClickListener(v -> {
                    viewPager.setCurrentItem(i);
                });
                return clipPagerTitleView;
            }
        });

        tabLayout.setNavigator(commonNavigator);
        // Ties the indicator to the pager's scroll and page-change events.
        ViewPagerHelper.bind(tabLayout, viewPager);
        // Resources and selection are given to the adapter before it is attached, so the first
        // pages are built with both.
        filterAdapter.setResources(groupedFilters, groupTitles);
        if (selectedFilter != null) {
            filterAdapter.selectById(selectedFilter.getFId());
        }
        viewPager.setAdapter(filterAdapter);
    }
}
