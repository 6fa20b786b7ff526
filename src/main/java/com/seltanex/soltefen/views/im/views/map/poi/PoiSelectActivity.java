/*
 * Lets the user pick a point of interest with AMap POI search. It offers two modes: nearby places
 * within 1000 m of the current location, sorted by distance, or a keyword search in the current
 * city. Both modes use one fixed type filter and fetch 10 results per page. The caller's previous
 * choice arrives as a sticky EventBus event and is removed on creation; any result whose title
 * matches that name is marked selected. showList backs the adapter, while nearbyData caches nearby
 * pages so leaving search mode can restore them. Typed text is debounced before it triggers a
 * search, and a PoiSelectEvent closes the screen.
 */
package com.seltanex.soltefen.views.im.views.map.poi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.views.im.chat.THLocation;
import com.seltanex.soltefen.views.im.views.map.poi.event.PoiSelectEvent;
import com.seltanex.soltefen.views.im.views.map.poi.model.PoiSelectVM;
import com.seltanex.soltefen.views.im.views.map.poi.model.THPoi;
import com.seltanex.soltefen.views.im.views.map.poi.rv.PoiSelectAdapter;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.util.AntiShakeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

public class PoiSelectActivity extends ActivityBase {
    /**
     * Carries the name of the POI the caller already chose, passed as a sticky EventBus event
     * instead of an intent extra.
     */
    static class ViewModel {
        String poiName;
    }

    /**
     * With a null context nothing is posted or started; the sticky event is posted first so it is
     * waiting when getIntentDataInActivityBase removes it.
     */
    public static void launchActivity(Context context, String poiName) {
        if(context == null) {
            return;
        }

        Intent intent = new Intent(context, PoiSelectActivity.class);
        ViewModel vm = new ViewModel();
        vm.poiName = poiName;
        EventBus.getDefault().postSticky(vm);

        context.startActivity(intent);
    }

    @BindView(R.id.tvTitle)
    View tvTitle;
    @BindView(R.id.btnSearch)
    View btnSearch;
    @BindView(R.id.etSearch)
    EditText etSearch;
    @BindView(R.id.swipeRefresh)
    TwinklingRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    //全文检索Poi类型
    private static final String queryPoiTypes = "120201|120302|141200|170100|060101|110101|150500";

    //搜索关键字
    private String searchKey;
    //搜索翻页
    private Integer searchPage;
    /**
     * Reused while paging and reset to null for each debounced keyword, so the next querySearch
     * builds a query with the new text.
     */
    private PoiSearch.Query searchQuery;

    //周边检索翻页
    private Integer nearbyPage;
    /**
     * Built once on the first queryNearby and reused afterwards; only its page number changes.
     */
    private PoiSearch.Query nearbyQuery;

    /**
     * Captured from THLocation.curLocation on the first nearby query and not refreshed later.
     */
    private LatLonPoint curPoint;

    /**
     * Never null once getIntentDataInActivityBase has run; processData compares each result title
     * with its poiName.
     */
    private ViewModel vm;

    /**
     * Decides which query load-more extends and whether late search results may overwrite
     * showList.
     */
    private boolean searchMode;
    private PoiSelectAdapter adapter;
    private List<PoiSelectVM> showList = new ArrayList<>();
    private List<PoiSelectVM> nearbyData = new ArrayList<>();

