/*
 * Keeps groups in a concurrent map keyed by easemob_id and refreshes it incrementally from the
 * server. syncLoadAllData requests pages starting from a since marker stored in SharedPreferences
 * and saves each page's next_since. It then refills the map from the local group table and posts
 * the map to registered callbacks on the UI thread. Single groups can be read from the map,
 * fetched in the background on a miss, or fetched synchronously. asyncLoadAllData blocks
 * overlapping full loads with an isLoading flag that syncLoadAllData clears when it finishes.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.chat.ui.basemanager.DataBaseManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.adapter.GroupCacheDBA;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.GroupModelsResult;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.NormalEngine;

public class GroupManager extends DataBaseManager<ConcurrentHashMap<String,GroupModel>>
{
    /**
     * Lazy singleton with double-checked locking; volatile makes other threads see a fully built
     * instance once the reference is set.
     */
    private static volatile GroupManager manager;
    public static GroupManager getInstance() {
        if(manager == null)
            synchronized (GroupManager.class){
                if(manager == null)
                    manager = new GroupManager();
            }
        return manager;
    }
    private GroupManager(){
        super();
        cache = new ConcurrentHashMap<String,GroupModel>();
    }

    /**
     * Read by UI-thread callers and written by background loads, so it is a ConcurrentHashMap;
     * callbacks receive this live map, not a copy.
     */
    private ConcurrentHashMap<String,GroupModel> cache;

    /**
     * Passes the live cache and the success flag of the last load to every registered callback on
     * the calling thread.
     */
    private void notifyData(boolean updateSuccess){
        for(DataCallback<ConcurrentHashMap<String,GroupModel>> callBack : callbackList){
            callBack.dataLoadSuccess(cache, updateSuccess);
        }
    }
    public void notifyDataOnUI(final boolean updateSuccess){
        LogHelper.e("velvenor", "增量更新群信息結果: " + updateSuccess);
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyData(updateSuccess);
            }
        });
    }

    private boolean isLoading = false;
    @Override
    public void asyncLoadAllData(boolean forceGetFromServer, Object... objects) {
        // A call made while a load is running is dropped, not queued; the flag is cleared only at
        // the end of syncLoadAllData.
        if(!isLoading) {
            isLoading = true;
            super.asyncLoadAllData(forceGetFromServer, objects);
        }
    }

    @Override
    public void syncLoadAllData(boolean forceGetFromServer, Object... objects){
        LogHelper.e("velvenor", "增量更新群信息");
        String since = getGroupUpdateSince();
        // A forced load ignores the stored marker and sends null as since.
        if(forceGetFromServer)
            since = null;

        // One retry budget covers the whole run, not each page: with 2, a null response is retried
        // twice and the third null falls through, so the table is still read and callbacks get
        // false.
        int retryCout = 2;
        boolean isSuccess = false;
        while(NetworkUtils.isNetworkAvailable() && !TextUtils.isEmpty(Global.authToken)){
            GroupModelsResult tmpResult = BigCircleServerFactory.getGroupModelsUpdate(since);
            if(tmpResult == null){
                if(retryCout-- > 0)
                    continue;
            }
            else{
                // Each page's groups go into the local group table, which fills the cache below.
                tmpResult.init();
                since = tmpResult.next_since;
                saveGroupUpdateSince(since);

                // More pages are pending, so it asks again from the new marker before touching the
                // cache.
                if(tmpResult.next)
                    continue;
                isSuccess = true;
            }

            // Entries are only added or replaced here, so a group missing from the table stays in
            // the map until deleteGroupOnThread removes it.
            List<GroupModel> list = GroupCacheDBA.getInstance().getAllDatas();
            if (list != null) {
                for (GroupModel model : list) {
                    cache.put(model.easemob_id, model);
                }
            }

            notifyDataOnUI(isSuccess);
            isLoading = false;
            return;
        }
        // Reached when there is no network or auth token; no callback fires in that case.
        isLoading = false;
    }

    /**
     * Returns what the map holds at once, possibly null; a miss or a forced refresh starts a
     * background fetch whose result reaches callers only through the callbacks.
     */
    public GroupModel getGroupFromCacheOnUIThread(String hxId, boolean forceUpdateFromServer){
        GroupModel model = null;
        if(hxId != null){
            if (cache.containsKey(hxId))
                model = cache.get(hxId);

            if (model == null || forceUpdateFromServer)
                asyncGetGroupFromServer(hxId, forceUpdateFromServer);
        }
        return model;
    }

    /**
     * Deletes from the database on the calling thread before dropping the entry from memory.
     */
    public void deleteGroupOnThread(String hxId){
        if (hxId != null){
            GroupCacheDBA.getInstance().deleteData(hxId);
            if (cache.containsKey(hxId)){
                cache.remove(hxId);
            }
        }
    }
    private void asyncGetGroupFromServer(final String hxId, final boolean forceUpdateFromServer){
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                // Checked again on the worker thread, so a group cached in the meantime is not
                // fetched again unless forced; callbacks fire even on failure, with false.
                if(forceUpdateFromServer || !cache.containsKey(hxId)) {
                    GroupModel model = BigCircleServerFactory.getGroupModelByEase(hxId);
                    // The entry is keyed by the returned model's easemob_id, not by the requested
                    // hxId.
                    if (model != null)
                        cache.put(model.easemob_id, model);
                    notifyDataOnUI(model!=null);
                }
            }
        });
    }

    public GroupModel syncGetGroup(String hxId){// may hit the server; call from a background thread
        GroupModel model = null;
        if(cache.containsKey(hxId))
            model = cache.get(hxId);
        else {
            model = BigCircleServerFactory.getGroupModelByEase(hxId);
            if (model != null)
                cache.put(model.easemob_id, model);
        }

        return model;
    }

    private static final String GROUP_UPDATE_SINCE = "GROUP_UPDATE_SINCE";
    public void saveGroupUpdateSince(String arg){
        SharedPreferences.Editor editor = Global.sharedPreferences.edit();
        editor.putString(GROUP_UPDATE_SINCE, arg);
        // commit writes synchronously, so the marker is stored before the next page is requested.
        editor.commit();
    }

    public String getGroupUpdateSince(){
        return Global.sharedPreferences.getString(GROUP_UPDATE_SINCE, null);
    }
}
