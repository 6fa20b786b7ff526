/*
 * Holds each group's member list in memory, keyed by group id, and keeps it in step with the
 * server one group at a time. The constructor fills the map from the local member table on a
 * background engine, then posts a null result to callbacks. asyncLoadAllData takes a per-group
 * lock and runs syncLoadAllData. That method pages through incremental updates from a since marker
 * stored per group in SharedPreferences, rereads the group from the table and attaches user
 * profiles. It then posts a GroupMemberUpdateResult on the UI thread and releases the lock.
 */
package com.hyphenate.chat.ui.groupmanage;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.hyphenate.chat.parse.UserProfileManager;
import com.hyphenate.chat.ui.basemanager.DataBaseManager;
import com.seltanex.soltefen.BigCircle.UIForPersonal.tool.DataCallback;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.NetworkHelper.NetworkUtils;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.adapter.GroupMemberCacheDBA;
import com.seltanex.soltefen.models.GroupMember;
import com.seltanex.soltefen.models.GroupMemberUpdateResult;
import com.seltanex.soltefen.models.User;
import com.seltanex.soltefen.server.factory.BigCircleServerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.garvanor.foundation.helper.LogHelper;

import velvenor.freedom.os.executor.BackTaskEngine;
import velvenor.freedom.os.executor.NormalEngine;

public class GroupMemberUpdateManager extends DataBaseManager<GroupMemberUpdateResult> {

    private static volatile GroupMemberUpdateManager manager;
    public static GroupMemberUpdateManager getInstance() {
        if(manager == null)
            synchronized (GroupMemberUpdateManager.class){
                if(manager == null)
                    manager = new GroupMemberUpdateManager();
            }
        return manager;
    }

