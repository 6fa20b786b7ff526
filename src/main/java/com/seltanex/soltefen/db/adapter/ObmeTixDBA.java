/*
 * Wraps an ORMLite DAO for time-capsule rows and ties each write to related Whisper rows through
 * WhisperDBA. Before a save, an entry with no moment reference takes the id of the Whisper stored
 * under the entry's own id, and sometimes its cover as well. A delete can also remove every
 * Whisper listed in the stored reference. Listing the main page refreshes the shared
 * GlobalData.tmpObmeTix cache, while listing drafts leaves it alone. Listeners hear about adds
 * only through addObmeTix, and about deletes through either deleteObmeTix overload.
 */
package com.seltanex.soltefen.db.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.seltanex.soltefen.GlobalData;
import com.seltanex.soltefen.SolteFenApplication;
import com.seltanex.soltefen.db.NEventDBListener;
import com.seltanex.soltefen.db.OfflineDataCacheHelperOrm;
import com.seltanex.soltefen.models.NEvents;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.models.Whisper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Singleton access layer for the time_capsule table. It keeps GlobalData.tmpObmeTix in step
 * with the rows it writes or lists, and reports adds and deletes to registered NEventDBListener
 * objects.
 */
public class ObmeTixDBA {
    /**
     * Event codes passed to notifyListeners to choose which callback each listener receives.
     */
    private static final int ADD_DATA = 0;
    private static final int DEL_DATA = 1;

    /**
     * Listeners are called in registration order; registering the same object twice makes it
     * called twice, and one unregister removes only one copy.
     */
    private List<NEventDBListener> listener = new ArrayList<>();
    /**
     * Stays null if the helper throws in the constructor; setObmeTixDAO can replace it afterwards.
     */
    public Dao<ObmeTix, String> obmeTixDAO;
    private static ObmeTixDBA instance = null;

    public void setObmeTixDAO(Dao<ObmeTix, String> value) {
        obmeTixDAO = value;
    }

