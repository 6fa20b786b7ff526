/*
 * Fetches one group's full member list page by page into a single GroupMemberResult and hands it
 * to registered callbacks on the UI thread, but only if the result reports itself valid. A
 * volatile loading flag, set under the instance lock, stops a second load from starting while one
 * runs.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.text.TextUtils;

import com.hyphenate.chat.ui.basemanager.DataBaseManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.models.GroupMemberResult;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

public class GroupMemberManager extends DataBaseManager<GroupMemberResult> {

    private static volatile GroupMemberManager manager;
    public static GroupMemberManager getInstance() {
        if(manager == null)
            synchronized (GroupMemberManager.class){
                if(manager == null)
                    manager = new GroupMemberManager();
            }
        return manager;
    }

    public volatile boolean loading = false;
    /**
     * Returns whether callbacks were called; a null or invalid result notifies nobody.
     */
    public boolean notifyData(GroupMemberResult mCache){
        boolean success = false;
        if(mCache != null && mCache.isValidData()){
            for(DataCallback<GroupMemberResult> callBack : callbackList){
                callBack.dataLoadSuccess(mCache);
            }
            success = true;
        }

        return success;
    }

    @Override
    public void syncLoadAllData(boolean forceGetFromServer, Object... objects){
        // objects[0] must be the group id as a String; any other type fails this cast.
        String id = (String)objects[0];

        // Checked before taking the flag, so an early return here leaves loading unchanged.
        if(!NetworkUtils.isNetworkAvailable() || TextUtils.isEmpty(Global.authToken))
            return;

        // The check and set share one lock so two threads cannot both start a load.
        synchronized (this) {
            if(loading)
                return;

            loading = true;
        }

        final GroupMemberResult result = new GroupMemberResult();
        int retryCout = 2;
        while(true){
            GroupMemberResult tmpResult = BigCircleServerFactory.getGroupMembers(id, result.next_page);
            // Failures are counted in a row: the counter goes back to 2 after each good page, so
            // three nulls in a row end the loop without setting isSuccess.
            if(null == tmpResult){
                if(retryCout-- <= 0)
                    break;
            }
            else{
                retryCout = 2;
                // Each page's server list becomes its members (and their users go to the user cache).
                tmpResult.init();
                result.appendData(tmpResult.listMembers);
                result.next_page = tmpResult.next_page;
                // A null next_page marks the last page.
                if(result.next_page == null) {
                    result.isSuccess = true;
                    break;
                }
            }
        }

        // Cleared before the callbacks run, so a listener may start a new load.
        loading = false;
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyData(result);
            }
        });
    }
}