    /**
     * Fed from onSearchChanged and consumed by the debounced subscriber set up in
     * initActivityBaseView.
     */
    private PublishSubject publishSubject;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // Registration lets onEvent receive PoiSelectEvent. Removing the sticky event keeps it
        // from leaking into a later launch, and a missing event falls back to a null poiName,
        // which marks nothing selected.
        EventBus.getDefault().register(this);
        vm = EventBus.getDefault().removeStickyEvent(ViewModel.class);
        if (vm == null) {
            vm = new ViewModel();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in getIntentDataInActivityBase.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onCreateBase() {
        return R.layout.a_poi_select;
    }

    @Override
    protected void initActivityBaseView() {
        hideToolbar();

        adapter = new PoiSelectAdapter();
        adapter.setData(showList);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh is off and only bottom load-more is used; it fires automatically and is
        // routed by searchMode.
        swipeRefresh.setEnableRefresh(false);
        swipeRefresh.setAutoLoadMore(true);
        swipeRefresh.showLoadingWhenOverScroll(true);
        swipeRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if(searchMode) {
                    queryMoreSearch();
                } else {
                    queryMoreNearby();
                }
            }
        });

        publishSubject = PublishSubject.create();
        // Only the last text after 500 ms without changes gets through: typing "ab" and then "abc"
        // within that window runs a single search for "abc". Each emission clears searchQuery so
        // paging restarts at page 1.
        publishSubject.debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CharSequence>() {
                    @Override
                    public void onCompleted() { }
                    @Override
                    public void onError(Throwable e) { }
                    @Override
                    public void onNext(CharSequence charSequence) {
                        searchKey = charSequence.toString();
                        searchQuery = null;
                        querySearch();
                    }
                });

        // The screen starts in nearby mode, showing whatever nearbyData holds (empty at first).
        toggleSearch(false);
    }

    @Override
    protected void loadDataOnCreate() {
        // Nearby search needs a city code; without one the list stays empty until the user
        // searches.
        if(!TextUtils.isEmpty(THLocation.curCityCode)) {
            queryNearby();
        }
    }


    /* 切换搜索模式 */
    private void toggleSearch(boolean enable) {
        this.searchMode = enable;
        if(this.searchMode) {
            tvTitle.setVisibility(View.GONE);
            btnSearch.setVisibility(View.GONE);
            etSearch.setVisibility(View.VISIBLE);
            etSearch.requestFocus();
            showSoftInput(etSearch);

            // Clears the nearby entries so they do not sit under an empty search box.
            showList.clear();
            this.adapter.notifyDataSetChanged();
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            btnSearch.setVisibility(View.VISIBLE);
            etSearch.setVisibility(View.GONE);
            hideSoftInput(etSearch);

            //如果是退出搜索模式，展示附近的地标
            showList.clear();
            // Restores every nearby page loaded so far, then scrolls back to the top.
            showList.addAll(nearbyData);
            this.adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        }
    }


    // ---------------------- 附近的地标 ----------------------
    // ---------------------- 附近的地标 ----------------------
    // ---------------------- 附近的地标 ----------------------
    /* 获取周边Poi地标 */
    private void queryNearby() {
        if(curPoint == null) {
            curPoint = new LatLonPoint(THLocation.curLocation.lat, THLocation.curLocation.lng);
        }
        if(nearbyQuery == null) {
            nearbyQuery = new PoiSearch.Query("", queryPoiTypes, THLocation.curCityCode);
            nearbyQuery.setLocation(curPoint);
            nearbyQuery.setDistanceSort(true);
            nearbyQuery.setPageSize(10);
        }
        // A fresh nearby query always restarts at page 1.
        nearbyPage = 1;
        nearbyQuery.setPageNum(nearbyPage);

        PoiSearch poiSearch = createPoiSearch(nearbyQuery);
        if (poiSearch == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        // The search is bounded to a 1000 m radius around curPoint, and queryMoreNearby applies
        // the same bound.
        poiSearch.setBound(new PoiSearch.SearchBound(curPoint, 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // The load indicator is stopped on every callback, whether results came back or
                // not.
                swipeRefresh.finishLoadmore();

                // A null result and an empty page are treated alike and both show the "no more"
                // toast.
                boolean hasData = poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty();
                if (hasData) {
                    List<PoiSelectVM> result = processData(poiResult.getPois());
                    // Replaces the cache; showList changes only in nearby mode, so a late nearby
                    // reply cannot overwrite search results.
                    nearbyData.clear();
                    nearbyData.addAll(result);

                    if (!searchMode) {
                        showList.clear();
                        showList.addAll(result);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    THToast.show(R.string.noMore);
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) { }
        });
        poiSearch.searchPOIAsyn();
    }

    private void queryMoreNearby() {
        // 尚未发起过周边检索时无法翻页
        if (nearbyQuery == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        // Pre-increment: after page 1 this requests page 2. The counter advances even when the
        // reply is empty, so the next attempt asks for page 3.
        nearbyQuery.setPageNum(++nearbyPage);

        PoiSearch poiSearch = createPoiSearch(nearbyQuery);
        if (poiSearch == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        poiSearch.setBound(new PoiSearch.SearchBound(curPoint, 1000));
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                swipeRefresh.finishLoadmore();

                boolean hasData = poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty();
                if (hasData) {
                    List<PoiSelectVM> result = processData(poiResult.getPois());
                    // Appends the page to both the cache and the visible list.
                    nearbyData.addAll(result);

                    showList.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    THToast.show(R.string.noMore);
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) { }
        });
        poiSearch.searchPOIAsyn();
    }


    // ---------------------- 关键字搜索 ----------------------
    // ---------------------- 关键字搜索 ----------------------
    // ---------------------- 关键字搜索 ----------------------
    private void querySearch() {
        // An empty key clears the list without querying; onSearchChanged never emits blank text,
        // so this mainly guards a null key.
        if(TextUtils.isEmpty(searchKey)) {
            showList.clear();
            this.adapter.notifyDataSetChanged();
            return;
        }
        if(searchQuery == null) {
            // Built from the keyword and the city code only, with no location or bound, unlike the
            // nearby query.
            searchQuery = new PoiSearch.Query(searchKey, queryPoiTypes, THLocation.curCityCode);
            searchQuery.setDistanceSort(true);
            searchQuery.setPageSize(10);
        }
        searchPage = 1;
        searchQuery.setPageNum(searchPage);

        PoiSearch poiSearch = createPoiSearch(searchQuery);
        if (poiSearch == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                swipeRefresh.finishLoadmore();

                boolean hasData = poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty();
                if (hasData) {
                    // Results that arrive after the user has left search mode are dropped so they
                    // do not replace the restored nearby list.
                    if (!searchMode) {
                        return;
                    }
                    List<PoiSelectVM> result = processData(poiResult.getPois());
                    showList.clear();
                    showList.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    THToast.show(R.string.noMore);
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) { }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * The AMap search client, or null when AMap refuses to create one (it throws until the user
     * has accepted the privacy terms); the search is then skipped.
     */
    private PoiSearch createPoiSearch(PoiSearch.Query query) {
        try {
            return new PoiSearch(this, query);
        } catch (AMapException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void queryMoreSearch() {
        // 尚未输入关键字搜索时无法翻页
        if (searchQuery == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        // Same paging rule as queryMoreNearby: page 1 becomes 2, and empty replies still advance
        // the counter.
        searchQuery.setPageNum(++searchPage);

        PoiSearch poiSearch = createPoiSearch(searchQuery);
        if (poiSearch == null) {
            swipeRefresh.finishLoadmore();
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                swipeRefresh.finishLoadmore();

                boolean hasData = poiResult != null && poiResult.getPois() != null && !poiResult.getPois().isEmpty();
                if (hasData) {
                    List<PoiSelectVM> result = processData(poiResult.getPois());
                    showList.addAll(result);
                    adapter.notifyDataSetChanged();
                } else {
                    THToast.show(R.string.noMore);
                }
            }
            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) { }
        });
        poiSearch.searchPOIAsyn();
    }


    // ---------------------- 数据转换 ----------------------
    // ---------------------- 数据转换 ----------------------
    // ---------------------- 数据转换 ----------------------
    private List<PoiSelectVM> processData(ArrayList<PoiItem> result) {
        // Maps each item in order, so list positions follow the order of the AMap results.
        List<PoiSelectVM> vm = new ArrayList<>();
        for(PoiItem model : result) {
            vm.add(processData(model));
        }
        return vm;
    }
    private PoiSelectVM processData(PoiItem model) {
        PoiSelectVM vm = new PoiSelectVM();
        vm.poi = new THPoi();
        // The title becomes the name and the snippet becomes the address.
        vm.poi.name = model.getTitle();
        vm.poi.address = model.getSnippet();

        // The match is exact on the title; every result sharing that title is marked, and a null
        // or empty poiName marks none.
        if(!TextUtils.isEmpty(this.vm.poiName)
                && this.vm.poiName.equals(vm.poi.name)) {
            vm.selected = true;
        }

        return vm;
    }




    /**
     * Any PoiSelectEvent posted on the default bus closes this screen, delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PoiSelectEvent event) {
        finish();
    }

    @OnTextChanged(value = R.id.etSearch, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onSearchChanged(Editable editable) {
        // Blank or whitespace-only text is not emitted, so clearing the box leaves the last
        // results on screen.
        if(editable.toString().trim().length() > 0) {
            publishSubject.onNext(editable);
        }
    }

    @Override
    public void onBackPressed() {
        // In search mode, back returns to the nearby list instead of closing the activity.
        if(searchMode) {
            toggleSearch(false);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.ivBack, R.id.btnSearch})
    public void onClick(View view){
        // Clicks that AntiShakeUtils rejects are ignored before any dispatch.
        if (AntiShakeUtils.isInvalidClick(view)) return;
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnSearch:
                toggleSearch(true);
                break;
        }
    }
}
