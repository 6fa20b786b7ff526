/*
 * Reads and writes moment rows in the offline cache database through the ORMLite DAO that
 * OfflineDataCacheHelper returns from getNMomentDao. Every method borrows a helper via
 * getDbHelper. When the caller passes its own helper, the method uses it and leaves it open; when
 * the caller passes null, the method takes the shared instance and closes it in finally. Queries
 * mostly filter on active rows, a baby id and the current user. They are built as ORMLite Where
 * chains or raw SQL, and most failures become an empty list, null, false, 0 or -1 after the stack
 * trace is printed. Most write methods synchronize on this DAO instance, and saveMoment and
 * deleteMomentById can post a MomentDBEvent on the default EventBus.
 */
package com.seltanex.soltefen.moment;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.app.Global;
import com.seltanex.soltefen.app.SolteFenApplication;
import com.seltanex.soltefen.helper.BitmapHelper2;
import com.seltanex.soltefen.helper.DensityUtils;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.models.event.MomentDBEvent;

import app.offlinecache.OfflineDataCacheHelper;
import app.babies.UserSession;
import app.cache.StringCache;
import app.db.NamedValue;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import view.Logger2;

import analytics.EventTracker;

import eventbus.EventBus;

/**
 * Holds no fields. The only state its methods share is the helper singleton and this object's
 * monitor, so write methods are serialized only among callers that use the same MomentOfflineDao
 * instance.
 */
public final class MomentOfflineDao {

    /**
     * Callers keep their original argument and test it against null later to decide whether they
     * own the returned helper and must close it.
     */
    public final OfflineDataCacheHelper getDbHelper(OfflineDataCacheHelper dbHelper) {
        return dbHelper == null
                ? OfflineDataCacheHelper.getInstance()
                : dbHelper;
    }

