/*
 * Keeps a table linking a remote event id, used as the primary key, to a local event id (UUID),
 * and looks the pair up in either direction. addData upserts one pair, so a remote id maps to at
 * most one local id; the reverse lookup queries the localEventID column and takes the first match.
 */
package com.seltanex.soltefen.db.adapter;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.EventUUIDMappingObj;

import java.util.HashMap;
import java.util.List;

public class EventUUIDMappingDBA {
	
	private static EventUUIDMappingDBA instance;
	
	public Dao<EventUUIDMappingObj, String> mappingDAO;
	
	private EventUUIDMappingDBA(){
		try {
			mappingDAO = OfflineDataCacheHelperOrm.getInstance(SolteFenApplication.getInstance()).getEventUUIDMappintDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static EventUUIDMappingDBA getInstance(){
		if(instance == null)
			instance = new EventUUIDMappingDBA();
		return instance;
	}
	
	public void setDAO(Dao<EventUUIDMappingObj, String> DAO){
		mappingDAO = DAO;
	}
	
	public void addData(String remoteId, String uuid){
		try {
			// createOrUpdate replaces the local id when the remote id is already stored.
			mappingDAO.createOrUpdate(new EventUUIDMappingObj(remoteId, uuid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void deleteAllData(){
		try {
			mappingDAO.executeRawNoArgs("DELETE FROM event_uuid_mapping;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns null, not an empty map, when the table is empty or the read fails; otherwise keys
	 * are remote ids and values local ids.
	 */
	public HashMap<String, String> getAllEventUUIDMappint(){
		try {
			List<EventUUIDMappingObj> result = mappingDAO.queryForAll();
			if(result != null && result.size() > 0){
				HashMap<String, String> map = new HashMap<String, String>();
				for(EventUUIDMappingObj obj : result){
					map.put(obj.remoteEventID, obj.localEventID);
				}
				return map;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String getUUIDByEventRemoteId(String remoteId){
		try {
			EventUUIDMappingObj obj = mappingDAO.queryForId(remoteId);
			if(obj != null)
				return obj.localEventID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * The local event id (UUID) stored for remoteId, or null when there is none.
	 */
	public String getLocalEventIdByRemoteId(String remoteId){
		return getUUIDByEventRemoteId(remoteId);
	}
	
	/**
	 * The remote event id that maps to the local uuid. Returns null when no mapping exists or the
	 * lookup fails.
	 */
	public String getRemoteEventIdByUUID(String uuid){
		try {
			// Several remote ids may share one local id; only the first row returned is used.
			List<EventUUIDMappingObj> result = mappingDAO.queryForEq("localEventID", uuid);
			if(result != null && result.size() > 0)
				return result.get(0).remoteEventID;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
