/*
 * Shows the paged server results of a moment search for one baby, with a right-hand drawer that
 * navigates the loaded results by month. The search filters come from the launching intent, or
 * from saved state after re-creation, and onSaveInstanceState writes them back. loadDataOnCreate
 * starts the first request. After that, the scroll listener asks loadData for nextPage when the
 * list settles near its end, and the isLoading flag allows only one request at a time. The
 * callback builds the list on a computation thread, then on the main thread updates the adapter,
 * empty view, drawer lock, paging fields and title. The drawer fragment reads month data and
 * scroll targets back through the DataNavImpl methods.
 */
package com.seltanex.soltefen.views.search;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.base.DataNavImpl;
import com.seltanex.soltefen.base.activity.ActivityBase;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.UpdateMomentContentEvent;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.SearchResult;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.views.home.drawers.nav.HomeNavListFragment;
import com.seltanex.soltefen.views.home.drawers.nav.NavigationFactory;
import com.seltanex.soltefen.views.search.adapter.SearchMomentListAdapter;
import com.seltanex.soltefen.widgets.DrawerLayout.DrawerLayout;
import com.soltefen.thcommon.thread.BaseRxSubscriber;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SearchResultActivity extends ActivityBase
        implements DataNavImpl, HomeNavListFragment.DataNavImplProvider {

    /**
     * These keys serve as both intent extra names and saved-state keys, so the launching side and
     * onSaveInstanceState must use the same names.
     */
    public static final String SEARCH_BABY_ID = "SEARCH_BABY_ID";
    public static final String SEARCH_USER_ID = "SEARCH_USER_ID";
    public static final String SEARCH_CONTENT_TYPE = "SEARCH_CONTENT_TYPE";
    public static final String SEARCH_STAR = "SEARCH_STAR";
    public static final String SEARCH_PRIVACY = "SEARCH_PRIVACY";
    public static final String SEARCH_PAGE = "SEARCH_PAGE";
    public static final String SEARCH_CONTENT = "SEARCH_CONTENT";

    public DrawerLayout drawerLayout;
    private HomeNavListFragment mHomeNavListFragment;

    private RecyclerView mRV;
    private LinearLayoutManager mLLM;
    private SearchMomentListAdapter mAdapter;

    /**
     * Set by loadData and cleared only in the callback, so at most one search request runs at a
     * time.
     */
    private boolean isLoading = false;
    /**
     * Next page reported by the server, or Integer.MAX_VALUE once the server reports no further
     * page; the scroll listener checks both.
     */
    private int nextPage;

    private long babyId;
    private ArrayList<String> userId;
    private ArrayList<String> typeList;
    private boolean star;
    private String privacy;
    /**
     * Page most recently requested; loadData overwrites it before each request.
     */
    private int page;
    private String searchContent;

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {
        // A non-null bundle means re-creation. The page is then reset to 0 and not read back from
        // SEARCH_PAGE.
        if (savedInstanceState != null) {
            babyId = savedInstanceState.getLong(SEARCH_BABY_ID, 0);
            userId = savedInstanceState.getStringArrayList(SEARCH_USER_ID);
            typeList = savedInstanceState.getStringArrayList(SEARCH_CONTENT_TYPE);
            star = savedInstanceState.getBoolean(SEARCH_STAR, false);
            privacy = savedInstanceState.getString(SEARCH_PRIVACY);
            page = 0;
            searchContent = savedInstanceState.getString(SEARCH_CONTENT);
        }else{
            // A missing baby id falls back to 0, which makes loadDataOnCreate finish the activity.
            babyId = getIntent().getLongExtra(SEARCH_BABY_ID, 0);
            userId = getIntent().getStringArrayListExtra(SEARCH_USER_ID);
            typeList = getIntent().getStringArrayListExtra(SEARCH_CONTENT_TYPE);
            star = getIntent().getBooleanExtra(SEARCH_STAR, false);
            privacy = getIntent().getStringExtra(SEARCH_PRIVACY);
            page = getIntent().getIntExtra(SEARCH_PAGE, 0);
            searchContent = getIntent().getStringExtra(SEARCH_CONTENT);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong(SEARCH_BABY_ID, babyId);
        outState.putStringArrayList(SEARCH_USER_ID, userId);
        outState.putStringArrayList(SEARCH_CONTENT_TYPE, typeList);
        outState.putBoolean(SEARCH_STAR, star);
        outState.putString(SEARCH_PRIVACY, privacy);
        outState.putInt(SEARCH_PAGE, page);
        outState.putString(SEARCH_CONTENT, searchContent);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the filters again from the saved bundle, so the fields match what
        // onSaveInstanceState stored.
        getIntentDataInActivityBase(savedInstanceState);
    }

    @Override
    public int onCreateBase() {
        return R.layout.search_result;
    }

    @Override
    protected void initActivityBaseView() {
        getActionbarBase().setTitle(R.string.search_result_content_title);

        drawerLayout = findViewById(R.id.search_drawer_layout);

        // After re-creation the fragment manager may already hold the drawer fragment, so a new
        // one is created and committed only when none is found.
        mHomeNavListFragment = (HomeNavListFragment) getSupportFragmentManager().findFragmentById(R.id.search_right_drawer_layout);

        FragmentTransaction mFT = getSupportFragmentManager().beginTransaction();
        if (mHomeNavListFragment == null){
            mHomeNavListFragment = HomeNavListFragment.newInstance(8);
            mFT.replace(R.id.search_right_drawer_layout, mHomeNavListFragment);
            mFT.commit();
        }

        ((TextView) findViewById(R.id.tvSearchContent)).setText(searchContent);

        mRV = (RecyclerView) findViewById(R.id.search_result_RV);
        mLLM = new LinearLayoutManager(this);
        mRV.setLayoutManager(mLLM);

        mAdapter = new SearchMomentListAdapter();
        mRV.setAdapter(mAdapter);

        mRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped and the last visible row is within
                // the final three rows. For example, with 20 items, position 17 passes (17 > 16)
                // and position 16 does not. A page must also be pending beyond the current one.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && mAdapter != null
                        && mLLM.findLastVisibleItemPosition() > mAdapter.getItemCount() - 4 && !isLoading && nextPage > page && nextPage != Integer.MAX_VALUE){
                    loadData(nextPage);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Stores the positions that getCurrentIndex uses to report the month at the top of
                // the list.
                firstVisibleItem = mLLM.findFirstVisibleItemPosition();
                visibleItemCount = mLLM.findLastVisibleItemPosition() - firstVisibleItem;
            }
        });
        findViewById(R.id.btnNav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        });

        // Shows the loader row before the first page arrives; the callback hides it once no
        // further page exists.
        showBottomLoadingProgress(true);
    }

    @Override
    protected void loadDataOnCreate() {
        // Without a baby id there is nothing to search, so the activity closes. EventBus is still
        // registered below in both branches, which pairs with the unregister in onDestroy.
        if(babyId == 0){
            finish();
        }else {
            loadData(page);
        }

        EventBus.getDefault().register(this);
    }

    private void showBottomLoadingProgress(boolean isLoading){
        mAdapter.setShowLoading(isLoading);
    }

    private void loadData(int page){
        if(isLoading){
            return;
        }
        isLoading = true;
        // Recording the page before the request lets the scroll listener's nextPage > page check
        // skip a page that is already requested.
        this.page = page;

        NormalServerFactory.searchContent(babyId, userId, typeList, star, privacy, page, searchTypeCallback);
    }

    THDataCallback<SearchResult> searchTypeCallback = new THDataCallback<SearchResult>() {
        @Override
        public void dataLoadSuccess(int dataLength, SearchResult searchResult) {
            Single.just(searchResult).map(new Func1<SearchResult, List<NMoment>>() {
                @Override
                public List<NMoment> call(SearchResult searchResult) {
                    // Runs off the main thread through subscribeOn(Schedulers.computation()). Only
                    // the observer below touches views.
                    searchResult.init();

                    List<NMoment> data = mAdapter.getData();
                    List<NMoment> realData = new ArrayList<>();
                    if(data != null && data.size() > 0){
                        realData.addAll(data);
                    }
                    return realData;
                }
            }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseRxSubscriber<List<NMoment>>() {
                @Override
                public void onNext(List<NMoment> momentList) {
                    // An empty list shows the empty layout with zero margins and locks the drawer.
                    View rlEmptyView = findViewById(R.id.layoutEmpty);
                    if (momentList.size() == 0) {
                        ((ViewGroup.MarginLayoutParams) rlEmptyView.getLayoutParams()).setMargins(0, 0, 0, 0);
                        rlEmptyView.setVisibility(View.VISIBLE);

                        // lock the drawer closed
                        drawerLayout.setDrawerLockMode(1);
                    } else {
                        rlEmptyView.setVisibility(View.GONE);
                        // unlock the drawer
                        drawerLayout.setDrawerLockMode(0);
                        // The adapter gets the new list object, and notifyDataSetChanged redraws
                        // every row.
                        mAdapter.setData(momentList);
                        mAdapter.notifyDataSetChanged();
                    }

                    // A next_page of 0 or none means no more pages. Integer.MAX_VALUE is the
                    // marker the scroll listener checks to stop loading.
                    if(searchResult.next_page == null || searchResult.next_page == 0){
                        nextPage = Integer.MAX_VALUE;
                        showBottomLoadingProgress(false);
                    }else {
                        nextPage = searchResult.next_page;
                        // The loader row stays at the bottom while the server reports a further
                        // page.
                        showBottomLoadingProgress(true);
                    }

                    // The drawer's month list comes from the adapter data, so it is refreshed
                    // after each load.
                    if(mHomeNavListFragment != null){
                        mHomeNavListFragment.refreshNavigation();
                    }
                    ((TextView) findViewById(R.id.tvSearchContent)).setText(searchContent + "(" + searchResult.total + ")");
                    // Cleared last, after the paging fields are set, so a scroll event cannot
                    // start a load on stale nextPage values.
                    isLoading = false;
                }
            });
        }

        @Override
        public void dataLoadFail(int errorCode, ServerError error) {
            // Clears the flag so later loads are not blocked, and hides the loader. nextPage keeps
            // its old value.
            isLoading = false;
            showBottomLoadingProgress(false);
        }
    };

    private int firstVisibleItem;
    private int visibleItemCount;

    @Override
    public void closeNav() {

    }

    @Override
    public DataNavImpl getDataNavImpl() {
        return this;
    }

    @Override
    public int getCurrentIndex() {
        // Returns a drawer index for the row before the first visible one. If months is 0, the
        // index is 1 when days is positive, otherwise 0. Any other months value gives months + 1,
        // so 3 gives 4. No moment gives 0.
        if(mAdapter == null){
            return 0;
        }

        NMoment moment = mAdapter.getData(firstVisibleItem - 1);
        if(moment != null){
            if(moment.months == 0){
                if(moment.days > 0){
                    return 1;
                }
            }else{
                return moment.months + 1;
            }
        }
        return 0;
    }

    @Override
    public void scrollToDate(int year, int month) {

    }

    @Override
    public void scrollToPosition(int monthFromZero, int day) {
        // The value Integer.MAX_VALUE as the month scrolls to the top (position 0). Any other
        // month scrolls to one past the position that searchForNavigator returns for it. The
        // drawer then closes.
        int positon = 0;
        if (monthFromZero != Integer.MAX_VALUE) {
            if (mAdapter != null) {
                positon = mAdapter.searchForNavigator(monthFromZero) + 1;
            }
        }
        mLLM.scrollToPosition(positon);
        drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public TreeMap<Integer, TreeMap<Integer, Boolean>> getNewNavigationData() {
        return null;
    }

    @Override
    public TreeMap<Integer, List<Integer>> getNavigationData() {
        // NavigationFactory builds the drawer's month tree from the shifted month list of
        // getAllMonths.
        return NavigationFactory.getNavigationDataByDB(getAllMonths());
    }

    public List<Integer> getAllMonths() {
        // Months of 0 or more are shifted up by 12, and negative months are kept as they are. For
        // example, 3 becomes 15 and -2 stays -2. Any exception, such as a null adapter or data
        // list, is caught and returns the months collected so far.
        List<Integer> allMonths = new ArrayList<>();
        try {
            List<NMoment> data = mAdapter.getData();
            int size = data.size();
            for (int i = 0; i < size; i++) {
                NMoment moment = data.get(i);
                if (moment.months >= 0) {
                    allMonths.add(moment.months + 12);
                } else {
                    allMonths.add(moment.months);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allMonths;
    }

    @Override
    public String getSearchContent() {
        // The drawer uses the baby's display name, or the generic baby string when the provider
        // has no baby with that id.
        Baby baby = BabyProvider.getInstance().getBabyById(babyId);
        if(baby != null) {
            return baby.getDisplayName();
        }else{
            return Global.getString(R.string.baby);
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be changed here directly when another
     * screen edits a moment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMomentContentEvent event) {
        if(mAdapter != null) {
            mAdapter.updateData(event.moment);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open right drawer first and leaves the activity only when the drawer is
        // already closed.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else {
            super.onBackPressed();
        }
    }
}
