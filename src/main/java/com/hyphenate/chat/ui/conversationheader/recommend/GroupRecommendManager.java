/*
 * Fetches all pages of recommended groups into one shared cache and pushes it to registered
 * callbacks. asyncLoadAllData sets isLoading and passes on to the base class. syncLoadAllData
 * bails out when offline, without a token or inside the five-minute throttle, and otherwise walks
 * the pages and swaps mCache in on the UI thread, clearing isLoading on every exit. dealed prunes
 * handled groups from the cache and notifies again.
 */
package com.hyphenate.chat.ui.conversationheader.recommend;

import android.text.TextUtils;

import com.hyphenate.chat.ui.basemanager.DataBaseManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.GroupModel;
import com.seltanex.soltefen.models.GroupRecommendResult;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;
import com.seltanex.soltefen.views.home.helper.HomeSharePreferenceHelper;

public class GroupRecommendManager extends DataBaseManager<GroupRecommendResult>{

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile GroupRecommendManager manager;
    public GroupRecommendResult mCache;
    /**
     * Set only after every page has arrived, so a failed fetch is tried again on the next call;
     * the starting 0 lets the first load through.
     */
    long lastGetTime = 0;
    boolean isLoading = false;

    public static GroupRecommendManager getInstance(){
        if(manager == null){
            synchronized (GroupRecommendManager.class){
                if(manager == null)
                    manager = new GroupRecommendManager();
            }
        }
        return manager;
    }

    /**
     * Returns whether callbacks were called, which happens only for a non-null mCache whose
     * isValidData() holds.
     */
    public boolean notifyData(){
        boolean notify = false;
        if(mCache != null && mCache.isValidData()) {
            for (DataCallback<GroupRecommendResult> callBack : callbackList) {
                callBack.dataLoadSuccess(mCache);
            }
            notify = true;
        }
        return notify;
    }

    /**
     * 标记 对@group中描述的所有群已经处理过(申请或者忽略)，下次再见到这些群的时候就必须忽略了
     * 最简单的确定 group是否等价的方式是 id是否相同
     */
    public void dealed(GroupModel group){
        if(group == null || mCache == null || mCache.getData() == null)
            return;

        for(int i = 0; i < mCache.getData().size(); i ++){
            GroupModel tmp = mCache.getData().get(i);
            // Matching ignores case, and entries with an empty easemob_id never match. i steps
            // back after a removal so the element shifted into slot i is still checked.
            if(!TextUtils.isEmpty(tmp.easemob_id) && tmp.easemob_id.equalsIgnoreCase(group.easemob_id)){
                mCache.getData().remove(tmp);
                i --;
            }
        }
        notifyData();
    }

    @Override
    public void asyncLoadAllData(boolean forceGetFromServer, Object... objs) {
        if(isLoading)
            return;
        isLoading = true;

        super.asyncLoadAllData(forceGetFromServer, objs);
    }

    @Override
    public void syncLoadAllData(boolean forceGetFromServer, Object... objs) {

        if(!NetworkUtils.isNetworkAvailable() || TextUtils.isEmpty(Global.authToken)){
            isLoading = false;
            return;
        }

        // 5 * 60 * 1000 = 300000 ms; a forced load skips this check.
        if(!forceGetFromServer && System.currentTimeMillis() <= lastGetTime + 5 * 60 * 1000) {
            isLoading = false;
            return;// 5分钟内，偷懒就不再重复拉取
        }

        GroupRecommendResult result = new GroupRecommendResult();
        GroupRecommendResult tmpResult;
        // Each page gets up to three tries, and a successful page resets the count. If pages 1 and
        // 2 arrive and page 3 is null three times, the loop ends with two pages, isSuccess false
        // and lastGetTime unchanged, and that result still becomes mCache.
        int retryCout = 2;
        while(true){
            tmpResult = BigCircleServerFactory.getRecommendGroups(null, result.next_page);
            if(tmpResult == null){
                // fail: retry the same page a limited number of times
                if(retryCout > 0){
                    retryCout --;
                    continue;
                }
            }else{
                retryCout = 2;
                result.appendData(tmpResult.getData());
                result.next_page = tmpResult.next_page;
                if(result.next_page != null)
                    continue;
                result.isSuccess = true;
                lastGetTime = System.currentTimeMillis();
            }
            break;
        }

        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                mCache = result;
                HomeSharePreferenceHelper.setRequestCount(mCache == null ? 0 : mCache.getSize());
                isLoading = false;
                notifyData();
            }
        });
    }
}