    /**
     * Used as a set of group ids with a sync in progress; the Boolean values are never read.
     */
    private Map<String, Boolean> updateLockMap;
    /**
     * Lists are stored here only by getUsersForGroupMembers, and only when enough members have a
     * user attached.
     */
    private Map<String, List<GroupMember>> groupMembersCache;//hx_group_id,MemberList
    private GroupMemberUpdateManager(){
        super();
        updateLockMap = new ConcurrentHashMap<>();
        groupMembersCache = new ConcurrentHashMap<>();
        NormalEngine.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                loadAllGroupMembersFromDB();
                // Callbacks get null here rather than a per-group result, so they have to handle a
                // null payload.
                notifyDataOnUI(null);
            }
        });
    }

    private void notifyData(GroupMemberUpdateResult mCache){
        for(DataCallback<GroupMemberUpdateResult> callBack : callbackList) {
            callBack.dataLoadSuccess(mCache);
        }
    }
    public void notifyDataOnUI(final GroupMemberUpdateResult mCache){
        SolteFenApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                notifyData(mCache);
            }
        });
    }

    /**
     * Returns true only to the first caller for a group, who holds the lock until releaseLock; the
     * check and insert share one monitor so two threads cannot both get true.
     */
    public boolean getLock(String hxGroupId){
        boolean success = true;
        synchronized (updateLockMap){
            if(updateLockMap.containsKey(hxGroupId))
                success = false;
            else
                updateLockMap.put(hxGroupId, true);
        }
        return success;
    }
    public void releaseLock(String hxGroupId){
        synchronized (updateLockMap){
            updateLockMap.remove(hxGroupId);
        }
    }

    private static final String UPDATE_GROUP_MEMBER_SINCE_MAP = "UPDATE_GROUP_MEMBER_SINCE_MAP";
    private String getLoadUpdateSince(String hxGroupId){
        // The key is the prefix plus the raw id, so group g1 uses UPDATE_GROUP_MEMBER_SINCE_MAPg1;
        // null means no sync has stored a marker yet.
        return Global.sharedPreferences.getString(UPDATE_GROUP_MEMBER_SINCE_MAP + hxGroupId, null);
    }
    private void saveLoadUpdateSince(String hxGroupId, String since){
        SharedPreferences.Editor editor = Global.sharedPreferences.edit();
        editor.putString(UPDATE_GROUP_MEMBER_SINCE_MAP + hxGroupId, since);
        editor.commit();
    }

    public void loadAllGroupMembersFromDB(){
        List<GroupMember> members = GroupMemberCacheDBA.getInstance().getAllGroupMembers();
        if(members != null && members.size() != 0){
            // Groups rows by hx_group_id, ignoring case, and uses up the returned list: for rows
            // a1, b1, a2 the first pass takes a1, pulls a2 out and leaves b1 for the next pass.
            while(members.size() > 0) {
                GroupMember tmpMember = members.remove(0);
                String tmpGroupId = tmpMember.hx_group_id;
                List<GroupMember> tmpList = new ArrayList<>();
                tmpList.add(tmpMember);
                for(int i=0; i<members.size(); i++){
                    GroupMember tmpMember1 = members.get(i);
                    if(tmpMember1.hx_group_id.equalsIgnoreCase(tmpGroupId)){
                        tmpList.add(tmpMember1);
                        // remove(i--) steps the index back so the row that slides into slot i is
                        // not skipped.
                        members.remove(i--);
                    }
                }
                getUsersForGroupMembers(tmpGroupId, tmpList);
            }
        }
    }

    /**
     * forceDB rereads the table and reattaches users, which may also refresh the map; otherwise
     * only the map is checked, so an uncached group or an empty id gives null.
     */
    public List<GroupMember> loadAndGetGroupMembers(String groupId, boolean forceDB){
        List<GroupMember> list = null;

        if(!TextUtils.isEmpty(groupId)) {
            if(forceDB){
                List<GroupMember> members = GroupMemberCacheDBA.getInstance().getGroupMembersByGroupId(groupId);
                list = getUsersForGroupMembers(groupId, members);
            }
            else if(groupMembersCache.containsKey(groupId)){
                list = groupMembersCache.get(groupId);
            }

        }

        return list;
    }
    public void asyncLoadIfNeed(String hxGroupId){
        // Loads only groups that have never stored a marker, and never forces a full load.
        if(TextUtils.isEmpty(getLoadUpdateSince(hxGroupId))){
            LogHelper.e("velvenor", "asyncLoadIfNeed hxGroupId = " + hxGroupId);
            asyncLoadAllData(false, hxGroupId);
        }
    }

    @Override
    public void asyncLoadAllData(final boolean forceGetFromServer, final Object... objects) {
        if(objects == null || objects.length < 1 || !(objects[0] instanceof String))
            return;

        String hxGroupId = (String) objects[0];
        // A request for a group that is already syncing is dropped, not queued.
        if(getLock(hxGroupId)) {
            boolean priority = false;
            // An optional Boolean in objects[1] picks the path: absent or false runs on
            // BackTaskEngine, true goes through the base class.
            if(objects != null && objects.length >= 2 && objects[1] instanceof Boolean)
                priority = (Boolean) objects[1];
            if(!priority)
                BackTaskEngine.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        syncLoadAllData(forceGetFromServer, objects);
                    }
                });
            else
                super.asyncLoadAllData(forceGetFromServer, objects);
        }
    }

    @Override
    public void syncLoadAllData(boolean forceGetFromServer, Object... objects){
        if(objects == null || objects.length < 1 || !(objects[0] instanceof String))
            return;

        String hxGroupId = (String) objects[0];
        LogHelper.e("velvenor", "增量更新群成員信息 hxGroupId = " + hxGroupId);

        String since = getLoadUpdateSince(hxGroupId);
        if(forceGetFromServer)
            since = null;

        int retryCout = 2;
        boolean isSuccess = false;
        while(NetworkUtils.isNetworkAvailable() && !TextUtils.isEmpty(Global.authToken)){
            GroupMemberUpdateResult tmpResult = BigCircleServerFactory.getGroupMembersUpdate(hxGroupId, since);
            // As in the group loader, the budget covers the whole run: two retries in total, then
            // the third null falls through to the table read and reports false.
            if(tmpResult == null){
                if(retryCout-- > 0)
                    continue;
            }
            else{
                since = tmpResult.next_since;
                saveLoadUpdateSince(hxGroupId, since);

                if(tmpResult.next)
                    continue;
                isSuccess = true;
            }

            // The callback data comes from the table, not from the server response; if the table
            // yields no list, success is reported as false.
            List<GroupMember> list = loadAndGetGroupMembers(hxGroupId, true);
            notifyDataOnUI(new GroupMemberUpdateResult(list, list!=null ? isSuccess : false, hxGroupId));
            releaseLock(hxGroupId);
            return;
        }
        // Reached when there is no network or token: no callback fires, but the lock is still
        // released, as on the return above.
        releaseLock(hxGroupId);
    }

    private List<GroupMember> getUsersForGroupMembers(String groupId, List<GroupMember> list) {
        if(list != null && list.size() != 0) {
            List<String> hxNames = new ArrayList<>();
            for (GroupMember member : list)
                hxNames.add(member.easemob_username);

            HashMap<String, User> userMembers = UserProfileManager.getUsersByHXName(hxNames);
            for (int i = 0; i < list.size(); i++) {
                GroupMember member = list.get(i);
                // Members missing from the batch lookup call loadDataInBackground; any still
                // without a user after that are removed, with i-- keeping the index on the next
                // member.
                if (userMembers != null && userMembers.containsKey(member.easemob_username))
                    member.user = userMembers.get(member.easemob_username);
                else
                    member.loadDataInBackground();

                if(member.user == null){
                    list.remove(i--);
                }
            }
            // Caches only when at least half the names remain, by integer division: of 5 members,
            // keeping 2 or more is enough and keeping 1 is not. The trimmed input list is returned
            // either way.
            if(list.size() >= hxNames.size()/2)
                groupMembersCache.put(groupId, list);
        }
        else
            list = null;

        return list;
    }
}
