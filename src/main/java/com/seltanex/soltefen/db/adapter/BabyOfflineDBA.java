/*
 * Caches baby records in a local table through an ORMLite DAO held by one shared instance. Each
 * row has a relation_type of "family" or "follower", and the list, count and replace methods split
 * on that column. Deletes keep a user baby count held in Global in step: single deletes lower it
 * by one only when a row went away, and clearing the table clears it. Every data method is
 * synchronized on the instance and reports failure through a false, null, zero or default result
 * instead of throwing.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Baby;

import java.util.Collection;
import java.util.List;

public class BabyOfflineDBA {
	
	/**
	 * Created by the first getInstance call; later calls get the same object whatever context they
	 * pass.
	 */
	private static BabyOfflineDBA instance = null;

    /**
     * Public and replaceable through setBabyDAO; it stays null if the constructor's lookup throws,
     * and most methods below then end in their catch block.
     */
    public Dao<Baby, Long> babyDAO;

    private BabyOfflineDBA(Context context) {
        try {
            babyDAO = OfflineDataCacheHelperOrm.getInstance(context).getBabyDao();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBabyDAO(Dao<Baby, Long> DAO) {
        babyDAO = DAO;
    }

    /**
     * Synchronized on the class so two threads cannot both build an instance; the context is used
     * only by that first construction.
     */
    public static synchronized BabyOfflineDBA getInstance(Context context){
        if(instance == null)
            instance = new BabyOfflineDBA(context);
        return instance;
    }

    public static synchronized BabyOfflineDBA getInstance(){
        if(instance == null)
            instance = new BabyOfflineDBA(SolteFenApplication.getInstance());
        return instance;
    }

    public Dao<Baby, Long> getBabyDAO() {
        return babyDAO;
    }

    /**
     * createOrUpdate inserts when no row has the same id and updates it otherwise, so writing one
     * Baby twice leaves a single row.
     */
    public synchronized boolean addData(Baby data){
        try {
            babyDAO.createOrUpdate(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null collection counts as success. There is no transaction: if the third of five items
     * fails, the first two stay written and false is returned.
     */
    public synchronized boolean addDatas(Collection<Baby> object){
        if(object == null) return true;
        try {
            for(Baby obj : object){
            	babyDAO.createOrUpdate(obj);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public synchronized boolean deleteDataById(long pid){
        try {
        	// The count is lowered only when the delete removes a row.
            if(babyDAO.deleteById(pid) > 0)
            	Global.setCurrentUserBabyCount(Global.getCurrentUserBabyCount() - 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * The raw SQL removes family and follower rows alike, and the Global count is cleared before
     * the delete runs.
     */
    public synchronized boolean deleteAllData(){
        try {
        	Global.clearCurrentUserBabyCoune();
        	babyDAO.executeRawNoArgs("DELETE FROM babies;");
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes by the id of the given object; the count drops only when a row was removed.
     */
    public synchronized boolean deleteData(Baby data){
        try {
        	if(babyDAO.delete(data) > 0)
        		Global.setCurrentUserBabyCount(Global.getCurrentUserBabyCount() - 1);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Same write as addData, so it also inserts a row that does not exist yet.
     */
    public synchronized boolean updateData(Baby data){
        try {
            babyDAO.createOrUpdate(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public synchronized List<Baby> getAllDatas(){
        List<Baby> list = null;
        try {
            list =  babyDAO.queryForAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
    
    /**
     * Returns the stored row's own flag only when the row is found; a missing id or a failed query
     * both give true.
     */
    public synchronized boolean isBuddy(long babyId){
    	try {
    		Baby baby = babyDAO.queryForId(babyId);
            if(baby != null){
            	return baby.isBuddy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    
    public synchronized Baby getBabyById(long babyId){
    	Baby baby = null;
    	try {
    		baby = babyDAO.queryForId(babyId);
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return baby;
    }
    
    /**
     * Family rows only; null when the query fails, an empty list when nothing matches.
     */
    public synchronized List<Baby> getAllBabyDatas(){
    	List<Baby> list = null;
    	try {
    		QueryBuilder<Baby, Long> queryBuilder = babyDAO.queryBuilder();
			queryBuilder.where().eq("relation_type", "family");
			list = babyDAO.query(queryBuilder.prepare());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    
    public synchronized List<Baby> getAllBuddiesDatas(){
    	List<Baby> list = null;
    	try {
    		QueryBuilder<Baby, Long> queryBuilder = babyDAO.queryBuilder();
			queryBuilder.where().eq("relation_type", "follower");
			list = babyDAO.query(queryBuilder.prepare());
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return list;
    }
    
    /**
     * Replaces the whole table, followers included: deleteAllData runs first (the nested
     * synchronized call is allowed because Java monitors are reentrant), then each entry with a
     * positive id is written. Example: ids 5, 0 and 7 store rows 5 and 7. A null list leaves the
     * table empty.
     */
    public synchronized boolean updateBabiesDatas(long userId, List<Baby> dataList){
    	try {
    		deleteAllData();
    		if(dataList != null){
    			for(int n=0; n<dataList.size(); n++){
    				Baby baby = (Baby) dataList.get(n);
    				if(baby.id > 0 ){
    					babyDAO.createOrUpdate((Baby)dataList.get(n));
    				}
    			}
    		}
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * Like updateBabiesDatas, but replaces only the follower rows: family rows and the baby count
     * are kept.
     */
    public synchronized boolean updateBuddiesDatas(long userId, List<Baby> dataList){
    	try {
    		babyDAO.executeRaw("DELETE FROM babies WHERE relation_type = ?;", "follower");
    		if(dataList != null){
    			for(int n=0; n<dataList.size(); n++){
    				Baby baby = (Baby) dataList.get(n);
    				if(baby.id > 0 ){
    					babyDAO.createOrUpdate((Baby)dataList.get(n));
    				}
    			}
    		}
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * Same replace-all steps as updateBabiesDatas, writing the element already fetched.
     */
    public synchronized boolean updateAllBabyDatas(long userId, List<Baby> dataList){
    	try {
    		deleteAllData();
    		if(dataList != null){
    			for(int n=0; n<dataList.size(); n++){
    				Baby baby = (Baby) dataList.get(n);
    				if(baby.id > 0 )
    					babyDAO.createOrUpdate(baby);
    			}
    		}
    		return true;
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return false;
    }
    
    /**
     * Counts family rows with a SELECT COUNT instead of loading them; a failure yields 0, the same
     * as an empty table.
     */
    public synchronized long getMyBabyCount(){
    	long result = 0;
    	try {
    		QueryBuilder<Baby, Long> queryBuilder = babyDAO.queryBuilder();
    		queryBuilder.where().eq("relation_type", "family");
    		queryBuilder.setCountOf(true);
    		PreparedQuery<Baby> preparedQuery = queryBuilder.prepare();
    		result = babyDAO.countOf(preparedQuery);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return result;
    }
    
    public synchronized long getMyBuddyCount(){
    	long result = 0;
    	try {
    		QueryBuilder<Baby, Long> queryBuilder = babyDAO.queryBuilder();
    		queryBuilder.where().eq("relation_type", "follower");
    		queryBuilder.setCountOf(true);
    		PreparedQuery<Baby> preparedQuery = queryBuilder.prepare();
    		result = babyDAO.countOf(preparedQuery);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return result;
    }
    
    /**
     * True when at least one row's relation equals one of the listed strings. Matching is exact,
     * so a value must match an entry's spelling and casing; relation_type plays no part here.
     */
    public synchronized boolean hasFamily(){
    	boolean result = false;
    	try {
    		QueryBuilder<Baby, Long> queryBuilder = babyDAO.queryBuilder();
    		queryBuilder.where().eq("relation", "Mom")
    							.or().eq("relation", "Dad")
    							.or().eq("relation", "Grandma")
    							.or().eq("relation", "Grandpa")
    							
    							.or().eq("relation", "mom")
    							.or().eq("relation", "dad")
    							.or().eq("relation", "grandma")
    							.or().eq("relation", "grandpa")
    							.or().eq("relation", "爸爸")
    							.or().eq("relation", "妈妈")
    							.or().eq("relation", "爷爷")
    							.or().eq("relation", "奶奶")
    							.or().eq("relation", "外公")
    							.or().eq("relation", "外婆")
    							.or().eq("relation", "爸爸")
    							.or().eq("relation", "媽媽")
    							.or().eq("relation", "爺爺")
    							.or().eq("relation", "奶奶")
    							.or().eq("relation", "外公")
    							.or().eq("relation", "外婆")
    							.or().eq("relation", "ママ")
    							.or().eq("relation", "パパ")
    							.or().eq("relation", "おばあちゃん")
    							.or().eq("relation", "おじいちゃん");
    		queryBuilder.setCountOf(true);
    		PreparedQuery<Baby> preparedQuery = queryBuilder.prepare();
    		if(babyDAO.countOf(preparedQuery) > 0){
    			result = true;
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
		return result;
    }

}
