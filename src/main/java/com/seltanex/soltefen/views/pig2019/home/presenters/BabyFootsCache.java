/*
 * Keeps up to three recent visitors per baby id in a process-wide map, with a copy persisted in an
 * MMKV store. getBabyFoots answers from memory when the id is already there. Otherwise it replays
 * any stored JSON to the callback and also starts a server fetch, so the callback can fire twice:
 * first with stored data, then with fresh data. A successful fetch fills the map and rewrites the
 * stored copy, which keeps only visitor avatars.
 */
package com.seltanex.soltefen.views.pig2019.home.presenters;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.repository.server.factory.NormalServerFactory;
import com.seltanex.soltefen.repository.server.model.RecentVisitServerBean;
import com.seltanex.soltefen.views.notification.beans.RecentVisitBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BabyFootsCache {

    /**
     * Keyed by baby id. A null body from the server is stored as a null value, and containsKey
     * still counts that id as cached, so later calls deliver null without refetching.
     */
    private final HashMap<Long, List<RecentVisitBean>> cache = new HashMap<>();
    private final MMKV mmkv;

    /**
     * The holder class is initialised only on the first getInstance call, and JVM class
     * initialisation makes that creation happen once.
     */
    private final static class HolderClass {
        private final static BabyFootsCache INSTANCE = new BabyFootsCache();
    }

    public static BabyFootsCache getInstance() {
        return HolderClass.INSTANCE;
    }

    public BabyFootsCache() {
        mmkv = MMKV.mmkvWithID("BABY_FOOTS");
    }

    public void getBabyFoots(long babyId, DataCallback<List<RecentVisitBean>> callback){
        if (cache.containsKey(babyId)) {
            if (callback != null) {
                callback.dataLoadSuccess(cache.get(babyId), babyId);
            }
        } else {
            // Stored data is delivered first so the caller can draw something before the network
            // answers.
            queryFromCache(babyId, callback);
            updateBabyFoots(babyId, callback);
        }

    }

    public void updateBabyFoots(long babyId, DataCallback<List<RecentVisitBean>> callback) {
        // The limit of 3 caps how many visitors the server returns. On failure nothing is cached
        // and the callback is not called.
        NormalServerFactory.getBabyRecentVisitDataLimit(babyId, 3, new DataCallback<RecentVisitServerBean>() {
            @Override
            public void dataLoadSuccess(RecentVisitServerBean list, Object... args) {
                cache.put(babyId, list != null ? list.list : null);
                if (callback != null) {
                    callback.dataLoadSuccess(cache.get(babyId), babyId);
                }
                saveToCache(babyId, list);
            }

            @Override
            public void dataLoadFail(Object... args) {
            }
        });
    }

    public void clear() {
        cache.clear();
    }

    private void queryFromCache(long babyId, DataCallback<List<RecentVisitBean>> callback) {
        // An id of -1 is treated as no baby, and saveToCache skips it too. With no callback, there
        // is nothing to deliver.
        if (babyId == -1 || callback == null) {
            return;
        }
        String str = mmkv.getString(babyId + "", null);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            // The stored JSON was written from RecentVisitBeanCache, so only visitor_avatar is
            // filled in each bean. This path passes no babyId argument, unlike the other
            // deliveries.
            List<RecentVisitBean> cacheData = Global.getGson().fromJson(str,
                    new TypeToken<List<RecentVisitBean>>(){}.getType());
            if (callback != null) {
                callback.dataLoadSuccess(cacheData);
            }
        } catch (Throwable t) {
        }
    }

    private void saveToCache(long babyId, RecentVisitServerBean serverData) {
        if (serverData == null) {
            return;
        }
        if (babyId == -1) {
            return;
        }
        List<RecentVisitBeanCache> list = new ArrayList<>();
        if (serverData.list != null) {
            for (RecentVisitBean r : serverData.list) {
                list.add(new RecentVisitBeanCache(r));
            }
        }
        // An empty or null server list deletes the key, so the next disk read finds nothing
        // instead of an empty array.
        if (list.isEmpty()) {
            mmkv.remove(babyId + "");
        } else {
            mmkv.putString(babyId + "", Global.getGson().toJson(list));
        }
    }

    /**
     * Persisted shape of a visit: only the avatar is written to MMKV.
     */
    public static class RecentVisitBeanCache {
        public String visitor_avatar;
        public RecentVisitBeanCache(RecentVisitBean recentVisitBean){
            this.visitor_avatar = recentVisitBean.visitor_avatar;
        }
    }
}
