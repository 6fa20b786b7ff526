/*
 * Keeps per-upload credential records, looked up by client_id through a shared static DbHelperOrm.
 * initUploadVideoStatusDBInstance must run first; before that, every lookup throws inside its try
 * block, is logged, and yields null or false. Only the first row matching a client_id is ever read
 * or changed.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.seltanex.soltefen.db.DbHelperOrm;
import com.seltanex.soltefen.db.models.VideoUploadStatusFile;

import java.util.List;

import me.garvanor.foundation.helper.LogHelper;

public class UploadVideoStatusDB extends LocaleDataDBAdapter{

	private static DbHelperOrm<VideoUploadStatusFile> mDbHelperOrm;
	
	/**
	 * Uses the application context so the helper does not hold the caller's context; repeated
	 * calls keep the first helper.
	 */
	public static void initUploadVideoStatusDBInstance(Context context) {
		if (mDbHelperOrm == null) {
			mDbHelperOrm = new DbHelperOrm<>(context.getApplicationContext(), 5);
		}
	}
	
	/**
	 * Returns the first row with this client_id, or null when none exists or the query fails.
	 */
	public static VideoUploadStatusFile getTranscodeFileFromDBByKey(String client_id){
		VideoUploadStatusFile tc = null;
		try {
			List<VideoUploadStatusFile> list = mDbHelperOrm.queryForEq(VideoUploadStatusFile.class, "client_id", client_id);
			if (list != null) {
				if (list.size() > 0) {
					tc = list.get(0);
				}
			}
			
		} catch (Exception e) {
			LogHelper.e("getTranscodeFileFromDBByKey", e.getMessage());
		}
		return tc;
	}
	
	/**
	 * Despite the name, the row is kept: its credential fields are blanked and expiration is set
	 * to 0, while client_id and state stay. Returns false when no row matches or an error occurs,
	 * since updateRows then stays -1.
	 */
	public static boolean deleteUploadVideoStatusInDBByKey(String client_id){
		int updateRows = -1;
		try {
			List<VideoUploadStatusFile> list = mDbHelperOrm.queryForEq(VideoUploadStatusFile.class, "client_id", client_id);
			if (list != null) {
				if (list.size() > 0) {
					VideoUploadStatusFile f = list.get(0);
					f.uptoken = "";
					f.service = "";
					f.expiration = 0;
					f.bucket = "";
					f.key = "";
					f.access_key = "";
					f.secret_key = "";
					f.security_token = "";
					updateRows = mDbHelperOrm.update(f);
				}
			}
			
		} catch (Exception e) {
			LogHelper.e("updateTranscodeFileInDBByKey", e.getMessage());
		}
		return (updateRows >= 0);
	}
	
	/**
	 * Upserts by client_id: the first matching row has every field replaced, otherwise a new row
	 * is created. Success means the update or create returned a count of zero or more; -1 remains
	 * only when no call completed because of an exception.
	 */
	public static boolean updateUploadVideoStatusInDBByKey(String client_id, String uptoken, String service,
			long expiration, String bucket, String key, String access_key, String secret_key, String security_token,String state){
		int updateRows = -1;
		try {
			List<VideoUploadStatusFile> list = mDbHelperOrm.queryForEq(VideoUploadStatusFile.class, "client_id", client_id);
			if(list != null && list.size() > 0){
				VideoUploadStatusFile f = list.get(0);
				f.uptoken = uptoken;
				f.service = service;
				f.expiration = expiration;
				f.bucket = bucket;
				f.key = key;
				f.access_key = access_key;
				f.secret_key = secret_key;
				f.security_token = security_token;
				f.state = state;
				updateRows = mDbHelperOrm.update(f);
			}else{
				VideoUploadStatusFile f = new VideoUploadStatusFile(client_id, uptoken, service,
							 expiration,  bucket,  key,  access_key,  secret_key,  security_token,	state);
				updateRows = mDbHelperOrm.create(f);
			}
		} catch (Exception e) {
			LogHelper.e("updateTranscodeFileInDBByKey", e.getMessage());
		}
		return (updateRows >= 0);
	}
}
