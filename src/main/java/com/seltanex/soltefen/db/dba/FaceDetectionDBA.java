/*
 * Gives one lazily built shared instance, through the holder class, for face-detection records
 * keyed by String. The getOrm and getDao overrides tie BaseDBA to FaceDetectionOrm, and
 * deleteAllData empties the face_detection table with a single raw statement.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.seltanex.soltefen.db.FaceDetectionOrm;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.models.FaceDetectionDTO;

public class FaceDetectionDBA extends BaseDBA<FaceDetectionDTO, String, FaceDetectionOrm> {
	private FaceDetectionDBA() {}

	private static final class HolderClass {
		private static final FaceDetectionDBA INSTANCE = new FaceDetectionDBA();
	}

	public static FaceDetectionDBA getInstance() {
		return HolderClass.INSTANCE;
	}

	@Override
	public FaceDetectionOrm getOrm() {
		return FaceDetectionOrm.getHelper();
	}

	@Override
	public Dao<FaceDetectionDTO, String> getDao(FaceDetectionOrm db) throws Exception {
		return db.getDao();
	}

	public void deleteAllData() {
		OfflineDataCacheHelperOrm db = null;
		
		try {
			
			db = OfflineDataCacheHelperOrm.getHelper();
			// The delete runs through the offline cache helper's calendar DAO rather than the DAO
			// from getDao. Any exception is printed, and the helper is closed in finally whether
			// or not the delete worked.
			db.getCalendarDao().executeRawNoArgs("DELETE FROM face_detection;");
			
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if( db != null )
				db.close();
			db = null;
		}
	}
}