    private ObmeTixDBA(Context context) {
        try {
            obmeTixDAO = OfflineDataCacheHelperOrm.getInstance(context).getObmeTixDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily with the application context on the first call; later calls reuse that one
     * instance.
     */
    public static ObmeTixDBA getInstance() {
        if (instance == null) {
            instance = new ObmeTixDBA(SolteFenApplication.getInstance());
        }
        return instance;
    }

    public void registerDBListener(NEventDBListener eodcDBL) {
        listener.add(eodcDBL);
    }

    public void unregisterDBListener(NEventDBListener eodcDBL) {
        listener.remove(eodcDBL);
    }

    public Dao<ObmeTix, String> getObmeTixDao() {
        return obmeTixDAO;
    }

    /**
     * Notifies listeners with the saved entry only when the save succeeded; a failed save returns
     * false and sends nothing.
     */
    public boolean addObmeTix(ObmeTix data) {
        boolean flag = addObmeTixNoNotify(data);
        if(flag) {
            notifyListeners(ADD_DATA, data.id, data);
        }
        return flag;
    }

    /**
     * Returns false only when the DAO throws SQLException; the cache is updated after the row is
     * written, so a failed write leaves GlobalData.tmpObmeTix unchanged.
     */
    public boolean addObmeTixNoNotify(ObmeTix data) {
        try {
            // Only an entry without a moment reference is filled in, and only if a Whisper is
            // found for this entry's id; otherwise the entry is saved as given.
            if(TextUtils.isEmpty(data.getMomentRef())) {
                Whisper whisper = WhisperDBA.getInstance().getWisperByObmeTixId(data.id);
                if(whisper != null) {
                    data.setMomentRef(whisper.id);
                    if(TextUtils.isEmpty(data.getCoverPicture())) {
                        // A local non-audio Whisper supplies its local file path as the cover, and
                        // any other Whisper supplies its picture; an existing cover is never
                        // overwritten.
                        if(whisper.isLocal && !whisper.isAudio()) {
                            data.setCover(whisper.local_res_path);
                        }else {
                            data.setCover(whisper.getPicture());
                        }
                    }
                }
            }
            obmeTixDAO.createOrUpdate(data);
            GlobalData.tmpObmeTix.put(data.id, data);
            return true;
        }catch(SQLException e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes the row, its cache entry and every Whisper named in its moment reference, then
     * always sends a delete event, even when no row had that id.
     */
    public boolean deleteObmeTix(String tcId) {
        try {
            ObmeTix tmpTC = obmeTixDAO.queryForId(tcId);
            if(tmpTC != null) {
                obmeTixDAO.deleteById(tcId);
                GlobalData.tmpObmeTix.remove(tcId);
                // The reference holds comma-separated Whisper ids, so "a,b" deletes the Whispers
                // with ids a and b in turn.
                String[] whisperIds = tmpTC.getMomentRef().split("\\,");
                if(whisperIds != null) {
                    for (String wId : whisperIds) {
                        WhisperDBA.getInstance().deleteWhisper(wId);
                    }
                }
            }
            notifyListeners(DEL_DATA, tcId, null);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Unlike the single-argument form, Whispers are deleted and listeners notified only when
     * includeSubMoment is true and the row existed; with false only the row and its cache entry
     * go. Returns true unless a SQLException occurs, including when no row matched.
     */
    public boolean deleteObmeTix(String tcId, boolean includeSubMoment) {
        try {
            ObmeTix tmpTC = obmeTixDAO.queryForId(tcId);
            if(tmpTC != null) {
                obmeTixDAO.deleteById(tcId);
                GlobalData.tmpObmeTix.remove(tcId);
                if(includeSubMoment) {
                    String[] whisperIds = tmpTC.getMomentRef().split("\\,");
                    if (whisperIds != null) {
                        for (String wId : whisperIds) {
                            WhisperDBA.getInstance().deleteWhisper(wId);
                        }
                    }
                    notifyListeners(DEL_DATA, tcId, null);
                }
            }
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Clears the table with raw SQL; GlobalData.tmpObmeTix and the listeners are left untouched.
     */
    public void deleteAllData() {
        try {
            obmeTixDAO.executeRaw("Delete from time_capsule");
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as deleteAllData but limited to rows whose baby_id matches.
     */
    public void deleteDataByBabyId(long babyId) {
        try {
            obmeTixDAO.executeRaw("Delete from time_capsule where baby_id = "+babyId);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ObmeTix getObmeTixById(String id){
        try {
            return obmeTixDAO.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns this baby's non-local entries, newest created_at first, and puts each one into
     * GlobalData.tmpObmeTix; returns null when the query throws.
     */
    public List<ObmeTix> getMainPageListObmeTix(long babyId) {
        List<ObmeTix> list = null;
        long now = System.currentTimeMillis()+86400L;

        QueryBuilder<ObmeTix, String> qb = obmeTixDAO.queryBuilder();

        Where<ObmeTix,String> w = qb.where();
        try {
            w.eq("baby_id", babyId).and().eq("isLocal", false);

            qb.orderBy("created_at", false);
            list = obmeTixDAO.query(qb.prepare());

            for(ObmeTix tc : list) {
                GlobalData.tmpObmeTix.put(tc.id, tc);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns this baby's local entries, the drafts, in the order the database gives, without
     * caching them; returns null when the query throws.
     */
    public List<ObmeTix> getTCDraftList(long babyId) {
        List<ObmeTix> list = null;

        QueryBuilder<ObmeTix, String> qb = obmeTixDAO.queryBuilder();

        Where<ObmeTix,String> w = qb.where();
        try {
            w.eq("baby_id", babyId)
                    .and()
                    .eq("isLocal", true);

            list = obmeTixDAO.query(qb.prepare());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * ADD events pass the entry and ignore objId; DEL events pass only objId, so data may be null
     * there.
     */
    private void notifyListeners(int type, String objId, NEvents data) {
        switch(type){
            case ADD_DATA:
                for(int i = 0 ; i < listener.size() ; ++i){
                    listener.get(i).onDataAddToDB(data);
                }
                break;
            case DEL_DATA:
                for(int i = 0 ; i < listener.size() ; ++i){
                    listener.get(i).onDataDeleteFromDB(objId);
                }
                break;
            default:
                break;
        }
    }
}
