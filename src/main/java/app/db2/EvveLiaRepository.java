/*
 * Persists shoot records, each a picture or video tied to a baby and a moment id, through an
 * ORMLite DAO on the EvveLiaDb helper. Most methods get the helper, run a query or write, and
 * close it in finally, printing SQL errors and returning false, 0, null or an empty list. Days are
 * matched by the text from formatDate, which buildShoot stores in dailyFormatDate and
 * createFormatDate, so stored rows and queries must both use formatDate. findByMomentId is the one
 * lookup that borrows the caller's helper instead of opening its own.
 */
package app.db2;

import android.text.TextUtils;

import app.offlinecache.EvveLiaDb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.seltanex.soltefen.repository.db.models.EvveLiaDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EvveLiaRepository
		extends BaseDao<EvveLiaDb> {

	public static EvveLiaRepository getInstance() {
		return InstanceHolder.getInstance();
	}

	private static class InstanceHolder {
		private static final EvveLiaRepository instance = new EvveLiaRepository();

		private static EvveLiaRepository getInstance() {
			return instance;
		}
	}

	/**
	 * Supplies the helper that the methods here open and close; getDao below maps it to the daily
	 * DAO.
	 */
	@Override
	public EvveLiaDb getHelper() {
		return EvveLiaDb.getInstance();
	}

	/**
	 * The cast assumes the helper passed in is an EvveLiaDb, as getHelper returns.
	 */
	@Override
	public Dao getDao(com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper helper) {
		return ((EvveLiaDb) helper).getDailyDao();
	}

	/**
	 * 保存本地Daily到数据库
	 */
	public void saveShoot(EvveLiaDTO shoot) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);
			dao.createOrUpdate(shoot);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}

	/**
	 * 保存到数据库 并且保留本地的路径
	 */
	public void saveKeepingLocalPath(String remoteId, EvveLiaDTO shoot) {
		// First looks for a row under remoteId: if found, its local path is copied onto shoot and
		// the old row is deleted before shoot is written. Otherwise a row under shoot's own
		// momentId lends its path only when that path is not empty. Either way shoot is written
		// once.
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			EvveLiaDTO localDaily = findByMomentId(helper, remoteId);
			if (localDaily != null) {
				shoot.localResPath = localDaily.localResPath;
				getDao(helper).delete(localDaily);
				getDao(helper).createOrUpdate(shoot);
			} else {
				localDaily = findByMomentId(helper, shoot.momentId);
				if (localDaily != null && !TextUtils.isEmpty(localDaily.localResPath)) {
					shoot.localResPath = localDaily.localResPath;
					getDao(helper).createOrUpdate(shoot);
				} else {
					getDao(helper).createOrUpdate(shoot);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}

	/**
	 * Formats the day of dayMillis in the device time zone and compares it with createFormatDate;
	 * any row for the baby on that day gives true.
	 */
	public boolean hasCreatedOnDay(long babyId, long dayMillis) {
		EvveLiaDb helper = null;
		List<EvveLiaDTO> shoots = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);
			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dayMillis);

			shoots = queryBuilder.where().eq("createFormatDate", formatDate(cal)).and().eq("babyId", babyId).query();
			if (shoots != null && shoots.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}

		return false;
	}

	/**
	 * Same check as hasCreatedOnDay but against dailyFormatDate, which buildShoot fills from
	 * dailyDate.
	 */
	public boolean hasDailyOnDay(long babyId, long dayMillis) {
		EvveLiaDb helper = null;
		List<EvveLiaDTO> shoots = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);
			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();

			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(dayMillis);

			shoots = queryBuilder.where().eq("dailyFormatDate", formatDate(cal)).and().eq("babyId", babyId).query();
			if (shoots != null && shoots.size() > 0) {
				return true;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}

		return false;
	}

	public void persistShoot(EvveLiaDTO daily) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			getDao(helper).createOrUpdate(daily);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}

	/**
	 * Does not close mHelper: the caller owns it and closes it after its whole operation. Returns
	 * the first row with this momentId, or null.
	 */
	public EvveLiaDTO findByMomentId(EvveLiaDb mHelper, String id) {
		Dao mDao = getDao(mHelper);
		try {
			QueryBuilder<EvveLiaDTO, Long> qb = mDao.queryBuilder();

			List<EvveLiaDTO> tmp = qb.where().eq("momentId", id).query();
			if (tmp.size() > 0) {
				return tmp.get(0);
			}

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only the first row with this momentId gets the new remark; nothing happens when none
	 * matches.
	 */
	public void updateRemark(String id, String remark) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao mDao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> qb = mDao.queryBuilder();

			List<EvveLiaDTO> tmp = qb.where().eq("momentId", id).query();
			if (tmp != null && !tmp.isEmpty()) {
				EvveLiaDTO item = tmp.get(0);
				item.remark = remark;
				mDao.update(item);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}


	/** Deletes the shoot row of this moment, if there is one. */
	public void deleteByMomentId(String momentId) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			EvveLiaDTO shoot = findByMomentId(helper, momentId);
			if (shoot != null) {
				getDao(helper).delete(shoot);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}

	/**
	 * findByLocalPath opens and closes its own helper, so the rows are read first and then deleted
	 * with a second helper.
	 */
	public void deleteByLocalPath(String localResPath) {
		List<EvveLiaDTO> localTmp = findByLocalPath(localResPath);

		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			if (localTmp != null) {
				getDao(helper).delete(localTmp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}

	}

	/**
	 * dayStr must be in formatDate's form, such as year-3-5 without zero padding, or no row will
	 * match dailyFormatDate.
	 */
	public void deleteByBabyAndDay(long babyId, String dayStr) {

		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();

			List<EvveLiaDTO> localTmp = queryBuilder.where().eq("dailyFormatDate", dayStr).and().eq("babyId", babyId).query();

			if (localTmp != null) {
				getDao(helper).delete(localTmp);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
	}

	/**
	 * Newest first by dailyDate; on an SQL error an empty list is returned rather than null.
	 */
	public List<EvveLiaDTO> findByLocalPath(String localResPath) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("dailyDate", false);
			List<EvveLiaDTO> localTmp = queryBuilder.where().eq("localResPath", localResPath).query();
			return localTmp;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
		return new ArrayList<EvveLiaDTO>();
	}


	/**
	 * Returns 0 both for a baby with no rows and when the count fails.
	 */
	public long countByBaby(long babyId) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();
			return queryBuilder.where().eq("babyId", babyId).countOf();
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
		return 0;
	}

	public List<EvveLiaDTO> findAllByBaby(long babyId) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("dailyDate", false);
			List<EvveLiaDTO> localTmp = queryBuilder.where().eq("babyId", babyId).query();
			return localTmp;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
		return new ArrayList<EvveLiaDTO>();
	}


	/**
	 * Returns the baby's rows created before local midnight today, newest dailyDate first.
	 */
	public List<EvveLiaDTO> findByBabyBeforeDay(long babyId) {
		EvveLiaDb helper = null;
		try {
			helper = getHelper();
			Dao dao = getDao(helper);

			QueryBuilder<EvveLiaDTO, Long> queryBuilder = dao.queryBuilder();
			queryBuilder.orderBy("dailyDate", false);

			// The start of today, in local time, is the bound used for createDate.
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);

			List<EvveLiaDTO> localTmp = queryBuilder.where().eq("babyId", babyId).and().lt("createDate", cal.getTimeInMillis()).query();

			return localTmp;
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (helper != null)
				helper.close();
		}
		return new ArrayList<EvveLiaDTO>();
	}

	/**
	 * The type is picture unless the path contains .mp4, in which case it is video and duration is
	 * divided by 1000 with integer division, so 12500 becomes 12; duration is ignored for
	 * pictures.
	 */
	public EvveLiaDTO buildShoot(String momentId, long babyId, String localResPath, long duration,
			String remark, String privacy, String visibleForIds, long dailyDate, long createDate) {
		EvveLiaDTO daily = new EvveLiaDTO();
		daily.momentId = momentId;
		daily.babyId = babyId;
		daily.localResPath = localResPath;
		daily.remark = remark;
		daily.privacy = privacy;
		daily.visibleForIds = visibleForIds;
		daily.dailyDate = dailyDate;
		daily.createDate = createDate;

		daily.type = "picture";

		if (!TextUtils.isEmpty(localResPath) && localResPath.contains(".mp4")) {
			daily.type = "video";
			daily.duration = duration / 1000;
		}

		// One Calendar is reused: it is set to dailyDate, formatted, then reset to createDate, so
		// both strings use the same time zone.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(dailyDate);
		daily.dailyFormatDate = formatDate(cal);
		cal.setTimeInMillis(createDate);
		daily.createFormatDate = formatDate(cal);
		return daily;
	}

	/**
	 * Calendar months are zero based, hence the plus one; no field is zero padded, so the fifth
	 * day of March gives year-3-5 and of November year-11-5.
	 */
	public static String formatDate(Calendar cal) {
		return cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH);
	}
}
