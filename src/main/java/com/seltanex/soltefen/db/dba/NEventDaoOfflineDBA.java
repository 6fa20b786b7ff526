/*
 * Reads and writes rows of the events table in the offline cache database through ORMLite, using a
 * single shared instance. Each method either uses a helper passed in by the caller, which it
 * leaves open, or gets its own from getHelper and closes it in finally. Writes go through
 * addDataNoNotify, which keeps the stored layoutDetailIds when the incoming row has none.
 * notifyListeners then calls every registered listener for the change type and posts an
 * NEventChangeEvent on the default EventBus. Reads filter by baby_id and active, and
 * getAllEventsFromDB narrows further by the baby's account type and visibility limits. Exceptions
 * are printed and turned into 0, false, null or an empty list, depending on the method.
 */
package com.seltanex.soltefen.db.dba;

import android.text.TextUtils;
import android.util.SparseArray;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.Global;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.db.helper.NEventDBListener;
import com.seltanex.soltefen.events.NEventChangeEvent;
import com.seltanex.soltefen.helper.DateHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.NMoment;
import com.seltanex.soltefen.moment.NMomentFactory;
import com.seltanex.soltefen.provider.BabyProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NEventDaoOfflineDBA {
    /**
     * Change type codes. notifyListeners uses them to pick which callback to call, and they are
     * also passed on inside NEventChangeEvent.
     */
    private static final int ADD_DATA = 0;
    private static final int DEL_DATA = 1;
    private static final int MODIFY_DATA = 2;
    /**
     * Listeners are keyed by class name, so at most one listener per class is kept. Access is
     * guarded by synchronizing on the map itself.
     */
    private HashMap<String, NEventDBListener> listener = new HashMap<>();

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and the JVM's
     * class initialization makes that thread-safe.
     */
    private static final class HolderClass {
        private static final NEventDaoOfflineDBA INSTANCE = new NEventDaoOfflineDBA();
    }

    public static NEventDaoOfflineDBA getInstance() {
        return HolderClass.INSTANCE;
    }

    private NEventDaoOfflineDBA() {}

    /**
     * Registering a second object of the same class replaces the first, because put overwrites the
     * class-name key.
     */
    public void registerDBListener(NEventDBListener eodcDBL) {
        synchronized (listener) {
            listener.put(eodcDBL.getClass().getName(), eodcDBL);
        }
    }

    /**
     * Removes whatever listener is stored under the argument's class name, even if a different
     * object of that class was registered.
     */
    public void unregisterDBListener(NEventDBListener eodcDBL) {
        synchronized (listener) {
            listener.remove(eodcDBL.getClass().getName());
        }
    }

    /**
     * Counts active events for the baby. An error also returns 0, so a failure cannot be told
     * apart from having no events.
     */
    public synchronized long getAllDataCount(long babyId) {
        long result = 0;
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w1 = builder.where();
            w1.eq("baby_id", babyId).and().eq("active", true);
            result = builder.countOf();
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }finally {
            if(db!=null)
                db.close();
        }
        return result;
    }

    /**
     * Returns the largest taken_at_gmt among the baby's active, non-milestone events, or 0 when
     * there are none or on error.
     */
    public long getLatestEventTakenAtGMT(long babyId) {
        long ret = 0;
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", babyId).and().ne("layout", "milestone").and().eq("active", true);
            // Sorting descending and limiting to one row yields the maximum without loading the
            // other events.
            builder.orderBy("taken_at_gmt", false).limit(1L);
            List<NEvents> list = dao.query(builder.prepare());

            if (list.size() > 0) {
                ret = list.get(0).taken_at_gmt;
            }
        }catch (Exception e) {
            e.printStackTrace();
            return 0;
        }finally {
            if(db!=null)
                db.close();
        }
        return ret;
    }

    public boolean addData(NEvents data) {
        return addData(null, data);
    }
    /**
     * Listeners get ADD_DATA whatever the write returned; the boolean result only reports whether
     * the write itself succeeded.
     */
    public boolean addData(OfflineDataCacheHelperOrm inputDB, NEvents data) {
        boolean ret = addDataNoNotify(inputDB, data);
        notifyListeners(ADD_DATA, data.id, data);
        return ret;
    }

    public boolean addDataNoNotify(NEvents data) {
        return addDataNoNotify(null, data);
    }
    /**
     * createOrUpdate inserts a new row or overwrites the row with the same id. If the incoming
     * event has an empty layoutDetailIds, the stored value is copied into it first, so a partial
     * update does not erase it.
     */
    public synchronized boolean addDataNoNotify(OfflineDataCacheHelperOrm inputDB, NEvents data) {
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB != null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();

            Dao<NEvents, String> dao = db.getNEventsDao();
            // This lookup goes through getEventsById(String), which opens its own helper rather
            // than using inputDB.
            NEvents dbData = getEventsById(data.id);
            if(dbData != null){
                if(TextUtils.isEmpty(data.layoutDetailIds)){
                    data.layoutDetailIds = dbData.layoutDetailIds;
                }
            }
            dao.createOrUpdate(data);
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }finally {
            // Only a helper opened here is closed; a helper supplied by the caller stays open for
            // the caller's further work.
            if(db!=null && inputDB == null)
                db.close();
        }
        return true;
    }

    public boolean updateData(NEvents data){
        return updateData(null, data);
    }

    /**
     * Writes the event without notifying, then chooses the notification from the active flag. An
     * active event produces MODIFY_DATA. An inactive one is treated as a deletion: its moments are
     * removed without notifying and DEL_DATA is sent. Exceptions are swallowed, so the result is
     * always true.
     */
    public synchronized boolean updateData(OfflineDataCacheHelperOrm inputDB, NEvents data){
        try {
            addDataNoNotify(inputDB, data);
            if(data.active){
                notifyListeners(MODIFY_DATA, data.id, data);
            }
            else{
                NMomentDaoOfflineDBA.getInstance().removeDataByEventIdNoNotify(inputDB, data.id);
                notifyListeners(DEL_DATA, data.id, data);
            }
        }catch (Exception e){

        }
        return true;
    }

    /**
     * Raw SQL updates only the caption and sets isNeedSync=1. On failure it returns false and
     * sends no notification.
     */
    public synchronized boolean updateCaption(String eventId, String caption) {
        OfflineDataCacheHelperOrm db = null;
        try {
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            dao.updateRaw("UPDATE events SET caption = ?,isNeedSync=1 WHERE id = ?", caption, eventId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (db != null)
                db.close();
        }
        // Reads the row back after the helper is closed so listeners receive the full updated
        // event. The event is null if no row has this id.
        notifyListeners(MODIFY_DATA, eventId, getEventsById(eventId));
        return true;
    }

    public void deleteDataForUpdate(String eventId){
        deleteDataForUpdate(null, eventId);
    }

    /**
     * Deletes only the event row and leaves its moments alone. DEL_DATA is sent even when the
     * delete threw, and in that case the event passed along is null.
     */
    public synchronized void deleteDataForUpdate(OfflineDataCacheHelperOrm inputDB, String eventId){
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB!=null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            dao.deleteById(eventId);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null && inputDB==null)
                db.close();
        }
        notifyListeners(DEL_DATA, eventId, null);
    }

    public void removeDataById(String eventId){
        removeDataById(null, eventId);
    }

    /**
     * For a locally created event, its sub-moments are deleted first without notifying, then the
     * event row is deleted. If no row is found nothing is deleted, but DEL_DATA is still sent for
     * the id.
     */
    public synchronized void removeDataById(OfflineDataCacheHelperOrm inputDB, String eventId){
        NEvents event = getEventsById(eventId);
        if(event!=null){
            if(event.isLocal){
                List<NMoment> subMoments = NMomentFactory.getInstance().getSubMomentByEventId(eventId, false);
                NMomentDaoOfflineDBA momentDAO = NMomentDaoOfflineDBA.getInstance();
                for (NMoment mom : subMoments) {
                    momentDAO.deleteDataByIdNoNotify(mom.id);
                }
            }

            OfflineDataCacheHelperOrm db = null;
            try{
                if(inputDB!=null)
                    db = inputDB;
                else
                    db = OfflineDataCacheHelperOrm.getHelper();
                Dao<NEvents, String> dao = db.getNEventsDao();
                dao.deleteById(eventId);
            }catch(Exception e){
                e.printStackTrace();
            }finally {
                if(db!=null && inputDB==null)
                    db.close();
            }
        }
        notifyListeners(DEL_DATA, eventId, null);
    }

    public void deleteAllLocalDataByBId(long babyId){
        deleteAllLocalDataByBId(null, babyId);
    }
    /**
     * Bulk-deletes every local row for the baby in one DELETE statement. No listener or EventBus
     * notification is sent.
     */
    public synchronized void deleteAllLocalDataByBId(OfflineDataCacheHelperOrm inputDB, long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB!=null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            DeleteBuilder<NEvents,String> deleteBuilder = dao.deleteBuilder();
            Where<NEvents,String> w=deleteBuilder.where();
            w.eq("isLocal",true).and().eq("baby_id",babyId);
            deleteBuilder.delete();
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null && inputDB==null)
                db.close();
        }
    }

    /**
     * Builds the list of period keys that have visible events, newest months first. The month
     * query skips milestones and events at or before the baby's deleted_before time. For example,
     * month rows 3 and 1 plus month-0 rows with days 0 and 5 give [15, 13, 0, 12]. A missing baby
     * throws inside the try, so an empty list comes back.
     */
    public List<Integer> getAllEventMonths(long babyId){
        OfflineDataCacheHelperOrm db = null;
        List<Integer> list = new ArrayList<>();
        try {
            Baby baby = BabyProvider.getInstance().getBabyById(babyId);
            // deleted_before is multiplied by 1000 to match the scale of taken_at_gmt in the
            // queries below.
            long deletedBefore = baby.deleted_before*1000L;

            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            GenericRawResults<String[]> rawMonthResults = dao.queryRaw(
                    "select DISTINCT months from events where baby_id = ? and active = 1 and months != 0 and layout != 'milestone' and taken_at_gmt > ? order by months desc", babyId + "", deletedBefore + "");
            List<String[]> tmpList = rawMonthResults.getResults();
            for (String[] ss : tmpList) {
                // The query excludes months 0, so non-negative values here are positive and are
                // shifted up by 12 (month 3 becomes 15). Negative months are stored unchanged.
                int tmpMonth = Integer.valueOf(ss[0]);
                if(tmpMonth>=0)
                    list.add(tmpMonth + 12);
                else
                    list.add(tmpMonth);
            }
            // Second pass over month-0 events, keyed by day instead. Unlike the month query, it
            // does not exclude milestone layouts.
            GenericRawResults<String[]> wonderDaysList = dao.queryRaw("select DISTINCT days from events where baby_id = ? and active = 1 and months = 0 and taken_at_gmt > ? order by months desc", babyId + "", deletedBefore+"");
            for (String[] ss : wonderDaysList.getResults()) {
                int tmpDays = Integer.valueOf(ss[0]);
                if(tmpDays>=0){
                    // Many distinct days map to the same key, so contains() keeps 0 and 12 from
                    // being added more than once.
                    if(tmpDays==0 && !list.contains(0)){
                        list.add(0);
                    }
                    else if(tmpDays>0 && !list.contains(12)){
                        list.add(12);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(db!=null)
                db.close();
        }
        return list;
    }

    /**
     * Starts with the baby's active events. A null Baby leaves only that base filter; non-baby
     * records also go through filterBuddyContent afterwards. Returns null on error.
     */
    public synchronized List<NEvents> getAllEventsFromDB(long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w0 = builder.where();
            w0.and(w0.eq("baby_id", babyId), w0.eq("active", true));

            Baby b = BabyProvider.getInstance().getBabyById(babyId);
            if(b!=null) {
                if (b.isBaby()) {
                    // VIP accounts, and accounts without a deleted_before time, are filtered only
                    // by the no-view window. Other accounts keep events taken at or after
                    // deleted_before.
                    if (b.isVipAccount() || b.deleted_before <= 0) {
                        if(Global.isNoView(babyId) && b.vip_start_at != null && b.vip_end_at != null){
                            // Keeps events outside the VIP window. With a start of 1000 and an end
                            // of 2000, events at 500 and 2500 are kept and one at 1500 is dropped.
                            w0.and(w0, w0.or(w0.gt("taken_at_gmt", b.vip_end_at.getTime()), w0.lt("taken_at_gmt", b.vip_start_at.getTime())));
                        }
                    }else{
                        w0.and().ge("taken_at_gmt", b.deleted_before * 1000L);
                    }
                }else{
                    // The chained or() calls build the allowed-layout alternatives. The next line
                    // joins them with the base baby and active clause.
                    Where<NEvents, String> w1 = w0.eq("layout", "collection").or().eq("layout", "picture").or().eq("layout", "video").or().eq("layout", "text").or().eq("layout","rich_text");
                    w0.and(w0, w1);
                    // Newest-first order is required by filterBuddyContent, which keeps the first
                    // days it meets and stops at the limit.
                    builder.orderBy("taken_at_gmt",false);
                }
            }
            List<NEvents> result = dao.query(builder.prepare());

            if(b!=null && !b.isBaby())
                result = filterBuddyContent(b, result);

            return result;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null)
                db.close();
        }
        return null;
    }

    /**
     * Active events for the baby whose layout is collection, picture or video, in no particular
     * order. Returns null on error.
     */
    public synchronized List<NEvents> getAllPhotoAndVideoEventsFromDB(long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", babyId).and().eq("active", true).and().in("layout","collection","picture","video");
            List<NEvents> result = dao.query(builder.prepare());
            return result;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null)
                db.close();
        }
        return null;
    }

    /**
     * The baby's active events that came from the server (not inserted locally). Returns an empty
     * list on error.
     */
    public synchronized List<NEvents> getAllDatasOnServer(long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", babyId).and().eq("active", true).and().eq("isLocal", false);
            return dao.query(builder.prepare());
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null)
                db.close();
        }
        return new ArrayList<>();
    }

    /**
     * The baby's earliest active event by age (months, then days), or null when there is none or
     * on error.
     */
    public synchronized NEvents getOldestEvent(long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", babyId).and().eq("active", true);
            builder.orderBy("months", true);
            builder.orderBy("days", true);
            builder.limit(1L);
            List<NEvents> list = dao.query(builder.prepare());
            if(list != null && list.size() > 0)
                return list.get(0);
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null)
                db.close();
        }
        return null;
    }

    public NEvents getEventsById(String eventId){
        return getEventsById(null, eventId);
    }
    /**
     * A null id returns null before any helper is opened. queryForId also yields null when no row
     * matches.
     */
    public NEvents getEventsById(OfflineDataCacheHelperOrm inputDB, String eventId){
        if(eventId==null)
            return null;
        NEvents result = null;
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB!=null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            result = dao.queryForId(eventId);
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null && inputDB==null)
                db.close();
        }
        return result;
    }

    public List<NEvents> getEventByMD(OfflineDataCacheHelperOrm inputDB, int month, int day, long baby_id){
        List<NEvents> list=null;
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB!=null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("layout", "collection").or().eq("layout", "picture").or().eq("layout", "video");
            w.eq("days", day).and().eq("months", month).and().eq("auto_generated",true).and().eq("baby_id",baby_id).and().eq("active", true);
            // Passing w twice joins the two clause groups built above (layout alternatives and
            // day/month conditions) into one AND condition.
            w.and(w,w);
            list = dao.query(builder.prepare());
            if(list!=null && list.size()>0)
                return list;
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null && inputDB==null)
                db.close();
        }
        return null;
    }

    public NEvents hasEventsAtOneDay(int month, int day, long baby_id){
        return hasEventsAtOneDay(null, month, day, baby_id);
    }

    /**
     * Returns the first matching event or null, and adds a lock on this instance around
     * getEventByMD.
     */
    public synchronized NEvents hasEventsAtOneDay(OfflineDataCacheHelperOrm inputDB, int month, int day, long baby_id){
        List<NEvents> list=getEventByMD(inputDB,month,day,baby_id);
        if(list!=null && list.size()>0)
            return list.get(0);
        return null;
    }

    public boolean hasEvnetByBabyId(long baby_id){
        return hasEvnetByBabyId(null, baby_id);
    }
    public boolean hasEvnetByBabyId(OfflineDataCacheHelperOrm inputDB, long baby_id){
        OfflineDataCacheHelperOrm db = null;
        try{
            if(inputDB!=null)
                db = inputDB;
            else
                db = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", baby_id).and().eq("active", true);
            // Counting through the Where avoids loading any rows just to test existence.
            long c = w.countOf();
            if(c>0)
                return true;
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(db!=null && inputDB==null)
                db.close();
        }
        return false;
    }

    /**
     * Dispatches one change to all listeners, then posts it on EventBus. ADD and MODIFY pass the
     * event, and DEL passes the id.
     */
    private void notifyListeners(int type, String id,NEvents event){
        List<NEventDBListener> targets;
        synchronized (listener) {
            // Copies the listeners under the lock so callbacks run outside it, and so a listener
            // can unregister during its callback without disturbing the iteration.
            targets = new ArrayList<>(listener.values());
        }
        switch(type){
            case ADD_DATA:
                for (NEventDBListener dbListener : targets) {
                    if(dbListener != null){
                        dbListener.onDataAddToDB(event);
                    }
                }
                break;
            case DEL_DATA:
                for (NEventDBListener dbListener : targets) {
                    if(dbListener != null){
                        dbListener.onDataDeleteFromDB(id);
                    }
                }
                break;
            case MODIFY_DATA:
                for (NEventDBListener dbListener : targets) {
                    if(dbListener != null){
                        dbListener.onDataUpdateInDB(event);
                    }
                }
                break;
        }
        // The EventBus post carries the event object, which is null for the deletes from
        // deleteDataForUpdate and removeDataById.
        EventBus.getDefault().post(new NEventChangeEvent(type, event));
    }

    public void deleteAllData(){
        OfflineDataCacheHelperOrm db = null;
        try{
            db  = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            // Clears the whole table for every baby. No listener or EventBus notification is sent.
            dao.executeRawNoArgs("DELETE FROM events;");
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(db != null)
                db.close();
        }
    }

    /**
     * Loads all of the baby's rows, active or not, and deletes them as a batch. No notifications
     * are sent.
     */
    public void deleteAllEventsDataByBabyId(long babyId){
        OfflineDataCacheHelperOrm db = null;
        try{
            db  = OfflineDataCacheHelperOrm.getHelper();
            Dao<NEvents, String> dao = db.getNEventsDao();
            QueryBuilder<NEvents, String> builder = dao.queryBuilder();
            Where<NEvents, String> w = builder.where();
            w.eq("baby_id", babyId);
            List<NEvents> list = dao.query(builder.prepare());
            dao.delete(list);
        }catch (Exception e){
            e.printStackTrace();
        }finally{
            if(db != null)
                db.close();
        }
    }

    // Keeps only the events of the first `limit` distinct days for buddies/friends
    private List<NEvents> filterBuddyContent(Baby b, List<NEvents> orignal){

        // Buddies use timeline_visibility and other non-baby records use friend_visibility. A
        // negative limit keeps the list unchanged.
        int limit = 0;
        if(b.isBuddy()) {
            limit = b.timeline_visibility;
        }else {
            limit = b.friend_visibility;
        }

        List<NEvents> newList;

        // Groups events by DateHelper.getYearDayKey and stops at the first event of a new day once
        // limit days are held. With limit 2 and days A, A, B, C, the three A and B events are kept
        // and the loop ends at C. With limit 0, the first event already stops it, giving an empty
        // list.
        if(limit >= 0)
        {
            newList = new ArrayList<>();
            // The SparseArray holds each day's events, and order records the first-seen sequence
            // of days, because iterating the SparseArray would follow key order instead.
            SparseArray<List<NEvents>> map = new SparseArray<>();
            List<Integer> order = new ArrayList<>();
            for (NEvents e : orignal) {
                Integer key = DateHelper.getYearDayKey(e.taken_at_gmt);
                List<NEvents> value = map.get(key);
                if (value != null) {
                    value.add(e);
                } else {
                    if (map.size() == limit)
                        break;
                    value = new ArrayList<>();
                    value.add(e);
                    map.put(key, value);
                    order.add(key);
                }
            }

            // The kept days come out in the input's newest-first order.
            for (Integer key : order) {
                newList.addAll(map.get(key));
            }
        }else {
            newList = orignal;
        }

        return newList;
    }
}
