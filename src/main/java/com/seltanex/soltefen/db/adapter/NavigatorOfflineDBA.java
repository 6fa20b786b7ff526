/*
 * Caches Navigator rows in an ORMLite table keyed by a long id, through a lazily created instance
 * whose DAO comes from OfflineDataCacheHelperOrm. setNavigatorDAO can swap that DAO. Each write is
 * a createOrUpdate or a delete that reports success as a boolean, printing and swallowing
 * SQLException. Reads return null rather than throwing. Every add, update, delete and query method
 * is synchronized on the instance. updateDatas stamps the given baby id on each item before
 * saving, and getNavigatorsByBabyId later filters on that column.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.Navigator;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

public class NavigatorOfflineDBA {
	// Data Access Object
	public Dao<Navigator, Long> navigatorDAO;

	private static NavigatorOfflineDBA instance;

	/**
	 * Replaces the DAO for all later calls. This setter is not synchronized.
	 */
	public void setNavigatorDAO(Dao<Navigator, Long> dao) {
		this.navigatorDAO = dao;
	}

	/**
	 * ctx matters only on the first call; later calls return the existing instance and ignore it.
	 */
	public static synchronized NavigatorOfflineDBA getInstance(Context ctx) {
		if (instance == null) {
			instance = new NavigatorOfflineDBA(ctx);
		}
		return instance;
	}

	private NavigatorOfflineDBA(Context ctx) {
		try {
			navigatorDAO = OfflineDataCacheHelperOrm.getInstance(ctx).getNavigatorDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public synchronized boolean addData(Navigator data) {
		try {
			navigatorDAO.createOrUpdate(data);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean addDatas(Collection<Navigator> datas) {
		try {
			for (Navigator data : datas) {
				// The first failing item ends the loop and gives false. Items saved before it stay
				// saved.
				navigatorDAO.createOrUpdate(data);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean deleteDataById(long dataId) {
		try {
			navigatorDAO.deleteById(dataId);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean deleteAllData() {
		try {
			// Raw SQL that empties the whole navigator table, for every baby.
			navigatorDAO.executeRaw("Delete from navigator");
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean deleteData(Navigator Navigator) {
		try {
			navigatorDAO.delete(Navigator);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean updateData(Navigator Navigator) {
		try {
			navigatorDAO.createOrUpdate(Navigator);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	public synchronized boolean updateDatas(long babyId, List<Navigator> data) {
		boolean isSuccess = false;
		try {
			// A null list gives false and touches nothing; an empty list gives true.
			if (data != null) {
				for (int i = 0; i < data.size(); i++) {
					Navigator mapItem = data.get(i);
					// Writes babyId into the caller's own objects before saving them.
					mapItem.baby_id = babyId;
					navigatorDAO.createOrUpdate(mapItem);
				}
				isSuccess = true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	public synchronized Navigator getNavigatorByUserId(long userId) {
		Navigator navigator = null;
		try {
			// Looks up by primary key, passing userId as the id.
			navigator = navigatorDAO.queryForId(userId);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return navigator;
	}

	public synchronized List<Navigator> getNavigatorsByBabyId(long userId) {
		List<Navigator> list = null;
		try {
			QueryBuilder<Navigator, Long> queryBuilder = navigatorDAO.queryBuilder();
			// The parameter named userId is compared against the baby_id column.
			queryBuilder.where().eq("baby_id", userId);

			PreparedQuery<Navigator> preparedQuery = queryBuilder.prepare();
			list = navigatorDAO.query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return list;
	}

	public synchronized List<Navigator> getAllDatas() {
		List<Navigator> list = null;
		try {
			list = navigatorDAO.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
}
