/*
 * Static entry points that read and clear cached data: baby and follower lists come from
 * BabyOfflineDBA, moments from BabyMomentsOfflineDBA, and a separate key/value table is reached
 * through a shared DbHelperOrm. initCacheFromDBInstance must run before the key/value helpers are
 * used, since until then mDbHelperOrm is null. deleteDataAboutUserId wipes each offline table it
 * calls plus the key/value entries tied to one user.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.KeyValueCache;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.BabyMoments;

import java.util.ArrayList;
import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class CacheFromDB extends LocaleDataDBAdapter{

	/**
	 * Built from getApplicationContext, so it keeps the application rather than the caller's
	 * context; later init calls keep the first helper.
	 */
	private static DbHelperOrm<KeyValueCache> mDbHelperOrm = null;
	
	public static void initCacheFromDBInstance(Context context){
		if(mDbHelperOrm == null){
			mDbHelperOrm = new DbHelperOrm<KeyValueCache>(context.getApplicationContext(), 2);
		}	
	}
	
	/************************************************************************/
	/* Baby	                                                              	*/
	/************************************************************************/
	public static List<Baby> getBabyListFromDBByUserId(long userId){
		// Turns a null result from a failed query into an empty list, so callers can iterate
		// without a null check.
		List<Baby> list = BabyOfflineDBA.getInstance(SolteFenApplication.getInstance()).getAllBabyDatas();
		return list == null ? new ArrayList<Baby>() : list;
	}
	
	/************************************************************************/
	/* Buddies 																*/
	/************************************************************************/
	public static List<Baby> getBuddyListFromDBByUserId(long userId){
		// Passes getAllBuddiesDatas through unchanged, so this can return null when the query
		// fails.
		return BabyOfflineDBA.getInstance(SolteFenApplication.getInstance()).getAllBuddiesDatas();
	}
	
	/************************************************************************/
	/* Baby Moments 														*/
	/************************************************************************/
	public static boolean updateBabyMomentsFromDBByUserId(List<BabyMoments> momentsList){
		return BabyMomentsOfflineDBA.getInstance(SolteFenApplication.getInstance()).updateDatas(momentsList);
	}
	
	public static List<BabyMoments> getBabyMomentsFromDBByUserId(){
		List<BabyMoments> list = BabyMomentsOfflineDBA.getInstance(SolteFenApplication.getInstance()).getAllDatas();
		// Both null and an empty result become a fresh empty list.
		return (list == null || list.size() <= 0) ? new ArrayList<BabyMoments>() : list;
	}
	
	/************************************************************************/
	/* local method															*/
	/************************************************************************/
	protected static List<KeyValueCache> getListListFromDBByKey(String key){
		List<KeyValueCache> listKV = null;
		listKV = new ArrayList<KeyValueCache>();
		try{
			// If mDbHelperOrm is null or the query throws, the exception is swallowed and the
			// empty list is returned.
			listKV.addAll(mDbHelperOrm.queryForEq(KeyValueCache.class, "key", key));
		}catch(Exception e){
		}
		return listKV;
	}
	
	public static void deleteDataAboutUserId(long userId){
		BabyOfflineDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		BabyCountOfflineDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		BabyMomentsOfflineDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		NEventDaoOfflineDBA.getInstance().deleteAllData();
		NMomentDaoOfflineDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		NavigatorOfflineDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		HeightAndWeightDBA.getInstance().deleteAllData();
		SystemNotificationDBA.getInstance(SolteFenApplication.getInstance()).deleteAllData();
		ObmeTixDBA.getInstance().deleteAllData();
		TopicDBA.getInstance().deleteAllTopic();
		WhisperDBA.getInstance().deleteAllData();
		CalendarDBA.getInstance().deleteAllData();
		EventUUIDMappingDBA.getInstance().deleteAllData();

		// Each key gets the user id appended: for userId 42 the first lookup uses "babies42".
		String[] keys = {"babies","buddies","baby_moments","baby_detail_moments"};
		for(int i=0; i<keys.length; i++){
			try {
				List<KeyValueCache> listKV  = CacheFromDB.getListListFromDBByKey(keys[i] + userId);
				if(listKV!=null &&listKV.size()>0){
					for(int j=0; j<listKV.size(); j++){
						// Rows are removed one by one; a failure on one key is logged and the loop
						// moves to the next key.
						mDbHelperOrm.remove(listKV.get(j));
					}
				}
			} catch (Exception e) {
				LogHelper.e("deleteDataAboutUserId", e.getMessage());
			}
		}
	}
}
