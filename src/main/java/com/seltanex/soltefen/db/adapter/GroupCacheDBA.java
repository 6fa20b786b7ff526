/*
 * Caches group records locally through an ORMLite DAO held by one shared instance, with lookups by
 * the id column or by the easemob_id column. Besides the fetched fields, each row keeps local
 * bulletin state: bulletinReadId and closeBulletinId record which bulletinId has been read or
 * closed. addData carries that state over from the stored row so a fresh copy of the group does
 * not reset it, and the two setBulletin methods advance it.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.GroupModel;

import java.util.List;

public class GroupCacheDBA {
	
	private static GroupCacheDBA instance = null;

    public Dao<GroupModel, Long> groupDAO;

    private GroupCacheDBA(Context context) {
        try {
            groupDAO = OfflineDataCacheHelperOrm.getInstance(context).getGroupDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setGroupDAO(Dao<GroupModel, Long> DAO) {
        groupDAO = DAO;
    }

    public static synchronized GroupCacheDBA getInstance(Context context){
        if(instance == null)
            instance = new GroupCacheDBA(context);
        return instance;
    }

    public static synchronized GroupCacheDBA getInstance(){
        if(instance == null)
            instance = new GroupCacheDBA(SolteFenApplication.getInstance());
        return instance;
    }

    public Dao<GroupModel, Long> getGroupModelDAO() {
        return groupDAO;
    }

    public synchronized boolean addData(GroupModel data){
    	// Copies the stored read and closed ids onto the incoming object before writing; if the
    	// stored row had read bulletin 3, the new copy keeps 3 whatever value it carried.
    	GroupModel oldData = getGroupModelById(data.id);
    	if(oldData != null){
	    	data.bulletinReadId = oldData.bulletinReadId;
	    	data.closeBulletinId = oldData.closeBulletinId;
    	}
        try {
            groupDAO.createOrUpdate(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized boolean deleteData(String id){
        try {
            // Deletes by the id column rather than by key, removing every matching row; no match
            // still returns true.
            List<GroupModel> list = groupDAO.queryForEq("id", id);
            for(int i=0; list != null && i<list.size(); i++){
            	GroupModel temp = list.get(i);
            	groupDAO.delete(temp);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public synchronized boolean deleteDataByEase(String id){
        try {
            // Same as deleteData but matching the easemob_id column.
            List<GroupModel> list = groupDAO.queryForEq("easemob_id", id);
            for(int i=0; list != null && i<list.size(); i++){
            	GroupModel temp = list.get(i);
            	groupDAO.delete(temp);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized boolean deleteAllData(){
        try {
            groupDAO.executeRawNoArgs("DELETE FROM groups;");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized List<GroupModel> getAllDatas(){
        List<GroupModel> list = null;
        try {
            list =  groupDAO.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * First row whose id column matches, or null when none match or the query fails.
     */
    public synchronized GroupModel getGroupModelById(String id){
    	GroupModel model = null;
    	try {
            List<GroupModel> list =  groupDAO.queryForEq("id", id);
            if(list != null && list.size() > 0){
            	model = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
    
    public synchronized GroupModel getGroupModelByHXName(String hxName){
    	GroupModel model = null;
    	try {
            List<GroupModel> list =  groupDAO.queryForEq("easemob_id", hxName);
            if(list != null && list.size() > 0){
            	model = list.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return model;
    }
    
    /**
     * Marks the current bulletin as read by copying bulletinId into bulletinReadId; the passed
     * model is changed as well as the stored row.
     */
    public synchronized void setBulletinReaded(GroupModel model){
    	model.bulletinReadId = model.bulletinId;
    	try {
    		groupDAO.createOrUpdate(model);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Closing also counts as reading, so both ids are set to the current bulletinId.
     */
    public synchronized void setBulletinClosed(GroupModel model){
    	model.bulletinReadId = model.bulletinId;
    	model.closeBulletinId = model.bulletinId;
    	try {
    		groupDAO.createOrUpdate(model);
    	} catch (Exception e) {
			e.printStackTrace();
		}
    }

}
