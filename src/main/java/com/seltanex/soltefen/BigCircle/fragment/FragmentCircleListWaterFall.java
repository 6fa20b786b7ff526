/*
 * Base for paged waterfall lists that load from the server with a nextPage cursor and can keep the
 * first page in SharedPreferences. initActivityBaseView first shows cached items. They are read on
 * a background engine and added on the UI thread only if the list is still empty. dataLoadCallback
 * clears the list on a first-page response, stores that page as JSON, appends the new items and
 * moves nextPage forward. Caching stays off unless a subclass returns a cache key and overrides
 * getCacheDataFromString to parse the stored JSON.
 */
package com.seltanex.soltefen.BigCircle.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.server.model.BigCircleBaseServerModel;

import java.util.List;

import velvenor.freedom.os.executor.NormalEngine;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public abstract class FragmentCircleListWaterFall<ServerModel extends BigCircleBaseServerModel, ItemDataType> extends WaterfallFlowBaseFragment<ItemDataType> {

    private static final String CACHE_DATA_TIME_ADDR = "Time";
    public String nextPage;
    public String max;
    public SharedPreferences mCacheSharedPreferences;

    public String  getSharePreferenceName(){
        return "SolteFenUserCache";
    }
    /**
     * Null by default, which makes checkCacheValid false and turns caching off.
     */
    public String getCacheDataKey(){
        return null;
    }
    public String getCacheDataTimeKey(){
        return getCacheDataKey() + CACHE_DATA_TIME_ADDR;
    }

    public List<ItemDataType> getCacheDataFromString(String cacheStr) throws Exception{
        return null;
    }

    @Override
    protected void initActivityBaseView() {
        super.initActivityBaseView();
        loadCacheData();
    }

    @Override
    protected void loadDataOnCreate() {
        // Clearing nextPage marks the next response as a first page, so the callback clears the
        // list and rewrites the cache.
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                nextPage = null;
                loadMoreData();
            }
        });
    }

    private void loadCacheData(){
        if(!checkCacheValid()){
            return;
        }
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached by the time this runs, so a null activity ends the
                // load.
                Context activity = getActivity();
                if(activity == null) {
                    return;
                }
                mCacheSharedPreferences = activity.getSharedPreferences(getSharePreferenceName(), Context.MODE_PRIVATE);
                String cacheStr = mCacheSharedPreferences.getString(getCacheDataKey(), null);
                if(!TextUtils.isEmpty(cacheStr)) {
                    List<ItemDataType> tmpList = null;
                    try{
                        // A parse failure is swallowed and treated like an empty cache.
                        tmpList = getCacheDataFromString(cacheStr);
                    }catch (Exception e){}
                    if(tmpList != null){
                        final List<ItemDataType> cacheList = tmpList;
                        SolteFenApplication.runOnUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // Server data that has already arrived wins. Cached items only
                                // fill an empty list.
                                if(mData==null || mData.size()==0) {
                                    mData.addAll(cacheList);
                                    notifyData();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    public boolean checkCacheValid(){
        return !TextUtils.isEmpty(getSharePreferenceName()) && !TextUtils.isEmpty(getCacheDataKey());
    }

    @Override
    public void onRefresh() {
        loadDataOnCreate();
    }

    @Override
    public boolean canLoadMoreData() {
        // An empty or null cursor means the server reported no further page.
        return !TextUtils.isEmpty(nextPage);
    }

    public boolean checkDataIsValid(ServerModel serverModel, Response response){
        return true;
    }

    public abstract void getDataFromServerApi(Callback<ServerModel> dataLoadCallback);

    @Override
    public final void loadDataFromServer() {
        getDataFromServerApi(dataLoadCallback);
    }

    public Callback<ServerModel> dataLoadCallback = new Callback<ServerModel>() {
        @Override
        public void success(final ServerModel serverModel, final Response response) {
            loadError = null;

            // A subclass can reject a response here. loadError is already cleared, but the list,
            // nextPage and the loading state stay as they were.
            if(!checkDataIsValid(serverModel, response)) {
                return;
            }

            if(TextUtils.isEmpty(nextPage)) {
                mData.clear();
            }

            // Only first pages are cached, and only after loadCacheData has opened the
            // preferences. With an empty or missing list, cacheStr stays null, and putString with
            // null removes the stored entry. The time key is written either way.
            if(TextUtils.isEmpty(nextPage) && checkCacheValid() && mCacheSharedPreferences != null) {
                NormalEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        SharedPreferences.Editor editor = mCacheSharedPreferences.edit();
                        String cacheStr = null;
                        if(serverModel != null && serverModel.list != null && serverModel.list.size() > 0) {
                            cacheStr = new Gson().toJson(serverModel.list);
                        }
                        editor.putString(getCacheDataKey(), cacheStr);
                        editor.putLong(getCacheDataTimeKey(), System.currentTimeMillis());
                        editor.commit();
                    }
                });
            }

            if(serverModel != null && serverModel.list!=null) {
                mData.addAll(serverModel.list);
            }
            // A null model ends paging. Otherwise the server's next value becomes the cursor for
            // the following request.
            nextPage = serverModel == null ? null : serverModel.next;

            finishLoadData();
            notifyData();
        }

        @Override
        public void failure(RetrofitError error) {
            // Keeps the list and cursor as they were. Only the error text is set before loading
            // ends.
            loadError = "error" + (error==null?"unknown":error.getMessage());
            finishLoadData();
            notifyData();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The reference is dropped with the view. The next loadCacheData sets it again, and until
        // then no page is cached.
        mCacheSharedPreferences = null;
    }
}
