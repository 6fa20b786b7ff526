/*
 * Keeps the local cache of moments in one shared instance, reading and writing the NMoment table
 * through helpers from OfflineDataCacheHelperOrm. Most methods catch a failure, print it and
 * return null, false, zero or nothing rather than throw. Overloads that take an inputDB helper
 * work inside the caller's helper and leave it open; given null, they open their own helper and
 * close it in finally. The writes in addData, deleteDataById, updateData, updateDataFromServer and
 * setMomentStatusByClientId are reported to the registered NMomentDBListener objects through
 * notifyListeners. The NoNotify variants and the raw SQL updates change rows without telling
 * anyone.
 */
package com.seltanex.soltefen.db.dba;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.ColumnArg;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.LogForServer;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.helper.NMomentDBListener;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.provider.UserProvider;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class NMomentDaoOfflineDBA
{
	/**
	 * Listeners are keyed by class name, so at most one listener per class is held. Registering a
	 * second instance of the same class replaces the first, and unregistering any instance of that
	 * class removes whichever one is stored. The map is only read or written inside synchronized
	 * methods, because notifyListeners is called only from synchronized ones.
	 */
	private HashMap<String, NMomentDBListener> listener = new HashMap<>();

	/**
	 * Event codes understood by notifyListeners; any other value makes it do nothing.
	 */
	private final static int ADD_DATA = 0;
	private final static int DEL_DATA = 1;
	private final static int MODIFY_DATA = 2;

	private NMomentDaoOfflineDBA()
	{
	}

	/**
	 * Initialization-on-demand holder: the JVM creates INSTANCE when getInstance first touches
	 * this class, and class initialization makes that happen once even under concurrent first
	 * calls.
	 */
	private static final class HolderClass 
	{
		private static final NMomentDaoOfflineDBA INSTANCE = new NMomentDaoOfflineDBA();
	}

	public static NMomentDaoOfflineDBA getInstance()
	{
		return HolderClass.INSTANCE;
	}

	public synchronized void registerDBListener(NMomentDBListener eodcDBL)
	{
		// Calls getClass() on the argument, so registering null throws NullPointerException,
		// whereas unregisterDBListener ignores null.
		listener.put(eodcDBL.getClass().getName(), eodcDBL);
	}   

	public synchronized void unregisterDBListener(NMomentDBListener eodcDBL)
	{
		if(eodcDBL != null)
			listener.remove(eodcDBL.getClass().getName());
	}

	/**
	 * 增加新元素
	 */
	public synchronized boolean addData(NMoment data)
	{
	    // Passes a null helper so the overload opens and closes its own.
	    return addData(null, data);
	}
	
	/**
	 * Returns true when createOrUpdate inserted or changed a row, and tells listeners which
	 * happened: a new id gives onDataAddToDB, an existing one gives onDataUpdateInDB. A failed
	 * write yields a null status from addDataNoNotify, so the method returns false and notifies no
	 * one.
	 */
	public synchronized boolean addData(OfflineDataCacheHelperOrm inputDB, NMoment data)
	{
		boolean ret = false;
		Dao.CreateOrUpdateStatus result = addDataNoNotify(inputDB, data);
		if(result != null)
		{
			if(result.isCreated())
				notifyListeners(ADD_DATA, data, data.id);
			else if(result.isUpdated())
				notifyListeners(MODIFY_DATA, data, data.id);
		}

		ret = result != null && (result.isCreated() || result.isUpdated());
		return ret;
	}
	
	/**
	 * Writes with createOrUpdate, which inserts when no row has the entity's id and updates
	 * otherwise, and returns ORMLite's status, or null if getting the helper or the write threw.
	 */
	public synchronized Dao.CreateOrUpdateStatus addDataNoNotify(OfflineDataCacheHelperOrm inputDB, NMoment data) {
        Dao.CreateOrUpdateStatus result = null;
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            result = dao.createOrUpdate(data);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // Closes only a helper this method opened itself; the db != null test covers getHelper
            // throwing before db was assigned.
            if(inputDB == null && db != null)
                db.close();
        }
        return result;
    }

	public synchronized boolean deleteDataById(String momentId) {
	    return deleteDataById(null, momentId);
    }
	
	public synchronized boolean deleteDataById(OfflineDataCacheHelperOrm inputDB, String momentId)
	{
		// Listeners are told of the deletion only when the delete succeeded, and its result is
		// returned.
		boolean ret = deleteDataByIdNoNotify(inputDB, momentId);

		if(ret)
			notifyListeners(DEL_DATA, null, momentId);
		return ret;
	}
	
	public synchronized boolean deleteDataByIdNoNotify(String momentId) {
	    return deleteDataByIdNoNotify(null, momentId);
    }

	/**
	 * Returns true whenever deleteById throws nothing, even if no row had that id, since the
	 * deleted count is not read; false only on an exception.
	 */
	public synchronized boolean deleteDataByIdNoNotify(OfflineDataCacheHelperOrm inputDB, String momentId) {
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            dao.deleteById(momentId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if(inputDB == null && db != null)
                db.close();
        }
        return true;
    }
	
	public synchronized boolean removeDataByEventIdNoNotify(String eventId) {
	    return removeDataByEventIdNoNotify(null, eventId);
    }
	
	public synchronized boolean removeDataByEventIdNoNotify(OfflineDataCacheHelperOrm inputDB, String eventId) {
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            // Removes every row of the event in one raw statement on the moments table, so no
            // entity is loaded and no listener hears of it.
            dao.executeRaw("DELETE FROM moments WHERE event_id = ?", eventId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }finally {
            if(inputDB == null && db != null)
                db.close();
        }
        return true;
    }

	public synchronized boolean updateData(NMoment data) {
	    return updateData(null, data);
    }
	
	/**
	 * Writes with createOrUpdate, so an unknown id inserts a new row, yet unlike addData it always
	 * sends onDataUpdateInDB. The notification comes after finally, so a helper opened here is
	 * already closed when listeners run, and a failed write returns false before any notification.
	 */
	public synchronized boolean updateData(OfflineDataCacheHelperOrm inputDB, NMoment data)
	{
		OfflineDataCacheHelperOrm db = null;

		try{
		    if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

			Dao<NMoment, String> dao = db.getNMomentDao();
			dao.createOrUpdate(data);
		}			 
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
		    if(inputDB == null && db != null)
            db.close();
		}

		notifyListeners(MODIFY_DATA, data, data.id);
		return true;
	}

	/**
	 * Stores a moment that needs no sync back to the server, such as one just written from a
	 * server reply, and notifies the listeners. Nothing here marks moments for sync, so this is
	 * updateData under the name the diary tasks use.
	 */
	public synchronized boolean updateDataNoSync(NMoment data) {
		return updateData(null, data);
	}

	public synchronized NMoment getDataById(String momentId) {
	    return getDataById(null, momentId);
    }
	
	/**
	 * Looks the row up by primary key; returns null both when no row has that id and when the
	 * lookup throws.
	 */
	public synchronized NMoment getDataById(OfflineDataCacheHelperOrm inputDB, String momentId) {
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            return dao.queryForId(momentId);
        }
        catch (Exception e){
            e.printStackTrace();
        }finally{
            if(inputDB == null && db != null)
                db.close();
        }

        return null;

    }

	/**
	 * Always opens and closes its own helper, with no inputDB overload. Matches the client_id
	 * column rather than the primary key.
	 */
	public synchronized NMoment getDataByClientId(String client_id, boolean ignorePrivate)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("client_id", client_id).and().eq("active", true);
			if(ignorePrivate){
				// The privacy test is pushed as a separate clause, and and(w, w) pops the two
				// pending clauses and joins them, giving (client_id = ? AND active = true) AND
				// privacy = 'public'.
				w.eq("privacy", "public");
				w.and(w, w);
			}
			qb.orderBy("taken_at_gmt", true);

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			List<NMoment> list = dao.query(preparedQuery);

			// Of several matches, the one with the earliest taken_at_gmt is returned; an empty or
			// null list gives null.
			return list != null && list.size() > 0 ? list.get(0) : null;
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return null;
	}

    public synchronized List<NMoment> getDataByEventId(String event_id, boolean ignorePrivate){
        return getDataByEventId(null, event_id, ignorePrivate);
    }

	/**
	 * Returns the event's active moments oldest first by taken_at_gmt, with id breaking ties so
	 * equal times keep a stable order. Returns null, not an empty list, when the query throws.
	 */
	public synchronized List<NMoment> getDataByEventId(OfflineDataCacheHelperOrm inputDB, String event_id, boolean ignorePrivate) {
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            QueryBuilder<NMoment, String> qb = dao.queryBuilder();
            Where<NMoment, String> w = qb.where();
            w.eq("event_id", event_id).and().eq("active", true);
            if (ignorePrivate) {
                w.eq("privacy", "public");
                w.and(w, w);
            }
            qb.orderBy("taken_at_gmt", true);
            qb.orderBy("id", true);

            PreparedQuery<NMoment> preparedQuery = qb.prepare();
            return dao.query(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputDB == null && db != null)
                db.close();
        }

        return null;
    }

    public synchronized List<NMoment> getMomentCoverByEventId(String event_id, boolean ignorePrivate){
        return getMomentCoverByEventId(null, event_id, ignorePrivate);
    }

	/**
	 * Picks up to three active moments of the event, sorting starred rows first, then by type,
	 * then newest taken_at_gmt, each descending. For example, with two starred and five unstarred
	 * rows of one type, the two starred come first and the newest unstarred fills the third place.
	 */
	public synchronized List<NMoment> getMomentCoverByEventId(OfflineDataCacheHelperOrm inputDB, String event_id, boolean ignorePrivate) {
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            QueryBuilder<NMoment, String> qb = dao.queryBuilder();
            Where<NMoment, String> w = qb.where();
            w.eq("event_id", event_id).and().eq("active", true);
            if (ignorePrivate) {
                w.eq("privacy", "public");
                w.and(w, w);
            }
            qb.orderBy("star", false);
            qb.orderBy("type", false);
            qb.orderBy("taken_at_gmt", false);
            qb.limit((long) 3);

            PreparedQuery<NMoment> preparedQuery = qb.prepare();
            return dao.query(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputDB == null && db != null)
                db.close();
        }

        return null;
    }

    public synchronized List<NMoment> getRemoteDataByEventId(String event_id, boolean ignorePrivate)
    {
        return getRemoteDataByEventId(null, event_id, ignorePrivate);
    }

	/**
	 * Same filter as getDataByEventId plus isLocal = false, and no ordering, so rows come back in
	 * whatever order the database yields.
	 */
	public synchronized List<NMoment> getRemoteDataByEventId(OfflineDataCacheHelperOrm inputDB, String event_id, boolean ignorePrivate) {
        OfflineDataCacheHelperOrm db = null;
        try {
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

            Dao<NMoment, String> dao = db.getNMomentDao();
            QueryBuilder<NMoment, String> qb = dao.queryBuilder();
            Where<NMoment, String> w = qb.where();
            w.eq("event_id", event_id).and().eq("active", true).and().eq("isLocal", false);
            if (ignorePrivate) {
                w.eq("privacy", "public");
                w.and(w, w);
            }

            PreparedQuery<NMoment> preparedQuery = qb.prepare();
            return dao.query(preparedQuery);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputDB == null && db != null)
                db.close();
        }

        return null;
    }

    /**
     * Counterpart of getRemoteDataByEventId for rows with isLocal = true, further limited to rows
     * whose user_id equals UserProvider.getUserId().
     */
    public synchronized List<NMoment> getLocalDataByEventId(OfflineDataCacheHelperOrm inputDB, String event_id, boolean ignorePrivate)
	{
        OfflineDataCacheHelperOrm db = null;
		try{
            if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", event_id).and().eq("active", true).and().eq("user_id", UserProvider.getUserId()).and().eq("isLocal", true);
			if(ignorePrivate){
				w.eq("privacy", "public");
				w.and(w, w);
			}

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			return dao.query(preparedQuery);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
            if(inputDB == null && db != null)
                db.close();
		}

		return null;
	}

	//Note: don't order by date
	public synchronized List<NMoment> getAllDatasByBabyId(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().eq("baby_id", baby_blh_id);

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;
	}

	/**
	 * Tries babies whose relation is mom or dad first and widens to any family baby only when that
	 * finds nothing. Not synchronized, so it holds no instance lock while querying.
	 */
	public NMoment getLanchImage()
	{
		NMoment result = getLaunchMoment(true);
		if(result == null)
			result = getLaunchMoment(false);

		return result;
	}

	/**
	 * The baby query is never run alone: its id column feeds an IN clause, so the moment lookup
	 * runs as one statement. A match must be an active, remote, public picture whose picture_width
	 * is at most its picture_height, compared column to column through ColumnArg. Ordering by
	 * RANDOM() with limit 1 yields one random match per call, or null when none qualify.
	 */
	private NMoment getLaunchMoment(boolean familyMember){
		OfflineDataCacheHelperOrm db = null;
		NMoment result = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			//1.find 孩子
			QueryBuilder<Baby, Long> qbBaby = db.getBabyDao().queryBuilder();
			Where<Baby, Long> wBaby = qbBaby.where();
			wBaby.eq("relation_type", "family");
			if(familyMember) {
				wBaby.eq("relation", "mom").or().eq("relation", "dad");
				// Joins the two pending clauses into relation_type = 'family' AND (relation =
				// 'mom' OR relation = 'dad').
				wBaby.and(wBaby, wBaby);
			}

				//2.找到moment
				Dao<NMoment, String> dao = db.getNMomentDao();
				QueryBuilder<NMoment, String> qb = dao.queryBuilder();
				Where<NMoment, String> w = qb.where();
				w.eq("active", true).and().eq("isLocal", false)
						.and().eq("type", "picture")
						.and().eq("privacy", "public")
						.and().le("picture_width", new ColumnArg("picture_height"))
						.and().in("baby_id", qbBaby.selectColumns("id"));
				qb.orderByRaw("RANDOM()");
				qb.limit(1L);

				List<NMoment> moments = dao.query(qb.prepare());
				result = moments != null && moments.size() > 0 ? moments.get(0) : null;
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return result;
	}

	//Note: don't order by date
	public synchronized List<NMoment> getAllDatasByUserId()
	{
		// Filters on active alone, with no user or baby condition, so active moments of every user
		// and baby are returned; null on failure.
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true);

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;
	}

	/**
	 * Counts instead of loading: setCountOf makes the query SELECT COUNT(*) and countOf runs it
	 * over active remote pictures of the baby. The 0 returned on failure looks the same as a baby
	 * with no pictures.
	 */
	public synchronized long getAllPictureDatasCountByBabyId(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().eq("isLocal", false).and().eq("baby_id", baby_blh_id).and().eq("type", "picture");
			qb.setCountOf(true);

			PreparedQuery<NMoment> preparedQuery = qb.prepare();

			return dao.countOf(preparedQuery);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return 0;
	}

	/**
	 * Counts every active moment of the baby, local or remote, of any type; 0 on failure.
	 */
	public synchronized long getAllEventsDatasCountByBabyId(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().eq("baby_id", baby_blh_id);
			qb.setCountOf(true);

			PreparedQuery<NMoment> preparedQuery = qb.prepare();

			return dao.countOf(preparedQuery);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return 0;
	}

	/**
	 * Local moments the current user created for this baby, newest created_at first, whatever
	 * their upload state.
	 */
	public synchronized List<NMoment> getAllLocalCreateDatas(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().eq("baby_id", baby_blh_id).and().eq("isLocal", true).and().eq("user_id", UserProvider.getUserId());
			qb.orderBy("created_at", false);

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;

	}

	/**
	 * Keeps rows in state wait_for_upload; this filter has no isLocal term, unlike the all-babies
	 * query below.
	 */
	public synchronized List<NMoment> getAllLocalCreateWaitToUploadDatas(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("active", true).and().eq("baby_id", baby_blh_id).and().eq("state", "wait_for_upload")
            .and().eq("user_id", UserProvider.getUserId());

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;
	}

	public synchronized void setFatalAndPauseToWaitToUploadDatas()
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			// Moves every row in state fatal or pause back to wait_for_upload, across all users
			// and babies, in one raw UPDATE; listeners are not told.
			dao.updateRaw("UPDATE moments SET state = 'wait_for_upload' WHERE state = ? or state = ?", "fatal", "pause");
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

	}

	/**
	 * Upload queue across all babies for the current user, ordered by duration ascending so
	 * shorter items come first.
	 */
	public synchronized List<NMoment> getAllBabiesLocalCreateWaitToUploadDatas()
	{
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("isLocal", true).and().eq("active", true).and().eq("state", "wait_for_upload")
                    .and().eq("user_id", UserProvider.getUserId());
			qb.orderBy("duration", true);

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;
	}

	/**
	 * The query runs each time the Observable is subscribed, on whatever thread subscribes, and
	 * emits the list once followed by onCompleted. The method is not synchronized, so these
	 * queries do not take the instance lock.
	 */
	public Observable<List<NMoment>> getAllBabiesLocalCreateWithoutDoneDatasObservable()
	{
		Observable<List<NMoment>> utpdtMoments = Observable.create(new Observable.OnSubscribe<List<NMoment>>() {
			@Override
			public void call(Subscriber<? super List<NMoment>> subscriber) {
				OfflineDataCacheHelperOrm db = null;

				try{
					db = OfflineDataCacheHelperOrm.getHelper();

					Dao<NMoment, String> dao = db.getNMomentDao();
					QueryBuilder<NMoment, String> qb = dao.queryBuilder();
					Where<NMoment, String> w = qb.where();
					w.eq("isLocal", true).and().eq("active", true).and().eq("user_id", UserProvider.getUserId());

					List<NMoment> data = dao.query(qb.prepare());
					subscriber.onNext(data);
					subscriber.onCompleted();
				}
				catch (Exception e){
					// the database was closed under us: reopen and retry once
					if(db != null && !db.isOpen())
					{
						// The retry's helper replaces db, so finally closes this new helper; if
						// the retry throws too, its error is logged and sent to onError.
						try {
							db = OfflineDataCacheHelperOrm.getHelper();

							Dao<NMoment, String> dao = db.getNMomentDao();
							QueryBuilder<NMoment, String> qb = dao.queryBuilder();
							Where<NMoment, String> w = qb.where();
							w.eq("isLocal", true).and().eq("active", true).and().eq("user_id", UserProvider.getUserId());

							List<NMoment> data = dao.query(qb.prepare());
							subscriber.onNext(data);
							subscriber.onCompleted();
							return;
						} catch (Exception ec) {
							LogForServer.e("数据库重试也没用", "getAllBabiesLocalCreateWithoutDoneDatasObservable");
							subscriber.onError(ec);
							return;
						}
					}
					// A failure while the helper is still open, or before one was obtained, goes
					// straight to onError without a retry.
					subscriber.onError(e);
				}finally{
					if(db != null)
						db.close();
				}
			}
		});

		return utpdtMoments;
	}

	/**
	 * Tallies the relation field over the 30 most recent active remote moments of the baby and
	 * returns the most frequent value. For example, relations mom, dad, mom give mom=2 and dad=1,
	 * so mom is returned. A count must be strictly greater to replace the leader, so on a tie the
	 * key met first in HashMap iteration wins, and that order is not fixed. Returns null with no
	 * moments or on any exception, which is swallowed without printing.
	 */
	public String getMainUploader(long babyId) {
		String result = null;
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			// Order and limit belong to the same builder as the where clause, so setting them
			// first still applies them at prepare time.
			qb.orderBy("taken_at_gmt", false);
			qb.limit(30L);

			w.eq("isLocal", false).and().eq("active", true).and().eq("baby_id", babyId);
			List<NMoment> moments = dao.query(qb.prepare());
			if (moments != null) {
				HashMap<String, Integer> relationList = new HashMap<>();
				for (NMoment moment : moments) {
					if (relationList.containsKey(moment.relation)) {
						relationList.put(moment.relation, relationList.get(moment.relation) + 1);
					} else {
						relationList.put(moment.relation, 1);
					}
				}
				int countNow = 0;
				for (String key : relationList.keySet()) {
					if (relationList.get(key) > countNow) {
						result = key;
						countNow = relationList.get(key);
					}
				}
			}
		}
		catch (Exception e){}
		finally{
			if(db != null)
				db.close();
		}

		return result;
	}

	/**
	 * Returns active remote moments of the current user, newest created_at first. A failed query
	 * is dropped silently and yields null.
	 */
	public List<NMoment> getAllBabiesLocalCreateUploadDoneData() {
		List<NMoment> result = null;
		OfflineDataCacheHelperOrm db = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			qb.orderBy("created_at", false);

			// created within the last 24 hours
			w.eq("isLocal", false).and().eq("active", true).and().eq("user_id", UserProvider.getUserId())
					.and().gt("created_at", new Date(System.currentTimeMillis() - 86400000L));
			return dao.query(qb.prepare());
		}
		catch (Exception e){
		}finally{
			if(db != null)
				db.close();
		}

		return result;
	}

	public Observable<List<NMoment>> getAllBabiesLocalCreateUploadDoneDatasObservable()
	{
		// Each subscription runs getAllBabiesLocalCreateUploadDoneData; since that method swallows
		// errors, a failure reaches subscribers as onNext(null) then onCompleted, never onError.
		Observable<List<NMoment>> doneMoments = Observable.create(new Observable.OnSubscribe<List<NMoment>>() {
			@Override
			public void call(Subscriber<? super List<NMoment>> subscriber) {

				List<NMoment> data = getAllBabiesLocalCreateUploadDoneData();
				subscriber.onNext(data);
				subscriber.onCompleted();
			}
		});

		return doneMoments;
	}

	public synchronized void reUploadMomentByClientId(String client_id) {
		// Puts one moment back into the upload queue, with the same notification as
		// setMomentStatusByClientId.
		setMomentStatusByClientId(client_id, "wait_for_upload");
	}
	
	/**
	 * Loads the row whose primary key is client_id, sets its state, writes it back with update and
	 * then sends onDataUpdateInDB. When no row has that id, queryForId gives null and the state
	 * assignment throws; the catch returns before notifying, so listeners hear only of writes that
	 * completed.
	 */
	public synchronized void setMomentStatusByClientId(String client_id, String status)
	{
		OfflineDataCacheHelperOrm db = null;
		NMoment data;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			data = dao.queryForId(client_id);

			data.state = status;
			dao.update(data);
		}
		catch (Exception e){
			e.printStackTrace();
			return;
		}finally{
			if(db != null)
				db.close();
		}

		notifyListeners(MODIFY_DATA, data, client_id);
	}

	/**
	 * Remote rows edited locally: isLocal = false and isNeedSync = true for this baby and user.
	 * With no active filter, inactive rows with pending changes are included.
	 */
	public synchronized List<NMoment> getAllLocalModifiedDatas(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		List<NMoment> data = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("isLocal", false).and().eq("isNeedSync", true).and().eq("baby_id", baby_blh_id)
                    .and().eq("user_id", UserProvider.getUserId());

			data = dao.query(qb.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return data;
	}

	/**
	 * Calls each registered listener in map order on the caller's thread, skipping null entries.
	 * ADD and MODIFY hand over the entity, DEL only the id because the row is gone. Every caller
	 * holds the instance lock here, so a listener that calls back into this class re-enters that
	 * lock.
	 */
	private void notifyListeners(int STATE, NMoment data, String client_id)
	{
		switch(STATE)
		{
			case ADD_DATA:
				for(NMomentDBListener dbl : listener.values())
				{
					if(dbl != null)
						dbl.onDataAddToDB(data);
				}
				break;

			case DEL_DATA:
				for(NMomentDBListener dbl : listener.values())
				{
					if(dbl != null)
						dbl.onDataDeleteFromDB(client_id);
				}
				break;

			case MODIFY_DATA:
				for(NMomentDBListener dbl : listener.values())
				{
					if(dbl != null)
						dbl.onDataUpdateInDB(data);
				}
				break;

			default:
				break;
		}
	}

	public void deleteAllData()
	{
		OfflineDataCacheHelperOrm db = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			// Empties the whole moments table in one raw statement, notifying no listener; errors
			// are printed and ignored.
			dao.executeRawNoArgs("DELETE FROM moments;");
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}
	}

	/**
	 * Loads every row of the baby, active or not, then deletes them by entity in one call;
	 * listeners are not told.
	 */
	public void deleteAllDataByBabyId(long id) {
		OfflineDataCacheHelperOrm db = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("baby_id", id);

			List<NMoment> results = dao.query(qb.prepare());
			dao.delete(results);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}
	}

	public void updatePrivate(String id, String privateMode)
	{
		OfflineDataCacheHelperOrm db = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			// Sets privacy by primary key in raw SQL; no listener is notified of the change.
			dao.updateRaw("UPDATE moments SET privacy = ? WHERE id = ?", privateMode, id);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}
	}
	
	public void updateStar(String moment_client_id, boolean star)
	{
		OfflineDataCacheHelperOrm db = null;

		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			// Passes star as the string 1 or 0 because updateRaw takes String arguments.
			dao.updateRaw("UPDATE moments SET star = ? WHERE id = ?", star ? "1" : "0", moment_client_id);
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}
	}

	/**
	 * Loads all active private moments of the event only to test whether one exists; a failed
	 * query counts as none.
	 */
	public boolean hasPrivateMoment(String event_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", event_id).and().eq("active", true).and().eq("privacy", "private");

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			List<NMoment> list = dao.query(preparedQuery);

			return list == null ? false : list.size() > 0;
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(db != null)
				db.close();
		}
	}

	/**
	 * Whether the event has an active public moment stored.
	 */
	public boolean hasPublicMoment(String event_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", event_id).and().eq("active", true).and().eq("privacy", "public");

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			List<NMoment> list = dao.query(preparedQuery);

			return list == null ? false : list.size() > 0;
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(db != null)
				db.close();
		}
	}

	/**
	 * True while the event has an active moment with isLocal = true, from any user, since no
	 * user_id filter is applied; false if none or on failure.
	 */
	public boolean hasUnUploadMoment(String event_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			Where<NMoment, String> w = qb.where();
			w.eq("event_id", event_id).and().eq("active", true).and().eq("isLocal", true);

			PreparedQuery<NMoment> preparedQuery = qb.prepare();
			List<NMoment> list = dao.query(preparedQuery);

			return list == null ? false : list.size() > 0;
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(db != null)
				db.close();
		}
	}

	/**
	 * Where.prepare prepares the whole builder, so the taken_at_gmt ordering set before where()
	 * still applies and queryForFirst returns the newest active picture, or null.
	 */
	public synchronized NMoment getLastestPictureMomentByBabyId(long baby_blh_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();

			Dao<NMoment, String> dao = db.getNMomentDao();
			QueryBuilder<NMoment, String> qb = dao.queryBuilder();
			qb.orderBy("taken_at_gmt", false);
			Where<NMoment, String> w = qb.where();
			w.eq("baby_id", baby_blh_id).and().eq("active", true).and().eq("type", "picture");

			return dao.queryForFirst(w.prepare());
		}
		catch (Exception e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return null;
	}

	//是否有以该视频为原始数据、尚未上传的本地moment
	public synchronized boolean isErrorVideoUploading(String video_id)
	{
		OfflineDataCacheHelperOrm db = null;
		try{
			db = OfflineDataCacheHelperOrm.getHelper();
			Dao<NMoment, String> dao = db.getNMomentDao();

			Where<NMoment, String> w = dao.queryBuilder().where();
			w.eq("original_id", video_id).and().eq("isLocal", true).and().eq("active", true).and().eq("user_id", UserProvider.getUserId());
			// countOf on the Where runs a COUNT over matching rows instead of loading them. Only
			// SQLException is caught; other exceptions reach the caller after finally closes the
			// helper.
			long i = w.countOf();
			if(i > 0)
				return true;
		}
		catch (SQLException e){
			e.printStackTrace();
		}finally{
			if(db != null)
				db.close();
		}

		return false;
	}

	public boolean updateDataNoNotify(NMoment entity) {
		return updateDataNoNotify(null, entity);
	}
	/**
	 * Same write as updateData without notifying listeners and without the instance lock, so it
	 * can interleave with the synchronized methods.
	 */
	public boolean updateDataNoNotify(OfflineDataCacheHelperOrm inputDB, NMoment entity) {
		OfflineDataCacheHelperOrm db = null;

		try {
			if(inputDB == null)
				db = OfflineDataCacheHelperOrm.getHelper();
			else
				db = inputDB;

			Dao<NMoment, String> dao = db.getNMomentDao();
			dao.createOrUpdate(entity);
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
			if(inputDB == null && db != null)
				db.close();
		}

		return true;
	}

	public synchronized boolean updateDataFromServer(NMoment data) {
        return updateDataFromServer(null, data);
    }
	
	/**
	 * Writes the server copy with createOrUpdate and sends onDataUpdateInDB whether the row was
	 * new or existing; a failed write returns false with no notification.
	 */
	public synchronized boolean updateDataFromServer(OfflineDataCacheHelperOrm inputDB, NMoment data)
	{
		OfflineDataCacheHelperOrm db = null;

		try{
		    if(inputDB == null)
                db = OfflineDataCacheHelperOrm.getHelper();
            else
                db = inputDB;

			Dao<NMoment, String> dao = db.getNMomentDao();

			dao.createOrUpdate(data);
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}finally{
            if(inputDB == null && db != null)
                db.close();
		}

		notifyListeners(MODIFY_DATA, data, data.id);
		return true;
	}
}
