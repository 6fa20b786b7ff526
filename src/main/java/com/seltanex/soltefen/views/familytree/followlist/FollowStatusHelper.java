/*
 * Remembers, for each signed-in user, which ids have been clicked, persisting them in the app
 * key-value store under TAG_FOLLOW_NEW_STATUS plus the user id. The ids live in one static string
 * of pipe-wrapped entries, shared by the single instance from the holder class. Each query or
 * update first reloads that string if the user id has changed.
 */
package com.seltanex.soltefen.views.familytree.followlist;

import android.text.TextUtils;

import com.seltanex.soltefen.repository.provider.UserProvider;
import com.soltefen.thcommon.SoltefenKVProvider;

public class FollowStatusHelper {
    public static final String TAG_FOLLOW_NEW_STATUS = "follow_new_status";
    private static String memberIds = "";
    // user whose ids are currently held in memberIds
    private static long loadedUserId;

    /**
     * Loaded when the holder class is first used, for the user id at that moment, and again
     * whenever the user changes.
     */
    private FollowStatusHelper(){
        memberIds = SoltefenKVProvider.getInstance().getAppKVString(TAG_FOLLOW_NEW_STATUS + UserProvider.getUserId(), "");
        loadedUserId = UserProvider.getUserId();
    }

    /**
     * Compares against the user the cache was loaded for, so switching accounts swaps in that
     * user's stored ids.
     */
    private void reloadIfUserChanged(){
        if(loadedUserId != UserProvider.getUserId()){
            loadedUserId = UserProvider.getUserId();
            memberIds = SoltefenKVProvider.getInstance().getAppKVString(TAG_FOLLOW_NEW_STATUS + loadedUserId, "");
        }
    }

    public static FollowStatusHelper getInstance(){
        return FollowStatusHelper.SingleTon.instance;
    }

    public boolean hasClick(String id){
        // An empty or null id counts as already clicked.
        if(TextUtils.isEmpty(id)){
            return true;
        }
        reloadIfUserChanged();
        // Wrapping ids in pipes prevents partial matches: after setClick("12"), memberIds is
        // "|12|", so hasClick("1") searches for "|1|" and returns false.
        return memberIds.contains("|" + id + "|");
    }

    public void setClick(String id){
        if(TextUtils.isEmpty(id)){
            return;
        }
        reloadIfUserChanged();
        // Appends without checking for duplicates and writes the whole string back on every call.
        memberIds = memberIds + "|" + id + "|";
        SoltefenKVProvider.getInstance().putAppKVString(TAG_FOLLOW_NEW_STATUS + UserProvider.getUserId(), memberIds);
    }

    private static class SingleTon{
        public static FollowStatusHelper instance = new FollowStatusHelper();
    }
}
