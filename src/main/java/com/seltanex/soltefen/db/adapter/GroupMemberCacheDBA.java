/*
 * Keeps a local cache of GroupMember rows behind one shared ORMLite DAO. Both getInstance
 * overloads lazily create a single instance; the no-argument one uses the application object as
 * its context. Construction asks OfflineDataCacheHelperOrm for the DAO and leaves it null if that
 * throws. Every data method is synchronized on the instance and catches all exceptions, prints
 * them, and signals failure with false or null instead of throwing. addData sends inactive or
 * group-less members to deleteData, so rows saved through it are only active members that have a
 * group id.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.GroupMember;

import java.util.List;

public class GroupMemberCacheDBA {
    /**
     * Public and replaceable through setGroupMemberDAO. If construction failed it stays null, and
     * every method below then fails through its catch.
     */
    public Dao<GroupMember, Long> groupMemberDAO;

    private GroupMemberCacheDBA(Context context) {

        try {
            groupMemberDAO = OfflineDataCacheHelperOrm.getInstance(context).getGroupMemberDao();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGroupMemberDAO(Dao<GroupMember, Long> groupMemberDAO) {
        this.groupMemberDAO = groupMemberDAO;
    }

    private static GroupMemberCacheDBA instance;

    /**
     * The first call wins: a later call with a different context still gets the instance built
     * from the first one.
     */
    public static synchronized GroupMemberCacheDBA getInstance(Context c) {
        if (null == instance) {
            instance = new GroupMemberCacheDBA(c);
        }

        return instance;
    }

    public static synchronized GroupMemberCacheDBA getInstance() {
        if (null == instance) {
            instance = new GroupMemberCacheDBA(SolteFenApplication.getInstance());
        }

        return instance;
    }

    public Dao<GroupMember, Long> getGroupMemberDAO() {
        return groupMemberDAO;
    }

    public synchronized boolean addData(GroupMember m) {
        boolean isSuccess = false;
        try {
            // A member that is inactive, or whose hx_group_id is null or empty, is deleted by id
            // instead of saved. For example, active=true with hx_group_id="" ends in
            // deleteData(m.id). A null m throws inside the try and returns false.
            if(m.active && !TextUtils.isEmpty(m.hx_group_id))
                groupMemberDAO.createOrUpdate(m);
            else if (!deleteData(m.id))
                return false;
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }
    public synchronized boolean deleteData(String id) {
        boolean isSuccess = false;
        try {
            // Several rows can match the id, and each one is deleted in turn. If none match, the
            // loop does nothing and the method still returns true.
            List<GroupMember> list = groupMemberDAO.queryForEq("id", id);
            GroupMember model;
            for (int i = 0; null != list && i < list.size(); i++) {
                model = list.get(i);

                groupMemberDAO.delete(model);
            }
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }
    public synchronized boolean deleteAllData() {
        boolean isSuccess = false;
        try {
            // This raw SQL bypasses the DAO's mapping and relies on the table being named
            // group_members.
            groupMemberDAO.executeRawNoArgs("DELETE FROM group_members;");
            isSuccess = true;

        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }
    /**
     * Returns null when the query fails, so callers must tell null (an error) apart from an empty
     * list (no members).
     */
    public synchronized List<GroupMember> getGroupMembersByGroupId(String groupId) {
        List<GroupMember> list = null;
        try {
            list = groupMemberDAO.queryForEq("hx_group_id", groupId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    /**
     * Returns null on failure, as getGroupMembersByGroupId does.
     */
    public synchronized List<GroupMember> getAllGroupMembers(){
        List<GroupMember> list = null;
        try {
            list = groupMemberDAO.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
