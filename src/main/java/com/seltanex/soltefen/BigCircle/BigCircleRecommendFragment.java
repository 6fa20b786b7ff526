/*
 * Shows a paged, pull-to-refresh feed of circle posts, with a header for running activities and a
 * footer while more pages remain. Every load goes through loadDataFromServer, which lets one
 * request run at a time through isLoadingData. When online it calls the server; when offline it
 * parses the cached first page from disk on a worker thread. Both paths end in getData, which
 * resets state after a pull-down, fills the header and builds the merged list on a worker. The
 * handler then runs loadDataDone to swap that list in and release the loading flag, and scrolling
 * near the end requests the page named by nextPage.
 */
package com.seltanex.soltefen.BigCircle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltanex.soltefen.BigCircle.adapter.BigCircleMainAdapter;
import com.seltanex.soltefen.BigCircle.helper.BigCircleDetailHelper;
import com.seltanex.soltefen.BigCircle.helper.BigCircleHelper;
import com.seltanex.soltefen.BigCircle.models.BigCircleMediaBean;
import com.seltanex.soltefen.BigCircle.views.BigCircleItemView;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.R;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.controls.JumpDialog;
import com.seltanex.soltefen.helper.ViewHelper;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.server.model.BigCircleMainServerModel;
import com.seltanex.soltefen.views.impl.fragment.FragmentBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.soltefen.sentinel.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.garvanor.foundation.control.pulltorefresh.PullToRefreshBase;
import me.garvanor.foundation.control.pulltorefresh.PullToRefreshListView;
import me.garvanor.foundation.io.IOHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class BigCircleRecommendFragment extends FragmentBase implements
        PullToRefreshBase.OnRefreshListener,
        AbsListView.OnScrollListener,
        View.OnClickListener,
        BigCircleItemView.OnDeleteListener{

    /**
     * Replaced wholesale by loadDataDone, so code holding an old reference sees stale rows. The
     * adapter is handed the new list each time.
     */
    public List<BigCircleMediaBean> dataList = new ArrayList<>();

    public LinearLayout emptyView;

    /**
     * Built on a worker thread as a copy of dataList with the new page appended. It is read on the
     * UI thread only in loadDataDone, after message 800 arrives.
     */
    private List<BigCircleMediaBean> tmpDataList;//used for temp

    private BigCircleMainAdapter mAdapter;

    public ListView mainListView;

    private PullToRefreshListView mainPullToRefreshListView;

    private int visibleItemCount = 5;
    private int firstVisibleItem = 0;
    private int totalItemCount = 0;

    /**
     * Paging token from the last response. A null or empty value means there is no further page,
     * which loadDataDone turns into isDataOver.
     */
    private String nextPage = null;

    private View listHeadView;

    private TextView mHeadTitleTV;

    /**
     * Lets only the first response carrying activities fill the header. It is reset on pull-down
     * and in onStop, so a later response can fill the header again.
     */
    private boolean isAddedHeadView = false;

    public View footerView;

    public String cacheFilePath;

    private boolean isScrolling = false;

    /**
     * Set before a reload so getData clears the list and restores the footer instead of appending.
     */
    private boolean isPullDownToRefresh = false;

    /**
     * True once a response arrives without a next token. It stops onScroll from requesting more
     * and enables the no-more-data toast.
     */
    private boolean isDataOver = false;

    /**
     * Guards against overlapping loads: it is set in loadDataFromServer and cleared only in
     * pullDownToRefreshFinish.
     */
    public boolean isLoadingData = false;

    private List<BigCircleMediaBean> activities;

    private ThisHandler thisHandler;

    public Activity mActivity;

    /**
     * Throttles the no-more-data toast. It is set when a toast is scheduled and cleared by
     * toastEndRunnable five seconds after the toast shows.
     */
    private boolean isShowNoMoreData = false;

    private JumpDialog uploadDialog;

    public static BigCircleRecommendFragment newInstance(){
        BigCircleRecommendFragment f = new BigCircleRecommendFragment();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    /**
     * Bound to the looper of the thread that creates it in initView. Message 800 publishes a built
     * list, and 2409 shows the end-of-data toast.
     */
    private class ThisHandler extends Handler{

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            switch (msg.what){
                case 800:
                    loadDataDone();
                    break;
                case 2409: {
                    ViewHelper.showToast(Global.getString(R.string.noMoreData));
                    // Keeps isShowNoMoreData set for five more seconds, so repeated scrolls at the
                    // bottom show only one toast in that window.
                    postDelayed(toastEndRunnable, 5 * 1000);
                }
                    break;
            }
        }
    }

    @Override
    protected void getIntentDataInActivityBase(Bundle savedInstanceState) {

    }

    @Override
    public int onCreateBase() {
        return R.layout.bigcircle_recommend_fragment;
    }

    @Override
    protected void initActivityBaseView() {
        initView();
    }

    private void initView(){
        thisHandler = new ThisHandler();
        mActivity = getActivity();
        emptyView = (LinearLayout)getView().findViewById(R.id.bigcircle_sublist_empty);

        mainPullToRefreshListView = (PullToRefreshListView)getView().findViewById(R.id.bigcircle_main_list);

        mainPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mainPullToRefreshListView.setLastUpdatedLoading(true, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mainPullToRefreshListView.setLoadingSubText(true, PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        mainPullToRefreshListView.setOnRefreshListener(this);
        // Image loading pauses during flings but not during touch scrolling. This fragment still
        // gets every scroll callback through the wrapped listener.
        mainPullToRefreshListView.setOnScrollListener( new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this) );

        //main init
        mainListView = mainPullToRefreshListView.getRefreshableView();
        // The header is added now but shown only once getData sees a non-empty activities list.
        listHeadView = ViewHelper.addLoadingHeaderViewForListView(mActivity, R.layout.bigcircle_mainlist_activityhead, R.id.bigcircle_mainlist_activityhead, mainListView);
        mHeadTitleTV = (TextView)listHeadView.findViewById(R.id.bigcircle_mainlist_activityhead_title);
        listHeadView.setOnClickListener(this);

        footerView = LayoutInflater.from(mActivity).inflate(R.layout.bigcircle_list_footerview, null);//这个footerView，下拉刷新时要重新加上
        mainListView.addFooterView(footerView);//这里先加进去就是了，反正到时候也要加

        mainListView.setScrollingCacheEnabled(false);

        // cacheFilePath depends on mActivity, so this call must come after mActivity is assigned
        // above.
        initCache();
    }

    public void initCache(){
        // Without an activity the path stays null, and offline loads then skip the cache entirely.
        if(mActivity != null)
            cacheFilePath = StorageUtils.getCacheDirectory(mActivity).getAbsolutePath() + "/bigcircle_main_cache";
    }

    @Override
    protected void loadDataOnCreate() {
        mAdapter = new BigCircleMainAdapter(mActivity, this, this);
        mainListView.setAdapter(mAdapter);

        // A null token requests the first page.
        loadDataFromServer(null);
    }

    public void resetData(){
        // Consumes a shared flag raised elsewhere, so the reload happens once per raise.
        if( BigCircleHelper.BIGCIRCLE_PERSONAL_NEED_REFRESH ){
            BigCircleHelper.BIGCIRCLE_PERSONAL_NEED_REFRESH = false;
            isPullDownToRefresh = true;
            dataList.clear();
            loadDataFromServer(null);
        }
    }


    /**
     * Only the first caller proceeds until pullDownToRefreshFinish clears isLoadingData. Later
     * callers, including scroll-triggered pages and pull-down refreshes, return at once.
     */
    public synchronized void loadDataFromServer(String next){
        if(!isLoadingData){
            isLoadingData = true;
        }else{
            return;
        }

        if( !NetworkUtils.isNetworkAvailable() ){

            // Offline, the cached first page replaces whatever is shown, so the list is emptied
            // first and getData rebuilds it from the cache alone.
            if(!TextUtils.isEmpty(cacheFilePath)){

                if(dataList.size() > 0){
                    dataList.clear();
                }

                final File localCacheFile = new File(cacheFilePath);
                if(localCacheFile.exists() && localCacheFile.length() > 0){
                    // The file read and JSON parse run on a worker. getData touches views, so it
                    // is posted back to the UI thread.
                    NormalEngine.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            String cacheJson = IOHelper.getStringFromFile(localCacheFile);
                            // An empty or unreadable cache ends the load without changing the
                            // list.
                            if (TextUtils.isEmpty(cacheJson)) {
                                SolteFenApplication.runOnUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        pullDownToRefreshFinish();
                                    }
                                });
                                return;
                            }
                            Gson gson = new Gson();
                            final BigCircleMainServerModel model = gson.fromJson(cacheJson, BigCircleMainServerModel.class);
                            SolteFenApplication.runOnUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    getData(model);
                                }
                            });
                        }
                    });
                }else{
                    // With no cache file, this just ends the refresh and releases the loading
                    // flag.
                    pullDownToRefreshFinish();
                }
            }

        }else{

            // next is the token from the previous response, or null for the first page. The result
            // arrives in mainCallback.
            BigCircleServerFactory.getBigCircleMainList(next, mainCallback);
        }

    }

    @Override
    public void onRefresh() {
        // Must be set before the call so getData treats the response as a fresh first page. The
        // call itself is ignored if a load is already running.
        isPullDownToRefresh = true;
        loadDataFromServer(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // One-shot flag raised after an upload. A ready bean is put at the top of the list at
        // once; without one, the whole list is reloaded.
        if( GlobalData.BIGCIRCLE_HAS_UPLOAD ){
            GlobalData.BIGCIRCLE_HAS_UPLOAD = false;

            showDataLoadProgressDialog();

            if( GlobalData.globalBigCircleMediaBean != null ){
                dataList.add(0,GlobalData.globalBigCircleMediaBean);

                mAdapter.notifyDataSetChanged();

                hideProgressDialog();
            }else{
                isPullDownToRefresh = true;
                loadDataFromServer(null);
            }

        }else if( mAdapter != null ){
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStop() {

        super.onStop();

        // Lets the next response fill the header again after the fragment comes back.
        isAddedHeadView = false;
    }

    public retrofit.Callback<BigCircleMainServerModel> mainCallback = new retrofit.Callback<BigCircleMainServerModel>() {
        @Override
        public void success(final BigCircleMainServerModel bigCircleMainServerModel, Response response) {
            getData(bigCircleMainServerModel);
        }

        @Override
        public void failure(RetrofitError error) {
            // A failure releases the loading flag so scrolling or pull-down can retry, and the
            // list keeps the rows it already had.
            pullDownToRefreshFinish();
            hideProgressDialog();
        }
    };

    private void getData(final BigCircleMainServerModel bigCircleMainServerModel){

        boolean hasNewData = false;

        // Read first so that loadDataDone sees this response's token even when the page is empty.
        nextPage = bigCircleMainServerModel.next;

        if(isPullDownToRefresh){
            isPullDownToRefresh = false;
            // The footer came off when the previous data ran out. A refresh starts paging again,
            // so the footer is added back before the flag is cleared.
            if(isDataOver){
                mainListView.addFooterView(footerView);
            }
            isDataOver = false;
            dataList.clear();
            isAddedHeadView = false;
            listHeadView.setVisibility(View.GONE);
        }

        // The header text carries the activity count; for example, three activities fill the
        // format string with 3.
        if(!isAddedHeadView && bigCircleMainServerModel.activities != null
                && bigCircleMainServerModel.activities.size() > 0 ){
            emptyView.setVisibility(View.GONE);
            isAddedHeadView = true;
            mHeadTitleTV.setText(Global.getString(R.string.bigcircle_game_ing, bigCircleMainServerModel.activities.size()));
            activities = bigCircleMainServerModel.activities;
            listHeadView.setVisibility(View.VISIBLE);
        }

        if( bigCircleMainServerModel.list != null && bigCircleMainServerModel.list.size() > 0 ){
            hasNewData = true;
        }

        if (hasNewData) {
            // Only a first page is cached, because dataList is empty only on the first load or
            // after a refresh. Later pages never overwrite the cache, so an offline start shows
            // the first page.
            if (dataList.size() < 1) {
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        String json = gson.toJson(bigCircleMainServerModel);
                        // 写入cache
                        IOHelper.stringToFile(json, cacheFilePath);
                    }
                });

            }

            emptyView.setVisibility(View.GONE);

            NormalEngine.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                    // New items are appended to the copy returned by IOHelper.deepCopy rather than
                    // to dataList. The result is published on the UI thread only through message
                    // 800.
                    tmpDataList = IOHelper.deepCopy(dataList);
                    tmpDataList.addAll(bigCircleMainServerModel.list);

                    // The handler is null after onDestroy, so a worker that finishes late posts
                    // nothing.
                    if(thisHandler != null)
                        thisHandler.sendEmptyMessage(800);
                }
            });

        } else {
            // An empty page still goes through loadDataDone, so the footer state and the loading
            // flag are settled.
            loadDataDone();
        }
    }

    private void pullDownToRefreshFinish(){
        // onRefreshComplete runs only when a load was in flight.
        if(isLoadingData){
            mainPullToRefreshListView.onRefreshComplete();
        }

        isLoadingData = false;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Dropping pending messages and nulling the handler stops queued list swaps and toasts
        // from reaching views after destroy.
        if(thisHandler != null)
            thisHandler.removeCallbacksAndMessages(null);
        thisHandler = null;
        if(uploadDialog != null && uploadDialog.isShowing()){
            uploadDialog.dismiss();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                // Only a fling counts as scrolling; a touch scroll leaves the flag as it was.
                isScrolling = true;
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                isScrolling = false;
                if(mAdapter != null)
                    mAdapter.refreshTags(mainListView);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;

        // Prefetches when the last visible row is within three of the end. With 20 items, first 14
        // and 4 visible, 18 > 17, so the next page is requested. The totals include the list's
        // header and footer views.
        if(!isLoadingData && !isDataOver && totalItemCount > 4 && firstVisibleItem + visibleItemCount > totalItemCount - 3){
            loadDataFromServer(nextPage);
        }

        // Shows the toast only when the very last row is visible after the data has ended.
        if (totalItemCount > 3 && isDataOver && !isShowNoMoreData && !isLoadingData && firstVisibleItem + visibleItemCount == totalItemCount){
            showNoMoreDataToast();
        }
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    private Runnable toastEndRunnable = new Runnable() {
        @Override
        public void run() {
            isShowNoMoreData = false;
        }
    };

    private void showNoMoreDataToast(){
        // The flag is set now, message 2409 shows the toast 300 ms later, and the flag clears five
        // seconds after that. So at most one toast appears in about 5.3 seconds.
        if(thisHandler != null && !isShowNoMoreData) {
            isShowNoMoreData = true;
            thisHandler.sendEmptyMessageDelayed(2409, 300);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bigcircle_mainlist_activityhead:
                // The activities list goes through a shared helper rather than the intent, and the
                // sub-list is opened with type 3.
                BigCircleDetailHelper.getInstance().setActivityData(activities);
                Intent intent = new Intent(getActivity(), BigCircleSubListActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.bigcircleTopBtn:
                if(mainListView != null)
                    mainListView.setSelection(0);
                break;
            case R.id.bigcircleMyPageBtn:
                Intent intentMyPage = new Intent(getActivity(), BigCirclePersonalActivity.class);
                intentMyPage.putExtra("id", Global.userId);
                intentMyPage.putExtra("key_name",Global.userName);
                intentMyPage.putExtra("res_id",User.getCurrentAvatar());
                // Request code 315 is matched in onActivityResult to apply a deletion made on that
                // page.
                startActivityForResult(intentMyPage, 315);
                break;
        }
    }

    @Override
    public void onDelete(final String id) {
        showDataLoadProgressDialog();

        // Both the removal and the redraw are posted to the UI thread, so onDelete may be called
        // from any thread. Only the first bean with a matching id is removed.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Iterator iterator = dataList.iterator();
                while (iterator.hasNext()) {
                    BigCircleMediaBean bean = (BigCircleMediaBean)iterator.next();
                    if (bean.id.equals(id)) {
                        iterator.remove();
                        break;
                    }
                }

                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                        hideProgressDialog();
                    }
                });
            }
        });
    }

    public void loadDataDone(){
        // A null or empty token ends paging: the footer comes off and onScroll stops requesting
        // more. A later refresh puts the footer back.
        if(TextUtils.isEmpty(nextPage)){
            mainListView.removeFooterView(footerView);
            isDataOver = true;
        }

        // tmpDataList becomes the shown list. It stays null only until the first page with items
        // has been built.
        if(tmpDataList != null){
            dataList = tmpDataList;
        }else
            dataList.clear();

        // The adapter gets the new reference each time, because dataList was just replaced rather
        // than modified.
        mAdapter.setData(dataList);
        mAdapter.notifyDataSetChanged();

        pullDownToRefreshFinish();
        hideProgressDialog();
    }

    public void checkNeedRefresh(){

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch(requestCode) {
            case 315:
                // A result code equal to 315 means the page reported a deleted post. Its id is
                // removed locally without a reload.
                if (requestCode == resultCode) {
                    String deleteItemId = data.getStringExtra("id");
                    if (deleteItemId != null) {
                        onDelete(deleteItemId);
                    }
                }else if( resultCode == 316 ){
                    checkNeedRefresh();
                }

                break;
            default:
                break;
        }

    }
}
