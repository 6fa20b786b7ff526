/*
 * Stores calendar entries keyed by a client-side string id, and tracks which still need uploading
 * through a state column whose pending value is "wait_for_upload". One lazily created instance
 * wraps the ORMLite DAO; getAllWaitForUploadBabyCalendar lists pending rows and
 * reUploadBabyCalendarByClientId puts a row back into that state.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.BabyCalendar;

import java.sql.SQLException;
import java.util.List;

public class CalendarDBA {
	
	private static CalendarDBA instance;
	public Dao<BabyCalendar,String> calendarDAO;
	
	private CalendarDBA(Context content){
		try {
			calendarDAO = OfflineDataCacheHelperOrm.getInstance(content).getCalendarDao();			
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public static synchronized CalendarDBA getInstance(){
		if(instance == null)
			instance = new CalendarDBA(SolteFenApplication.getInstance());
		return  instance;
	}
	
	public Dao<BabyCalendar,String> getCalendarDBA(){
		return calendarDAO;
	}
	
	public boolean addCalendar(BabyCalendar calendar){
		try {
			calendarDAO.createOrUpdate(calendar);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
		
	}
	
	/**
	 * Returns true even when no row has that id, since the delete count is not checked.
	 */
	public boolean deleteCalendar(String clientId){
		try {
			calendarDAO.deleteById(clientId);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public BabyCalendar getCalendarById(String clientId){
		BabyCalendar calendar = null;
		try {
			calendar = calendarDAO.queryForId(clientId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return calendar;
	}
	
	/**
	 * updateId changes the stored row's primary key; the result is true only when exactly one row
	 * changed, and failures are not logged.
	 */
	public boolean updateId(BabyCalendar data, String newId){
		try {
			return 1 == calendarDAO.updateId(data, newId);
		} catch (SQLException e) {
		}
		return false;
	}
	
	/**
	 * Null when the query fails.
	 */
	public List<BabyCalendar> getAllWaitForUploadBabyCalendar(){
		List<BabyCalendar> result = null;
		try {
			QueryBuilder<BabyCalendar,String> queryBuilder = calendarDAO.queryBuilder();
			queryBuilder.where().eq("state", 	"wait_for_upload");						
			result = calendarDAO.query(queryBuilder.prepare());
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Reads the row, sets its state back to pending and writes it with update, so the next
	 * getAllWaitForUploadBabyCalendar lists it again.
	 */
	public synchronized void reUploadBabyCalendarByClientId(String clientId){
		BabyCalendar calendar = getCalendarById(clientId);
		calendar.state = "wait_for_upload";
		try {
			calendarDAO.update(calendar);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void setDAO(Dao<BabyCalendar,String> DAO){
		calendarDAO = DAO;
	}
	
	public void deleteAllData(){
		try {
			calendarDAO.executeRawNoArgs("DELETE FROM calendar;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
