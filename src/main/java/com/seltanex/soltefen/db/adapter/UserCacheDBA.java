/*
 * Provides a synchronized singleton around an ORMLite DAO for cached User rows keyed by a long id.
 * Every DAO call is wrapped so that any exception is printed and turned into false or null. All
 * instance methods lock on the one shared object, so their reads and writes do not interleave.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.User;

import java.util.List;

public class UserCacheDBA{
	private static UserCacheDBA instance = null;
	
	/**
	 * Null if the helper throws during construction; setUserDAO can swap it.
	 */
	public Dao<User, Long> userDAO;
	
	public void setUserDAO(Dao<User, Long> value){
		userDAO = value;
	}
	
	
	// Constructor ----------------------------------------------------------------
	private UserCacheDBA(Context context) {
		try {
			userDAO = OfflineDataCacheHelperOrm.getInstance(context).getUserDao();
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Both getInstance forms share one instance; whichever runs first decides the context it is
	 * built with, and later context arguments are ignored.
	 */
	public static synchronized UserCacheDBA getInstance(Context context){
		if(instance == null){
			instance = new UserCacheDBA(context);
		}
		return instance;
	}
	
	public static synchronized UserCacheDBA getInstance() {
		if(instance == null) {
			instance = new UserCacheDBA(SolteFenApplication.getInstance());
		}
		return instance;
	}
	
	
	public Dao<User, Long> getUserDAO() {
		return userDAO;
	}
	
	// 在数据库中新增/更新数据
	public synchronized boolean addData(User data) {
		try {
			userDAO.createOrUpdate(data);
			return true;
		}catch(Exception e){
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 删除一条数据
	 */
	public synchronized boolean deleteData(User data){
		try {
			userDAO.delete(data);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 根据用户Id删除数据
	 */
	public synchronized boolean deleteData(long id){
		try {
			// Succeeds even when no row has this id, since the deleted count is not checked.
			userDAO.deleteById(id);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 删除表中所有数据
	 */
	public synchronized boolean deleteAllData(){
		try {
			// The raw statement clears the whole users table in one call.
			userDAO.executeRawNoArgs("DELETE FROM users;");
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns null, not an empty list, when the query fails.
	 */
	public synchronized List<User> getAllDatas() {
		List<User> result = null;
		try {
			result = userDAO.queryForAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 根据用户Id获取数据对象
	 */
	public synchronized User getUserById(long id){
		try {
			return userDAO.queryForId(id);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Narrows by the stored name column first, then returns the first row whose isSameHXName
	 * accepts the name; returns null when none passes or the query fails.
	 */
	public synchronized User getUserByHXName(String name){
		try {
			List<User> list = userDAO.queryForEq("easemob_username", name);
			if(list != null && list.size() > 0){
				for(User u : list){
					if(u.isSameHXName(name))
						return u;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
