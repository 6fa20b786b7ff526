/*
 * Keeps upload marks for local media files in an ORMLite table, so the app can ask whether a file,
 * identified by baby_id, path and user_id, already has a mark. A mark whose id passes
 * StringHelper.isUUID counts as local; any other id counts as a server id. The per-file checks and
 * the cleanup all go through queryMarks. addData(String, NMoment) saves a server-id mark and then
 * deletes that file's local marks, so the table tends toward one server mark per file.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.NMomentUploadedHelperOrm;
import com.seltanex.soltefen.helper.StringHelper;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.NMomentUploaded;

import java.sql.SQLException;
import java.util.List;

public class NMomentUploadedDaoOfflineDBA {
	private static NMomentUploadedDaoOfflineDBA instance;

	public Dao<NMomentUploaded, String> momentUploadedDAO;

	/**
	 * Builds the single instance from the application context on first use. If the DAO lookup
	 * failed, the instance is still kept, with momentUploadedDAO left null.
	 */
	public static synchronized NMomentUploadedDaoOfflineDBA getInstance() {
		if (instance == null) {
			instance = new NMomentUploadedDaoOfflineDBA(SolteFenApplication.getInstance());
		}
		return instance;
	}

	private NMomentUploadedDaoOfflineDBA(Context ctx) {
		try {
			momentUploadedDAO = NMomentUploadedHelperOrm.getInstance(ctx).getNMomentUploadedDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据 moment 创建上传标记并保存
	 * @param nspmh
	 * @return
	 */
	public synchronized boolean addData(NMoment nspmh) {
		NMomentUploaded bean = new NMomentUploaded(nspmh);
		return addData(bean);
	}
	public synchronized boolean addData(String objectId, NMoment nspmh) {
		NMomentUploaded bean = new NMomentUploaded(objectId, nspmh);
		// Saving comes first, and its result is what the method returns. removeLocalMark still
		// runs when the save failed.
		boolean isAdded = addData(bean);
		// 保存服务器ID的标记后，移除同一文件的本地（UUID）标记
		removeLocalMark(bean);
		return isAdded;
	}
	public synchronized boolean addData(NMomentUploaded nspmh) {
		try {
			// createOrUpdate inserts or replaces by id, so saving the same id twice leaves one
			// row. Any exception becomes false.
			momentUploadedDAO.createOrUpdate(nspmh);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean deleteDataById(String momentId) {
		try {
			momentUploadedDAO.deleteById(momentId);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 是否已有该图片的上传标记
	 * @param moment
	 * @return
	 */
	public boolean isUploadedForThisMediaFile (NMomentUploaded moment) {
		// True for any mark on the file, local or server. A failed query gives null, which reads
		// as false.
		List<NMomentUploaded> marks = queryMarks(moment);
		if(marks != null && marks.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * 是否存在该图片以服务器ID（非UUID）保存的标记
	 * @param moment
	 * @return
	 */
	public boolean isUploadedMark(NMomentUploaded moment) {
		List<NMomentUploaded> marks = queryMarks(moment);
		if(marks != null) {
			for (NMomentUploaded tmp: marks) {
				// Stops at the first id that is not a UUID. For example, marks with ids [UUID,
				// server id] give true at the second one; marks with UUID ids only give false.
				if(!StringHelper.isUUID(tmp.id))
					return true;
			}
		}
		return false;
	}

	private void removeLocalMark(NMomentUploaded moment) {
		List<NMomentUploaded> marks = queryMarks(moment);
		if(marks != null) {
			for (NMomentUploaded tmp: marks) {
				// Only UUID-id marks are deleted, so a server-id mark for the same file stays.
				if(StringHelper.isUUID(tmp.id))
					deleteDataById(tmp.id);
			}
		}
	}

	public String getLocalPathForServerId(String id) {
		try {
			QueryBuilder<NMomentUploaded, String> queryBuilder = momentUploadedDAO.queryBuilder();
			// Exact match on id. The first row's path is returned; no row or an SQL error gives
			// null.
			queryBuilder.where().eq("id",id);

			PreparedQuery<NMomentUploaded> preparedQuery = queryBuilder.prepare();
			List<NMomentUploaded> memList = momentUploadedDAO.query(preparedQuery);
			if(memList != null && memList.size() > 0) {
				return memList.get(0).path;
			}

		} catch (java.sql.SQLException e) {
			return null;
		}
		return null;
	}

	public List<NMomentUploaded> getAllUnSyncMarks() {
		List<NMomentUploaded> marks = null;
		try {
			QueryBuilder<NMomentUploaded, String> queryBuilder = momentUploadedDAO.queryBuilder();
			// A row whose is_sync is false or NULL both count as unsynced. On an SQL error this
			// returns null, not an empty list.
			queryBuilder.where().eq("is_sync",false).or().isNull("is_sync");

			PreparedQuery<NMomentUploaded> preparedQuery = queryBuilder.prepare();
			marks = momentUploadedDAO.query(preparedQuery);
		} catch (java.sql.SQLException e) {
		}
		return marks;
	}

	/**
	 * 按 baby_id、path、user_id 查询上传标记
	 * @return
	 */
	public List<NMomentUploaded> queryMarks(NMomentUploaded tmp) {
		List<NMomentUploaded> marks = null;
		try {
			QueryBuilder<NMomentUploaded, String> queryBuilder = momentUploadedDAO.queryBuilder();
			// A row matches only if all three columns match the fields of tmp.
			queryBuilder.where().eq("baby_id",tmp.baby_id).and().eq("path", tmp.path)
					.and().eq("user_id", tmp.user_id);

			PreparedQuery<NMomentUploaded> preparedQuery = queryBuilder.prepare();
			// marks stays null if the query throws, so callers must check for null.
			marks = momentUploadedDAO.query(preparedQuery);
		} catch (java.sql.SQLException e) {
		}
		return marks;
	}
}
