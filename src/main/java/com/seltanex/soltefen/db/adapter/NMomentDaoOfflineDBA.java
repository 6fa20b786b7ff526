/*
 * Wraps the ORMLite DAO for the moments table of the offline cache and exposes one shared instance
 * for writes, soft and hard deletes and many filtered reads. Some writers then pass the change to
 * every registered listener through notifyListeners: the moment itself for adds and updates, and
 * only its id for deletes. Most methods synchronize on that single instance, so those calls run
 * one at a time across threads. A few, such as updateDescription, updateStar and the has* checks,
 * are not synchronized. Most failures are printed and turned into null, false or 0 instead of
 * being thrown.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.NMomentDBListener;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;

import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class NMomentDaoOfflineDBA {

	/**
	 * Action codes for notifyListeners; each one selects which listener callback runs.
	 */
	private static final int ADD_DATA = 0;
	private static final int DEL_DATA = 1;
	private static final int MODIFY_DATA = 2;

	/**
	 * Stays null when the constructor fails to obtain the DAO, until setNMomentDAO supplies one;
	 * every query goes through this field.
	 */
	public Dao<NMoment, String> momentDAO;
	/**
	 * A HashSet, so registering the same listener twice keeps a single entry and a single callback
	 * per change.
	 */
	private HashSet<NMomentDBListener> listener;

	private  static NMomentDaoOfflineDBA instance;

	private NMomentDaoOfflineDBA(Context context) {
		listener = new HashSet<NMomentDBListener>();
		try {
			// Any failure here is only printed, so the instance is still built and cached by
			// getInstance even without a DAO.
			momentDAO = OfflineDataCacheHelperOrm.getInstance(context).getNMomentDao();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setNMomentDAO(
			Dao<NMoment, String> momentDAO) {
		// Replaces the DAO for all later calls on the shared instance, including reads already
		// written against the old one.
		this.momentDAO = momentDAO;
	}

	/**
	 * Lazy. Only the first context passed is used, and later contexts are
	 * ignored.
	 */
	public static synchronized NMomentDaoOfflineDBA getInstance(Context context)
	{
		if(instance == null)
			instance = new NMomentDaoOfflineDBA(context);
		return instance;
	}

	public static NMomentDaoOfflineDBA getInstance()
	{
		// Uses the application object as the context, so the first call may come from anywhere
		// once the application exists.
		return getInstance(SolteFenApplication.getInstance());
	}

	/**
	 * 注册db listener
	 *
	 * @param eodcDBL
	 */
	public synchronized void registerDBListener(NMomentDBListener eodcDBL) {
		// Re-adding an already present listener has no effect.
		listener.add(eodcDBL);
	}

	/**
	 * 取消db listener
	 *
	 * @param eodcDBL
	 */
	public synchronized void unregisterDBListener(NMomentDBListener eodcDBL) {
		// A null listener is ignored rather than passed to the set.
		if (eodcDBL != null) {
			this.listener.remove(eodcDBL);
		}
	}

	public synchronized boolean addData(NMoment d) {
		// Listeners receive ADD_DATA whatever addDataNoNotify returned, and the result is still
		// reported to the caller.
		boolean result = addDataNoNotify(d);
		notifyListeners(ADD_DATA, d, d.id);
		return result;
	}
	public synchronized boolean addDataNoNotify(NMoment d) {
		try {
			momentDAO.createOrUpdate(d);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public synchronized boolean addDatas(Collection<NMoment> datas) {
		try {
			// Rows are written one by one with no transaction, so a failure stops the loop;
			// earlier rows stay saved and false is returned. No listener is told.
			for (NMoment obj : datas) {
				momentDAO.createOrUpdate(obj);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public synchronized boolean removeDataById(String momentId) {
		try {
			// Soft delete: the row stays in the table with active = 0, and the read methods that
			// filter on active no longer return it. The count of changed rows is not checked, so
			// listeners are told even when no row had this id.
			momentDAO.updateRaw("UPDATE moments SET active = 0 WHERE id = ?", momentId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		notifyListeners(DEL_DATA, null, momentId);
		return true;
	}

	/**
	 * Hard delete. Notifies only when the delete succeeded.
	 */
	public synchronized boolean deleteDataById(String momentId) {
		if (!deleteDataByIdNoNotify(momentId)) {
			return false;
		}
		notifyListeners(DEL_DATA, null, momentId);
		return true;
	}
	public synchronized boolean deleteDataByIdNoNotify(String momentId) {
		try {
			momentDAO.deleteById(momentId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public synchronized boolean removeDataByEventIdNoNotify(String eventId) {
		try {
			// Hard delete of every row with this event id, active or not, and no listener is told.
			momentDAO.executeRaw("DELETE FROM moments WHERE event_id = ?", eventId);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 此方法 不标记待同步（不需要同步到服务器端！）
	 * @param d
	 * @return
	 */
	public synchronized boolean updateDataNoSync(NMoment d) {
		try {
			// Writes exactly as given; isNeedSync keeps whatever value the caller set.
			momentDAO.createOrUpdate(d);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		notifyListeners(MODIFY_DATA, d, d.id);
		return true;
	}

	/**
	 * 此方法 会标记待同步（需要同步到服务器端）
	 * @param d
	 * @return
	 */
	public synchronized boolean updateData(NMoment d) {
		try {
			// The flag is set on the caller's object before the write, so it stays set on that
			// object even if the write then fails.
			d.isNeedSync = true;
			momentDAO.createOrUpdate(d);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		notifyListeners(MODIFY_DATA, d, d.id);
		return true;
	}
	public synchronized boolean updateDataNoNotify(NMoment d) {
		try {
			// Same write as updateDataFromServer; the only difference is that listeners are not
			// told.
			momentDAO.createOrUpdate(d);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public synchronized boolean updateDataFromServer(NMoment d) {
		try {
			momentDAO.createOrUpdate(d);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		notifyListeners(MODIFY_DATA, d, d.id);
		return true;
	}

	public synchronized NMoment getDataById(String momentId) {
		try {
			System.currentTimeMillis();
			// queryForId yields null when no row has this id, and null is also returned after an
			// error.
			return momentDAO.queryForId(momentId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized NMoment getDataByClientId(String client, boolean privacy) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// The client_id column is matched here, not the primary key used by getDataById.
			w.eq("client_id", client).and().eq("active", true);
			if (privacy) {
				// The two-argument and() pops the privacy test and the earlier chain off the Where
				// stack and joins them with AND, so only public rows remain.
				w.eq("privacy", "public");
				w.and(w, w);
			}
			// Ascending order, so the first element is the match with the earliest taken_at_gmt.
			qb.orderBy("taken_at_gmt", true);
			List<NMoment> list = momentDAO.query(qb.prepare());
			if (list != null && list.size() > 0) {
				return list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getDataByEventId(String eventId, boolean privacy) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", eventId).and().eq("active", true);
			if (privacy) {
				w.eq("privacy", "public");
				w.and(w, w);
			}
			qb.orderBy("taken_at_gmt", true);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getMomentCoverByEventId(String eventId, boolean privacy) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", eventId).and().eq("active", true);
			if (privacy) {
				w.eq("privacy", "public");
				w.and(w, w);
			}
			// Sort keys are applied in this order, all descending, and at most three rows are
			// kept: starred rows first, then by type, then newest taken_at_gmt.
			qb.orderBy("star", false);
			qb.orderBy("type", false);
			qb.orderBy("taken_at_gmt", false);
			qb.limit(3L);

			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getRemoteDataByEventId(String eventId, boolean privacy) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Only rows with isLocal false qualify; no sort is applied, so the order is whatever
			// the database returns.
			w.eq("event_id", eventId).and().eq("active", true).and().eq("isLocal", false);
			if (privacy) {
				w.eq("privacy", "public");
				w.and(w, w);
			}
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getLocalDataByEventId(String eventId, boolean privacy) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Restricted to the current user's locally created rows, using Global.getUser() at
			// call time.
			w.eq("event_id", eventId).and().eq("active", true).and()
					.eq("user_id", Global.getUser().id).and().
					eq("isLocal", true);
			if (privacy) {
				w.eq("privacy", "public");
				w.and(w, w);
			}
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}


	public synchronized List<NMoment> getAllDatasByBabyId(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Returns active rows only; the order is unspecified.
			w.eq("active", true).and().eq("baby_id", baby_id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getAllDataFromMyBaby()
	{
		try {
			// Builds a subquery on the baby table that is used below as the set of allowed baby
			// ids.
			QueryBuilder<Baby, Long> qbBaby = BabyOfflineDBA.getInstance(SolteFenApplication.getInstance()).getBabyDAO().queryBuilder();
			Where<Baby, Long> wBaby= qbBaby.where();
			wBaby.eq("relation_type","family");

			// Adds an OR of the two relation values; the and(wBaby, wBaby) that follows joins it
			// with the relation_type test, giving family AND (mom OR dad).
			wBaby.eq("relation", "mom").or().eq("relation", "dad");
			wBaby.and(wBaby, wBaby);

			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// The cutoff is the current time minus 2,592,000,000 ms, which is 30 days (30 ×
			// 86,400,000), so only pictures taken at least that long ago are eligible.
			w.eq("active", true).and().
			eq("isLocal", false).and().
			eq("type", "picture").and().
			eq("privacy", "public").and().le("taken_at_gmt", System.currentTimeMillis() - 2592000000L).and().
			in("baby_id", qbBaby.selectColumns("id"));
			// Random order with a limit of one returns at most one row, and each call may return a
			// different one.
			qb.orderByRaw("RANDOM()").limit(1l);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getAllDataFromAllBaby()
	{
		try {
			QueryBuilder<Baby, Long> qbBaby = BabyOfflineDBA.getInstance(SolteFenApplication.getInstance()).getBabyDAO().queryBuilder();
			Where<Baby, Long> wBaby= qbBaby.where();
			// Same query as getAllDataFromMyBaby without the mom or dad condition, so any family
			// baby qualifies.
			wBaby.eq("relation_type","family");

			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().
					eq("isLocal", false).and().
					eq("type", "picture").and().
					eq("privacy", "public").and().le("taken_at_gmt", System.currentTimeMillis() - 2592000000L).and().
					in("baby_id", qbBaby.selectColumns("id"));
			qb.orderByRaw("RANDOM()").limit(1l);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public NMoment getLanchImage(long babyId)
	{
		NMoment m = null;
		try {
			// Tries the mom or dad babies first and falls back to all family babies only when the
			// first query returns nothing or null; the babyId argument does not enter either
			// query.
			List<NMoment> mms = getAllDataFromMyBaby();
			if (mms != null && mms.size() > 0)
				m =  mms.get(0);
			else {
				mms = getAllDataFromAllBaby();
				if (mms != null && mms.size() > 0)
					m = mms.get(0);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return m;
	}

	/**
	 * Sums duration over active rows whose state is not uploaded, ready or empty. With no matching
	 * rows, SUM yields NULL and 0 is returned.
	 */
	public synchronized long getTotalUndoneVideoSpace(long babyId) {
		long ret = 0;
		GenericRawResults<Object[]> genericRawResults = null;
		try {
			// babyId is a long concatenated into the SQL text; the state filters drop rows whose
			// state is 'uploaded', 'ready' or the empty string.
			genericRawResults = momentDAO.queryRaw("select  sum(duration) from moments where baby_id = "+babyId+" and state != 'uploaded' and state != 'ready' and state != '' and active =1", new DataType[]{DataType.LONG});
			for (Object[] object : genericRawResults) {
				// SUM returns one row; the null check keeps ret at 0 when no row matched.
				if (object[0] != null) {
					ret = (Long) object[0];
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		} finally {
			if (genericRawResults != null) {
				try {
					genericRawResults.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	public synchronized List<NMoment> getAllDatasByUserId() {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Filters only on active, with no user condition, so every active moment in the table
			// is returned.
			w.eq("active", true);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized long getAllPictureDatasCountByBabyId(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).
					and().
					eq("isLocal", false).
					and().
					eq("baby_id", baby_id).
					and().
					eq("type", "picture");

			// With setCountOf the prepared query becomes SELECT COUNT(*), and countOf returns that
			// number; on error 0 is returned, the same as for no rows.
			qb.setCountOf(true);

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			return momentDAO.countOf(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public synchronized long getAllEventsDatasCountByBabyId(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).
					and().
					eq("baby_id", baby_id);

			qb.setCountOf(true);
			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			return momentDAO.countOf(preparedQuery);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public synchronized List<NMoment> getAllLocalCreateDatas(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Newest created_at first; the isLocal and user_id filters keep this user's rows that
			// are not yet on the server.
			w.eq("active", true).and()
					.eq("baby_id", baby_id).and()
					.eq("isLocal", true).and()
					.eq("user_id", Global.getUser().id);

			qb.orderBy("created_at", false);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getAllLocalCreateWaitToUploadDatas(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();

			// Unlike the all-babies variant below, there is no isLocal condition here; the state
			// alone selects the rows.
			w.eq("active", true).and()
					.eq("baby_id", baby_id).and()
					.eq("state", "wait_for_upload").and()
					.eq("user_id", Global.getUser().id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 把所有上传失败的照片 置为等待上传状态
	 */
	public synchronized void setFatalAndPauseToWaitToUploadDatas() {
		try {
			// Moves every row in state 'fatal' or 'pause' to 'wait_for_upload' across all babies
			// and users, without notifying listeners.
			momentDAO.updateRaw("UPDATE moments SET state = 'wait_for_upload' WHERE state = ? or state = ?", "fatal", "pause");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public synchronized List<NMoment> getAllBabiesLocalCreateWaitToUploadDatas() {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();

			// Same rows as getAllLocalCreateWaitToUploadDatas, but for every baby of the current
			// user.
			w.eq("isLocal", true).and()
					.eq("active", true).and()
					.eq("state", "wait_for_upload").and()
					.eq("user_id", Global.getUser().id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getAllBabiesLocalCreateWithoutDoneDatas() {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();

			// No state filter is applied, so local rows are returned whatever their upload state.
			w.eq("isLocal", true).and()
					.eq("active", true).and()
					.eq("user_id", Global.getUser().id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized List<NMoment> getAllBabiesLocalCreateUploadDoneDatas() {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();

			qb.orderBy("created_at", false);
			// 24 * 60 * 60 * 1000 is 86,400,000 and fits in an int, so the cutoff is exactly one
			// day before now, compared against created_at as a Date.
			w.eq("isLocal", false).and()
					.eq("active", true).and()
					.eq("user_id", Global.getUser().id).and()
					.gt("created_at", new Date(new Date().getTime() - 24 * 60 * 60 * 1000)) ;// 1天内的数据
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized void reUploadMomentByClientId(String clientId) {
		setMomentStatusByClientId(clientId, "wait_for_upload");
	}

	public synchronized void setMomentStatusByClientId(String clientId, String status) {
		// The clientId is looked up as the primary key. If no row exists, mm is null and the
		// resulting exception is caught, so nothing is written and no listener is told.
		NMoment mm = getDataById(clientId);
		try {
			mm.state = status;
			// update() writes the whole loaded row, not just state.
			momentDAO.update(mm);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		notifyListeners(MODIFY_DATA, mm, clientId);
	}

	public synchronized List<NMoment> getAllLocalModifiedDatas(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// There is no active filter, so soft-deleted rows that still need sync are included.
			w.eq("isLocal", false).and()
				.eq("isNeedSync", true).and()
				.eq("baby_id", baby_id).and()
				.eq("user_id", Global.getUser().id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public synchronized int getAllBabyDataOnServer(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("isLocal", false).and()
					.eq("active", true).and()
					.eq("baby_id", baby_id).and()
					.eq("user_id", Global.getUser().id);

			// Loads every matching row just to take the list size.
			return momentDAO.query(qb.prepare()).size();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	public synchronized List<NMoment> getAllNeedSyncDatas(long baby_id) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// ORMLite groups chained operators from left to right, so this reads ((isLocal OR
			// isNeedSync) AND baby_id) AND user_id.
			w.
					eq("isLocal", true).or().eq("isNeedSync", true).and().
					eq("baby_id", baby_id).and().
					eq("user_id", Global.getUser().id);
			return momentDAO.query(qb.prepare());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private void notifyListeners(int action, NMoment data, String moments_id) {
		Iterator<NMomentDBListener> it = null;
		// Callbacks run on the caller's thread in HashSet iteration order, which is not defined.
		// An action code outside the three constants matches no case and does nothing.
		switch (action) {
			case ADD_DATA:
				it = this.listener.iterator();
				while (it.hasNext()) {
					NMomentDBListener dbl = it.next();
					dbl.onDataAddToDB(data);
				}
				break;
			case DEL_DATA:
				it = this.listener.iterator();
				while (it.hasNext()) {
					NMomentDBListener dbl = it.next();
					dbl.onDataDeleteFromDB(moments_id);
				}
				break;
			case MODIFY_DATA:
				it = this.listener.iterator();
				while (it.hasNext()) {
					NMomentDBListener dbl = it.next();
					dbl.onDataUpdateInDB(data);
				}
				break;
		}
	}

	/**
	 *  此方法非常危险，直接删除全部数据。
	 *  不能标记删除
	 */
	public void deleteAllData() {
		try {
			// Removes every row for every baby, bypassing the active flag, and tells no listener.
			momentDAO.executeRawNoArgs("DELETE FROM moments;");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteAllDataByBabyId(long baby_id)
	{
		try
		{
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("baby_id", baby_id);
			// Loads all rows for the baby, active or not, and deletes them by object; no listener
			// is told.
			List<NMoment> list = momentDAO.query(qb.prepare());
			momentDAO.delete(list);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Marks the row for sync. Listeners are notified only when a row with this id was updated.
	 */
	public void updateDescription(String moment_client_id, String content, boolean privacy) {
		NMoment mm = getDataById(moment_client_id);

		try {
			mm.isNeedSync = true;
			mm.content = content;
			// true maps to PRIVACY_PRIVATE and false to PRIVACY_PUBLIC. The row is marked for
			// sync, and a missing row ends in a caught exception with no notification.
			mm.setPrivacy(privacy ? NMoment.PRIVACY_PRIVATE : NMoment.PRIVACY_PUBLIC);
			momentDAO.update(mm);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		notifyListeners(MODIFY_DATA, mm, moment_client_id);
	}

	public void updateDescription(String moment_client_id, String content) {
		// Same flow as the overload above but leaves privacy unchanged.
		NMoment mm = getDataById(moment_client_id);

		try {
			mm.isNeedSync = true;
			mm.content = content;
			momentDAO.update(mm);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		notifyListeners(MODIFY_DATA, mm, moment_client_id);
	}

	public void updatePrivate(String moment_client_id, String privacy) {
		try {
			// Raw update of one column: isNeedSync is left as it was and no listener is told.
			momentDAO.updateRaw("UPDATE moments SET privacy = ? WHERE id = ?", privacy, moment_client_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void updateStar(String moment_client_id, boolean isStared) {
		try {
			// The star column is written as the string "1" or "0", without setting isNeedSync or
			// notifying listeners.
			momentDAO.updateRaw("UPDATE moments SET star = ? WHERE id = ?",
					isStared ? "1" : "0",
					moment_client_id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据event id 查询出该event下是否有private的moments，如果有，返回true
	 * @param eventId
	 * @return
	 */
	public boolean hasPrivateMoment(String eventId) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Loads every matching row only to test that the list is non-empty; on error the
			// answer is false.
			w.eq("event_id", eventId).and().eq("active", true).and().eq("privacy", "private");
			List<NMoment> list = momentDAO.query(qb.prepare());
			if (list != null && list.size() > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据event id 查询出该event下是否有public的moments，如果有，返回true
	 * @param eventId
	 * @return
	 */
	public boolean hasPublicMoment(String eventId) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", eventId).and().eq("active", true).and().eq("privacy", "public");
			List<NMoment> list = momentDAO.query(qb.prepare());
			if (list != null && list.size() > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据event id 查询出该event下，是否有未传照片
	 * @param eventId
	 * @return
	 */
	public boolean hasUnUploadMoment(String eventId) {
		try {
			QueryBuilder<NMoment, String> qb = momentDAO.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// isLocal true is what counts as not uploaded here; the upload state column is not
			// consulted.
			w.eq("event_id", eventId).and().eq("active", true).and().eq("isLocal", true);
			List<NMoment> list = momentDAO.query(qb.prepare());
			if (list != null && list.size() > 0) {
				return true;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public synchronized NMoment getLastestPictureMomentByBabyId(long baby_id) {
		NMoment mm;
		QueryBuilder<NMoment, String> qb;
		Where<NMoment, String> w;
		// The builder is created before the try, so a failure there reaches the caller instead of
		// yielding null.
		qb = momentDAO.queryBuilder();
		qb.orderBy("taken_at_gmt",false);
		w = qb.where();
		try {
			w.eq("baby_id", baby_id).and().eq("active", true).and()
					.eq("type", "picture");

			// queryForFirst with descending taken_at_gmt returns the newest active picture, or
			// null when there is none.
			mm = momentDAO.queryForFirst(w.prepare());
		} catch (Exception e) {
			e.printStackTrace();
			mm = null;
		}
		return mm;
	}
}