    /**
     * Matches client_id exactly and does not filter on active, so inactive rows are returned too.
     * Any error yields a new empty list rather than null.
     */
    public List<NMoment> getMomentsByClientId(String clientId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
            qb.where().eq("client_id", clientId);
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Finds one active moment that matches on id or client_id, optionally narrowed to one privacy
     * value. When both ids are given, the condition is id = momentId OR client_id = clientId. When
     * only one is given, that value is tried against both columns. It returns null when nothing
     * matches, when both ids are empty and no active row exists, or when the query fails.
     */
    public NMoment findMomentByIdOrClientId(OfflineDataCacheHelper dbHelper, String momentId, String clientId, String privacy) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getDbHelper(dbHelper);
            QueryBuilder qb = helper.getNMomentDao().queryBuilder();
            Where where1 = qb.where().eq("active", true);
            if (!TextUtils.isEmpty(momentId) && !TextUtils.isEmpty(clientId)) {
                where1.and(where1,
                        where1.eq("id", momentId).or().eq("client_id", clientId));
            } else {
                // either value may hold the server id or the client id
                if (!TextUtils.isEmpty(momentId)) {
                    where1.and().eq("id", momentId)
                            .or().eq("client_id", momentId);
                }
                if (!TextUtils.isEmpty(clientId)) {
                    where1.and().eq("client_id", clientId)
                            .or().eq("id", clientId);
                }
            }

            if (!TextUtils.isEmpty(privacy)) {
                where1.and().eq("privacy", privacy);
            }

            // Descending on isLocal puts rows with isLocal true first. For example, if a local row
            // and a server row both match, queryForFirst returns the local one.
            qb.orderBy("isLocal", false);

            return (NMoment) qb.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes only a helper this call obtained itself; a helper passed in stays open for
            // the caller's further queries.
            if (dbHelper == null && helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Exact match on local_res_path with no active filter, so inactive rows are returned too. A
     * failure gives an empty list.
     */
    public List<NMoment> getMomentsByLocalPath(String localPath) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
            qb.where().eq("local_res_path", localPath);
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Picks up to three random active pictures or videos taken between startMs and endMs
     * inclusive, also applying the picture_width versus picture_height NamedValue bound. Unlike
     * the list readers above, it returns null on failure.
     */
    public List<NMoment> getRandomMomentsInTimeRange(Long babyId, long startMs, long endMs) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            // RANDOM() is passed as raw SQL, so the database engine shuffles the rows. limit(3)
            // caps the result, and fewer rows come back when fewer match.
            QueryBuilder qb = dao.queryBuilder().orderByRaw("RANDOM()").limit(3L);
            Where where = qb.where();
            where.eq("type", "picture")
                    .or().eq("type", "video");
            where.and()
                    .eq("active", true)
                    .and()
                    .le("picture_width", new NamedValue("picture_height"))
                    .and()
                    .ge("taken_at_gmt", startMs)
                    .and()
                    .le("taken_at_gmt", endMs);
            // A null babyId leaves the query spanning every baby.
            if (babyId != null) {
                where.and().eq("baby_id", babyId);
            }
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Same filter as getRandomMomentsInTimeRange but without random order or the three-row cap, so
     * every matching row comes back in the database's own order. Failure gives null.
     */
    public List<NMoment> getMomentsInTimeRange(Long babyId, long startMs, long endMs) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where where = qb.where();
            where.eq("type", "picture")
                    .or().eq("type", "video");
            where.and()
                    .eq("active", true)
                    .and()
                    .le("picture_width", new NamedValue("picture_height"))
                    .and()
                    .ge("taken_at_gmt", startMs)
                    .and()
                    .le("taken_at_gmt", endMs);
            if (babyId != null) {
                where.and().eq("baby_id", babyId);
            }
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Returns {earliest, latest} taken_at_gmt among the baby's active moments, using two one-row
     * queries sorted ascending and then descending. For example, moments at 1000 and 5000 give
     * {1000, 5000}, and a single moment at 3000 gives {3000, 3000}. No moments, or a timestamp of
     * exactly 0 at either end, yields null.
     */
    public long[] getCalendarRange(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            long[] range = new long[2];

            QueryBuilder qb = dao.queryBuilder();
            qb.where()
                    .eq("active", true)
                    .and()
                    .eq("baby_id", babyId);
            qb.orderBy("taken_at_gmt", true)
                    .limit(1L);
            List<NMoment> moments = dao.query(qb.prepare());
            // An empty result stores 0, and the check further down turns that into a null return.
            range[0] = moments.isEmpty() ? 0 : moments.get(0).taken_at_gmt;

            QueryBuilder qb2 = dao.queryBuilder();
            qb2.where()
                    .eq("active", true)
                    .and()
                    .eq("baby_id", babyId);
            qb2.orderBy("taken_at_gmt", false)
                    .limit(1L);
            List<NMoment> moments2 = dao.query(qb2.prepare());
            // If the descending query is empty, the lower bound is reused so both slots hold the
            // same value.
            range[1] = moments2.isEmpty() ? range[0] : moments2.get(0).taken_at_gmt;

            // A zero in either slot means there is no usable range; callers must handle null
            // rather than {0, 0}.
            if (range[0] == 0 || range[1] == 0) {
                return null;
            }
            return range;
        } catch (Exception e) {
            // Logs the message to Logger2 before printing the trace. The method still returns null
            // from the end.
            Logger2.logError("getCalendarMomentRange\uff1a", e.getMessage());
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Returns one baby's active, not-hidden moments whose months and days columns equal the given
     * values, oldest first. Under SQL rules a NULL l_hidden fails the <> test, so such rows are
     * not returned. When the caller supplies dbHelper, it is left open.
     */
    public List<NMoment> getMomentsByMonthsAndDays(OfflineDataCacheHelper dbHelper, int month, int day, long babyId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getDbHelper(dbHelper);
            Dao dao = helper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where where1 = qb.where();
            where1.eq("active", true)
                    .and()
                    .ne("l_hidden", true);
            where1.and()
                    .eq("baby_id", babyId);
            where1.and().eq("months", month);
            where1.and().eq("days", day);

            qb.orderBy("taken_at_gmt", true);
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper == null && helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns active server rows (isLocal false) whose id is in the given list. The list goes
     * straight into the IN clause, so its elements must match the id column's type. Failure gives
     * null.
     */
    public List<NMoment> getNonLocalMomentsByIds(List momentIds) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where()
                    .in("id", momentIds)
                    .and()
                    .eq("active", true)
                    .and()
                    .eq("isLocal", false);
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Lists an event's active moments with a positive baby_id. The event is matched by eventId
     * and, when StringCache maps it to another id, by that id too. isContainLocal true keeps only
     * rows with isLocal false, false keeps only isLocal true, and null applies no local filter.
     * asc chooses the taken_at_gmt direction.
     */
    public List<NMoment> getMomentsByEvent(OfflineDataCacheHelper dbHelper, String eventId, String privacy, Boolean isContainLocal, boolean asc) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getDbHelper(dbHelper);
            Dao dao = helper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where w = qb.where();
            // StringCache returns a second identifier for the same event; an empty lookup limits
            // the match to eventId alone.
            String serverEventId = StringCache.getInstance().lookup(eventId);
            w.eq("active", true).and().gt("baby_id", 0);

            if (TextUtils.isEmpty(serverEventId)) {
                w.and(w, w.eq("event_id", eventId));
            } else {
                w.and(w, w.eq("event_id", eventId).or().eq("event_id", serverEventId));
            }
            if (!TextUtils.isEmpty(privacy)) {
                w.and().eq("privacy", privacy);
            }
            // Boolean (not boolean) allows a third, unfiltered state when the argument is null.
            if (isContainLocal != null) {
                w.and().eq("isLocal", !isContainLocal);
            }

            qb.orderBy("taken_at_gmt", asc);

            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper == null && helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns up to three active moments of an event, matched on either event id and optionally on
     * privacy, sorted by star, then type, then taken_at_gmt, all descending. For example, among
     * rows with equal star, type "video" sorts before "picture" because it is greater as text.
     * Within the same type, newer moments come first.
     */
    public List<NMoment> getMomentsByEventAndPrivacy(OfflineDataCacheHelper dbHelper, String eventId, String serverEventId, String privacy) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getDbHelper(dbHelper);
            Dao dao = helper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where w = qb.where();
            if (TextUtils.isEmpty(serverEventId)) {
                w.eq("event_id", eventId);
            } else {
                w.eq("event_id", eventId).or().eq("event_id", serverEventId);
            }
            if (!TextUtils.isEmpty(privacy)) {
                w.and().eq("privacy", privacy);
            }
            w.and().eq("active", true)
                    .and().gt("baby_id", 0);

            qb.orderBy("star", false);
            qb.orderBy("type", false);
            qb.orderBy("taken_at_gmt", false);
            qb.limit(3L);

            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper == null && helper != null) {
                helper.close();
            }
        }
        return null;
    }

    /**
     * Returns one random active picture or video of the baby. It gives null when the baby has none
     * or the query fails.
     */
    public NMoment getRandomMomentsByBaby(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
            Where where = qb.where();
            where.eq("active", true)
                    .and()
                    .eq("baby_id", babyId);
            where.and(where,
                    where.eq("type", "picture")
                            .or().eq("type", "video")
            );
            qb.orderByRaw("RANDOM()");
            return (NMoment) qb.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Uses raw SQL because the ranking needs the computed sum. Rows where both counts are zero are
     * skipped. For example, 3 likes plus 2 comments (total 5) beats 4 likes and 0 comments (total
     * 4). Ties are resolved by whichever row the database returns first.
     */
    public NMoment getMostPopularMoment(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        GenericRawResults<String[]> rawResults = null;
        try {
            dbHelper = getDbHelper(null);
            // the moment with the most likes plus comments
            Dao dao = dbHelper.getNMomentDao();
            String preparedQuery = "select id,(likes_count+comments_count) AS total from moments where active=1 and baby_id=? and (likes_count!=0 or comments_count!=0) " +
                    "and type in ('picture','video') order by total desc limit 1";
            // The baby id is bound to the ? placeholder as a string argument.
            rawResults = dao.queryRaw(preparedQuery,
                    "" + babyId
            );
            List<String[]> resList = rawResults.getResults();
            if (resList == null || resList.isEmpty()) {
                return null;
            }

            // Column 0 is the id. The full row is then loaded through queryForId so the caller
            // receives a mapped NMoment rather than raw strings.
            String momentId = resList.get(0)[0];
            return (NMoment) dao.queryForId(momentId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
            // Raw results are closed after the helper, and any error from that close is ignored.
            try {
                if (rawResults != null)
                    rawResults.close();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns one random active, starred picture or video of the baby, or null when there is none.
     */
    public NMoment getRandomStarredMoment(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
            Where where1 = qb.where();
            where1.eq("active", true)
                    .and().eq("baby_id", babyId)
                    .and().eq("star", true);

            where1.and(where1, where1.eq("type", "picture").or().eq("type", "video"));
            qb.orderByRaw("RANDOM()");

            return (NMoment) qb.queryForFirst();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Returns the first active moment of the baby whose source is "to_be_delete". When several
     * rows qualify, the database decides which one comes first.
     */
    public NMoment getMomentToBeDeleted(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where()
                    .eq("active", true)
                    .and().eq("baby_id", babyId)
                    .and().eq("source", "to_be_delete");
            return (NMoment) dao.queryForFirst(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * groupBy event_id collapses the result to one row per event_id, so the list holds one local
     * moment per event rather than every local moment. SQLite chooses which row represents each
     * group.
     */
    public List<NMoment> getLocalMomentsByBaby(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where()
                    .eq("active", true)
                    .and().eq("baby_id", babyId)
                    .and().eq("isLocal", true);
            qb.groupBy("event_id");
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Active local rows carrying this tag_id. An error gives an empty list, and a caller-supplied
     * helper stays open.
     */
    public List<NMoment> getLocalMomentsByTagId(OfflineDataCacheHelper dbHelper, String tagId) {
        OfflineDataCacheHelper helper = null;
        try {
            helper = getDbHelper(dbHelper);
            QueryBuilder qb = helper.getNMomentDao().queryBuilder();
            Where where1 = qb.where();
            where1.eq("active", true).and().eq("isLocal", true).and().eq("tag_id", tagId);
            return qb.query();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper == null && helper != null) {
                helper.close();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the current user's active moments that have a positive baby_id and a type other than
     * rich_text and that carry exactly this upload_at, newest created first. Values below 1 return
     * null at once, so rows reset to 0 by resetUploadAt are never matched here.
     */
    public List<NMoment> getRichTextMomentsByBaby(long uploadAt) {
        if (uploadAt < 1) {
            return null;
        }

        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where where1 = qb.where();
            // newest created first
            qb.orderBy("created_at", false);
            where1.eq("active", true)
                    .and().eq("upload_at", uploadAt)
                    .and().gt("baby_id", 0)
                    .and().eq("user_id", UserSession.getUserId())
                    .and().ne("type", "rich_text");
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Counts the rows getRichTextMomentsByBaby would return for the newest upload_at. For example,
     * with rows stamped 100, 100 and 200, the latest value is 200 and the count is 1. If no value
     * above 0 exists, or any step fails, the result is 0.
     */
    public int countRichTextToUpload() {
        long latestUploadAt = getLatestUploadAt(0);
        if (latestUploadAt > 0) {
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
                Where where1 = qb.where();
                where1.eq("active", true)
                        .and().gt("baby_id", 0)
                        .and().eq("user_id", UserSession.getUserId())
                        .and().eq("upload_at", latestUploadAt)
                        .and().ne("type", "rich_text");
                return (int) qb.countOf();
            } catch (Exception e) {
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
        return 0;
    }

    /**
     * babyId is used as a lower bound, so only rows with baby_id strictly greater count; passing 0
     * means any positive baby id. The highest upload_at among the user's active non-rich_text rows
     * is returned, or 0 when there is none or the query fails.
     */
    public long getLatestUploadAt(long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            Where where1 = qb.where();
            qb.orderBy("upload_at", false);
            where1.eq("active", true)
                    .and().gt("baby_id", babyId)
                    .and().eq("user_id", UserSession.getUserId())
                    .and().ne("type", "rich_text");
            NMoment moment = (NMoment) dao.queryForFirst(qb.prepare());
            if (moment != null) {
                return moment.upload_at;
            }
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return 0;
    }

    /**
     * Tries up to three random queries for an active picture within the width and height
     * NamedValue bound: first for the given baby, then for babies related as family mom or dad,
     * then for any baby. Each returned moment has init() called on it first. A null babyId skips
     * straight to the second query.
     */
    public NMoment getRandomPictureMoment(Long babyId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            if (babyId != null) {
                Where babyWhere = dbHelper.getNMomentDao().queryBuilder().orderByRaw("RANDOM()").where();
                babyWhere.eq("active", true).and().eq("type", "picture").and()
                        .le("picture_width", new NamedValue("picture_height"));
                babyWhere.and().eq("baby_id", babyId);
                NMoment moment = (NMoment) babyWhere.queryForFirst();
                if (moment != null) {
                    moment.init();
                    return moment;
                }
            }
            // fall back to babies related as mom or dad, then to any picture
            QueryBuilder babyQb = dbHelper.getBabyDao().queryBuilder();
            Where babyFilter = babyQb.where();
            babyFilter.and(babyFilter.eq("relation_type", "family"),
                    babyFilter.eq("relation", "mom").or().eq("relation", "dad"));
            babyQb.setWhere(babyFilter);
            Where parentWhere = dao.queryBuilder().orderByRaw("RANDOM()").where();
            NMoment parentMoment = (NMoment) parentWhere.eq("active", true).and().eq("type", "picture").and()
                    .le("picture_width", new NamedValue("picture_height")).and()
                    .in("baby_id", babyQb.selectColumns("id")).queryForFirst();
            if (parentMoment != null) {
                parentMoment.init();
                return parentMoment;
            }
            Where anyWhere = dbHelper.getNMomentDao().queryBuilder().orderByRaw("RANDOM()").where();
            anyWhere.eq("active", true).and().eq("type", "picture").and()
                    .le("picture_width", new NamedValue("picture_height"));
            NMoment anyMoment = (NMoment) anyWhere.queryForFirst();
            // Null only when no active picture anywhere passes the filter.
            if (anyMoment == null) {
                return null;
            }
            anyMoment.init();
            return anyMoment;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * The current user's active local moments of one event with a positive baby_id, newest created
     * first. Failure gives null.
     */
    public List<NMoment> getLocalMomentsByEventId(String eventId) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("active", true).and().gt("baby_id", 0)
                    .and().eq("event_id", eventId)
                    .and().eq("isLocal", true)
                    .and().eq("user_id", UserSession.getUserId());

            qb.orderBy("created_at", false);
            return dao.query(qb.prepare());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return null;
    }

    /**
     * Unlike most readers here, it lets an SQLException propagate to the caller, while still
     * closing the helper in finally. Sorting on duration ascending returns smaller values first,
     * for example 5 before 60.
     */
    public List<NMoment> getWaitingUploadMoments() throws SQLException {
        OfflineDataCacheHelper dbHelper = getDbHelper(null);
        try {
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("isLocal", true).and().eq("active", true).and().eq("state", "wait_for_upload").and().gt("baby_id", 0)
                    .and().eq("user_id", UserSession.getUserId());

            qb.orderBy("duration", true);
            return dao.query(qb.prepare());
        } finally {
            dbHelper.close();
        }
    }

    /**
     * The id is resolved through findMomentByIdOrClientId, so a client id also works, and the row
     * is then deleted by its id. When notify is true, a type 1 event is posted whether or not
     * anything was found or deleted, carrying the moment or null. It returns true only if a row
     * was removed.
     */
    public boolean deleteMomentById(OfflineDataCacheHelper dbHelper, String momentId, boolean notify) {
        synchronized (this) {
            int result = 0;
            NMoment moment = null;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                // The caller's dbHelper, possibly null, is passed through, so the lookup applies
                // the same ownership rule and closes any helper it opened itself.
                moment = findMomentByIdOrClientId(dbHelper, momentId, null, null);
                if (moment != null) {
                    result = dao.deleteById(moment.id);
                }
                Log.d("NMomentDaoOfflineDBA", "deleteMomentById: momentId=" + momentId);
            } catch (Throwable e) {
                // Catching Throwable means even errors, not just exceptions, end in a false
                // result.
                result = 0;
                Log.e("NMomentDaoOfflineDBA", "deleteMomentById: ", e);
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            if (notify) {
                EventBus.getDefault().post(new MomentDBEvent(1, moment, null));
            }
            return result > 0;
        }
    }

    /**
     * Deletes every row whose id is in the collection. Failures are logged and swallowed, and the
     * caller gets no count back.
     */
    public void deleteMomentsByIds(Collection ids) {
        synchronized (this) {
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                dao.deleteIds(ids);
            } catch (Throwable e) {
                Log.e("NMomentDaoOfflineDBA", "deleteMomentsByIds: ", e);
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
        }
    }

    /**
     * Removes every row with this event_id regardless of active or isLocal. It returns true when
     * at least one row was deleted.
     */
    public boolean deleteMomentsByEventId(OfflineDataCacheHelper dbHelper, String eventId) {
        synchronized (this) {
            int result = 0;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                String sql = "DELETE FROM moments WHERE event_id = ?";
                result = dao.executeRaw(sql, eventId);
            } catch (Exception e) {
                Log.e("NMomentDaoOfflineDBA", "deleteAllMomentByEventId: ", e);
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            return result > 0;
        }
    }

    /**
     * One statement removes every local row plus any row whose baby_id is -1 or 0, whatever its
     * state. It returns true when at least one row was deleted.
     */
    public boolean deleteAllWait4UploadMoments() {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                String sql = "DELETE FROM moments WHERE isLocal = 1 or baby_id = -1 or baby_id = 0;";
                int temp = dao.executeRaw(sql);
                result = temp > 0;
            } catch (Exception e) {
                Log.e("NMomentDaoOfflineDBA", "deleteAllWait4UploadMoment: " + e.getMessage(), e);
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Empties the table. It returns false both when the table was already empty and when the
     * statement fails.
     */
    public boolean deleteAllMoments() {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                String sql = "DELETE FROM moments;";
                int temp = dao.executeRaw(sql);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Deletes all of a baby's rows, active or not, through a DeleteBuilder. Unlike the other
     * deletes, it does not synchronize on this instance.
     */
    public boolean deleteMomentsByBaby(long babyId) {
        boolean result = false;
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            DeleteBuilder db = dao.deleteBuilder();
            db.where().eq("baby_id", babyId);
            int temp = db.delete();
            result = temp > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return result;
    }

    /**
     * Reads event_id for one row id and returns null when there is no such row. Only SQLException
     * is caught, and the raw results are closed before the helper.
     */
    public String getEventIdByMomentId(String id) {
        String result = null;
        OfflineDataCacheHelper dbHelper = null;
        GenericRawResults<String[]> results = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            String sql = "SELECT event_id FROM moments WHERE id = ?";
            results = dao.queryRaw(sql, id);
            String[] resultSet = results.getFirstResult();
            if (resultSet != null && resultSet.length > 0) {
                result = resultSet[0];
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            try {
                if (results != null)
                    results.close();
            } catch (Exception e) {
            }
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return result;
    }

    /**
     * Inserts the whole list with create and never updates existing rows, so an id that already
     * exists makes the insert fail and the method return false. No EventBus event is posted.
     */
    public boolean saveMoments(OfflineDataCacheHelper dbHelper, List momentsList) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                int temp = dao.create(momentsList);
                result = temp > 0;
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            return result;
        }
    }

    /**
     * Sets upload_at to 0 on every row. After this, getLatestUploadAt and countRichTextToUpload
     * both report 0 until new values are stored. It does not synchronize on this instance.
     */
    public boolean resetUploadAt() {
        boolean result = false;
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            String sql = "UPDATE moments SET upload_at = ?";
            int temp = dao.updateRaw(sql, "0");
            result = temp > 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return result;
    }

    /**
     * Rewrites privacy and visible_for_ids_str together for one row id. It returns false when no
     * row has that id.
     */
    public boolean updatePrivacy(String momentId, String privacy, String visibleIdStr) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                String sql = "UPDATE moments SET privacy = ?, visible_for_ids_str = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, privacy, visibleIdStr, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Stores the beauty picture and its edits string together for one row id. A caller-supplied
     * helper stays open.
     */
    public boolean updateBeautyPicture(OfflineDataCacheHelper dbHelper, String momentId, String beautyUrl, String editStr) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                String sql = "UPDATE moments SET beauty_picture = ?, edits_str = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, beautyUrl, editStr, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            return result;
        }
    }

    /**
     * Raw arguments are strings, so isLike is sent as "1" or "0" and likesCount as its decimal
     * text; for example, true and 7 become "1" and "7".
     */
    public boolean updateLikeState(OfflineDataCacheHelper dbHelper, String momentId, boolean isLike, int likesCount) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                String sql = "UPDATE moments SET isLike = ?, likes_count = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, isLike ? "1" : "0", "" + likesCount, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            return result;
        }
    }

    /**
     * comments_count is sent as text, so 12 becomes "12". It returns false when no row has this
     * id.
     */
    public boolean updateCommentsCount(OfflineDataCacheHelper dbHelper, String momentId, int commentsCount) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper helper = null;
            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();
                String sql = "UPDATE moments SET comments_count = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, "" + commentsCount, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }
            return result;
        }
    }

    /**
     * Replaces the content of one row id. A missing id or a failure gives false.
     */
    public boolean updateContent(String momentId, String content) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                String sql = "UPDATE moments SET content = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, content, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Only the id column is matched, not client_id, so a local row known only by its client id is
     * left unchanged.
     */
    public boolean updateLocalResPath(String momentId) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                // clears the local path
                String sql = "UPDATE moments SET local_res_path = ? WHERE id = ?";
                int temp = dao.updateRaw(sql, null, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Sets a new local resource path and resets the orientation to 0.
     *
     * @return true if a row was updated
     */
    public boolean updateLocalResPathWithOrientation(String momentId, String localResPath) {
        // An empty or null path returns false before any database work, so the orientation is
        // never reset without a new path being stored.
        synchronized (this) {
            if (TextUtils.isEmpty(localResPath)) {
                return false;
            }

            boolean result = false;
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                Dao dao = dbHelper.getNMomentDao();
                String sql = "UPDATE moments SET local_res_path = ?, orientation = 0 WHERE id = ?";
                int temp = dao.updateRaw(sql, localResPath, momentId);
                result = temp > 0;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return result;
        }
    }

    /**
     * Normalizes the moment, fills gaps from rows already stored, then inserts or updates it with
     * createOrUpdate. A missing local_res_path and upload_at are recovered from the row sharing
     * its client_id, and a missing avatar_beauty_picture from the row sharing its id. Moments with
     * baby_id below 1 are reported but never written, and the method then returns false. A type 0
     * event follows a creation and a type 2 event an update, both only when isNotify is true.
     */
    public boolean saveMoment(OfflineDataCacheHelper dbHelper, NMoment moment, boolean isNotify, String source) {
        synchronized (this) {
            boolean result = false;
            OfflineDataCacheHelper helper = null;

            try {
                helper = getDbHelper(dbHelper);
                Dao dao = helper.getNMomentDao();

                // The location object is flattened into the stored latitude and longitude fields
                // before the write.
                if (moment.lnglat != null) {
                    moment.latitude = moment.lnglat.lat;
                    moment.longitude = moment.lnglat.lng;
                }

                // An empty video_path falls back to original_video_path so the stored row keeps a
                // playable path.
                if (TextUtils.isEmpty(moment.video_path) && !TextUtils.isEmpty(moment.original_video_path)) {
                    moment.video_path = moment.original_video_path;
                }

                if (DensityUtils.isAndroid10OrLater()) {
                    if (moment.isVideo() && moment.local_res_path != null &&
                            moment.isLocal && moment.local_res_path.startsWith("/")) {
                        // report local videos stored outside the app's own directories
                        if (!moment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())) {
                            try {
                                // The authority is the package name plus ".provider".
                                // getUriForFile throws for paths the provider does not cover,
                                // which falls into the catch and is reported with its message; the
                                // save continues either way.
                                Uri localUri = FileProvider.getUriForFile(SolteFenApplication.getInstance2(), SolteFenApplication.getInstance2().getPackageName() + ".provider", new File(moment.local_res_path));

                                EventTracker.trackEventWithPair("A_video_path_error", "P2x", "F:" + moment.local_res_path + "=" + BitmapHelper2.getMediaUri(moment.local_res_path) + "=" + localUri.toString());
                            } catch (Throwable e) {
                                EventTracker.trackEventWithPair("A_video_path_error", "P2E", e.getMessage());
                            }
                        }
                    }
                }

                // Only runs when the incoming moment lacks a local path, so rewriting the row does
                // not lose the path stored under the same client_id. upload_at is copied only in
                // this branch.
                if (moment.client_id != null && moment.local_res_path == null) {
                    GenericRawResults<String[]> result2 = dao.queryRaw("SELECT local_res_path,upload_at FROM moments WHERE client_id = ?", moment.client_id);
                    String[] data = result2.getFirstResult();

                    if (data != null && data.length > 0) {
                        if (DensityUtils.isAndroid10OrLater()) {
                            if (moment.local_res_path == null || !moment.local_res_path.startsWith("/") || moment.local_res_path.contains(SolteFenApplication.getInstance2().getPackageName())) {
                                moment.local_res_path = data[0];
                            }
                        } else
                            moment.local_res_path = data[0];

                        try {
                            // data[1] arrives as text. A null or non-numeric value makes
                            // Long.valueOf throw, which is ignored and leaves upload_at unchanged.
                            moment.upload_at = Long.valueOf(data[1]);
                        } catch (Throwable throwable) {
                        }
                    }
                }

                // The whole moment is sent as JSON in a failure event, and result stays false.
                if (moment.baby_id < 1) {
                    EventTracker.trackFailureEvent("A_BABY_ID_MISS", Global.getGson().toJson(moment));
                } else {
                    if (TextUtils.isEmpty(moment.avatar_beauty_picture)) {
                        // Try-with-resources closes these raw results even when the lookup throws.
                        try (GenericRawResults<String[]> results = dao.queryRaw("SELECT avatar_beauty_picture FROM moments WHERE id = ?", moment.id)) {
                            String[] ss = results.getFirstResult();

                            if (ss != null && ss.length > 0) {
                                moment.avatar_beauty_picture = ss[0];
                            }
                        }
                    }

                    // createOrUpdate chooses between insert and update by the moment's id.
                    Dao.CreateOrUpdateStatus status = dao.createOrUpdate(moment);

                    if (status != null) {
                        if (isNotify) {
                            if (status.isUpdated()) {
                                EventBus.getDefault().post(new MomentDBEvent(2, moment, source));
                            } else if (status.isCreated()) {
                                EventBus.getDefault().post(new MomentDBEvent(0, moment, source));
                            }
                        }

                        // A write that neither created nor updated a row leaves result false.
                        if (status.isCreated() || status.isUpdated()) {
                            result = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                if (dbHelper == null && helper != null) {
                    helper.close();
                }
            }

            return result;
        }
    }

    /**
     * Counts the same rows getWaitingUploadMoments lists. It returns -1 on any failure so callers
     * can tell failure apart from zero.
     */
    public long countUnuploadedMoments() {
        OfflineDataCacheHelper dbHelper = getDbHelper(null);
        try {
            QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
            Where where1 = qb.where();
            where1.eq("isLocal", true).and().eq("active", true).and().gt("baby_id", 0)
                    .and().eq("state", "wait_for_upload").and().eq("user_id", UserSession.getUserId());

            qb.orderBy("duration", true);
            return qb.countOf();
        } catch (Throwable e) {
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }

        return -1;
    }

    /**
     * True when an active local row for this baby and user already points at filepath. A failed
     * query also returns false, so failure reads as "not present".
     */
    public boolean hasLocalMoment(long babyId, String userId, String filepath) {
        OfflineDataCacheHelper dbHelper = null;
        try {
            dbHelper = getDbHelper(null);
            Dao dao = dbHelper.getNMomentDao();
            QueryBuilder qb = dao.queryBuilder();
            qb.where().eq("active", true).and().eq("isLocal", true).and().eq("baby_id", babyId)
                    .and().eq("user_id", userId).and().eq("local_res_path", filepath);
            return !dao.query(qb.prepare()).isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (dbHelper != null) {
                dbHelper.close();
            }
        }
        return false;
    }

    /**
     * Counts active moments whose event_id is any of the given ids. For example, ids with 2 and 3
     * matching rows give 5. Null or empty input returns 0 without touching the database, and so
     * does a failure.
     */
    public long countMomentsByEventIds(Object... eventIds) {
        if (eventIds != null && eventIds.length >= 1) {
            OfflineDataCacheHelper dbHelper = null;
            try {
                dbHelper = getDbHelper(null);
                QueryBuilder qb = dbHelper.getNMomentDao().queryBuilder();
                Where where1 = qb.where();
                where1.eq("active", true);
                where1.and(where1, where1.in("event_id", eventIds));
                return qb.countOf();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (dbHelper != null) {
                    dbHelper.close();
                }
            }
            return 0L;
        }
        return 0L;
    }
}
