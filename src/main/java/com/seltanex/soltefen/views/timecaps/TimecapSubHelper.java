/*
 * Loads and manages one baby's time capsules of a single mail type for the sub-list activity. The
 * background load first pages new capsules from the server into the database, then reads drafts
 * and the stored list back and orders them into display groups. Checkbox events fill a selection
 * set, which batch delete and batch transfer act on. Local or blocked capsules are changed only in
 * the database, and the rest go to the server as comma-joined ids. On success the selection is
 * cleared and a TimecapBatchEvent is posted.
 */
package com.seltanex.soltefen.views.timecaps;

import android.text.TextUtils;

import com.seltanex.soltefen.R;
import com.seltanex.soltefen.base.BaseRxUIHelper;
import com.seltanex.soltefen.models.Baby;
import com.seltanex.soltefen.models.ObmeTix;
import com.seltanex.soltefen.network.THDataCallback;
import com.seltanex.soltefen.repository.db.dba.ObmeTixDBA;
import com.seltanex.soltefen.repository.provider.BabyProvider;
import com.seltanex.soltefen.repository.provider.UserProvider;
import com.seltanex.soltefen.repository.server.factory.ObmeTixServerFactory;
import com.seltanex.soltefen.repository.server.model.ServerError;
import com.seltanex.soltefen.server.model.TimecapsulesContainer;
import com.seltanex.soltefen.views.timecaps.bean.TimecapEntity;
import com.seltanex.soltefen.views.timecaps.event.TimecapBatchEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapCheckedEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapItemFreshEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapModifyEvent;
import com.seltanex.soltefen.views.timecaps.event.TimecapNewEvent;
import com.seltanex.soltefen.widgets.THToast;
import com.soltefen.thcommon.SoltefenKVProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TimecapSubHelper extends BaseRxUIHelper<TimecapSubActivity, List<ObmeTix>> {

    private Baby baby;
    private TimecapEntity entity;
    /**
     * Capsules ticked in edit mode, added and removed by TimecapCheckedEvent; membership follows
     * ObmeTix equals and hashCode.
     */
    private HashSet<ObmeTix> batchList;
    public TimecapSubHelper(TimecapSubActivity activity, Baby b, TimecapEntity e) {
        super(activity);
        baby = b;
        entity = e;
        batchList = new HashSet<>();
    }

    @Override
    public List<ObmeTix> backgroundGetData() {

        // Without a baby or mail type nothing is fetched, and the null result leaves the shown
        // list unchanged.
        if(baby==null || entity==null)
            return null;

        // The server sync runs before the database reads, so capsules from newly fetched pages
        // appear in this same load.
        getObmeTixFromServer(baby.getId(), entity.mail_type);

        List<ObmeTix> contectList = new ArrayList<>();
        List<ObmeTix> draftlist = new ArrayList<>();
        // Drafts are merged in only when baby.isBuddy() is false.
        if(baby!=null && !baby.isBuddy()) {
            draftlist.addAll(getDraftDataFromDB(baby.getId(), entity.mail_type));
        }
        contectList.addAll(sortObmeTix1(draftlist, ObmeTixDBA.getInstance().getMainPageListObmeTix(baby.getId(), entity.mail_type)));
        return contectList;
    }

    @Override
    public void onBackgroundGetDataException(String error) {
        super.onBackgroundGetDataException(error);

        if (checkEnvironment())
            getUI().stopLoad();
    }

    @Override
    public void onBackgroundGetDataDone(List<ObmeTix> result) {
        if (checkEnvironment()) {

            // A null result leaves the data already shown in place; an empty one empties the list.
            if(result!=null)
                getUI().setData(result);

            getUI().stopLoad();
        }
    }

    /**
     * Pages through the server list recursively, saving each page to the database. The cursor is
     * kept in user storage under "obmetix_<current baby id>_<mail type>", e.g.
     * "obmetix_42_letter", starting at 0. Paging stops on an empty page or when next is false.
     */
    private void getObmeTixFromServer(long baby_id, String entity) {
        TimecapsulesContainer container = null;
        container = ObmeTixServerFactory.getObmeTixList(baby_id, SoltefenKVProvider.getInstance().getUserKVLong("obmetix_" + BabyProvider.getInstance().getCurrentBabyId()+"_"+entity, 0), entity);
        // A null container, a null list or an empty page ends paging without touching the stored
        // cursor.
        if(container!=null && container.list!=null && container.list.size()>0) {
            for(ObmeTix tc:container.list) {
                ObmeTixDBA.getInstance().addObmeTix(tc);
            }
            // The cursor is saved after each page is stored, so the next call resumes from
            // next_since; each further page adds one level of recursion.
            SoltefenKVProvider.getInstance().putUserKVLong("obmetix_" + BabyProvider.getInstance().getCurrentBabyId()+"_"+entity, container.next_since);
            if(container.next)
                getObmeTixFromServer(baby_id, entity);
        }
    }

    private List<ObmeTix> getDraftDataFromDB(long baby_id, String entity) {
        List<ObmeTix> list = new ArrayList<>();
        List<ObmeTix> tcList = ObmeTixDBA.getInstance().getTCDraftList(baby_id, entity);
        if(tcList!=null) {
            for (ObmeTix tc: tcList) {
                // 标记为草稿
                tc.futureLetterState = 1;
                list.add(tc);
            }
        }
        return list;
    }

    /**
     * True while getUI() returns an activity; UI calls in callbacks and event handlers are gated
     * on it.
     */
    private boolean checkEnvironment() {
        return getUI()!=null;
    }

    /**
     * Builds the display order: new and revealed capsules by reveal date, newest first; the user's
     * own sealing ones by creation date, newest first; upcoming ones, newest first; drafts, oldest
     * first; ready and sending ones, oldest first; then opend and sealed ones, newest first.
     * Capsules in other states are dropped. With an empty or null stored list, the drafts are
     * returned unsorted.
     */
    private List<ObmeTix> sortObmeTix1(List<ObmeTix> draftlist, List<ObmeTix> dbList) {
        if(dbList==null||dbList.size()==0)
            return draftlist;
        //已完成，最新的在前面
        List<ObmeTix> list = new ArrayList<>();
        Comparator<Date> comparator1 = new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                // Never returns 0, so two capsules with the same date keep separate TreeMap
                // entries, and the later one is placed after the earlier one.
                return o1.getTime()>o2.getTime()?-1:1;
            }
        };
        Comparator<Date> comparator2 = new Comparator<Date>() {
            @Override
            public int compare(Date o1, Date o2) {
                // Oldest first, and also never 0; here an equal date sorts before the entry
                // already present.
                return o1.getTime()>o2.getTime()?1:-1;
            }
        };
        TreeMap<Date, ObmeTix> completedMap = new TreeMap<>(comparator1);
        TreeMap<Date, ObmeTix> applyingMap = new TreeMap<>(comparator1);
        TreeMap<Date, ObmeTix> futureMap = new TreeMap<>(comparator1);
        TreeMap<Date, ObmeTix> pendingMap = new TreeMap<>(comparator2);
        TreeMap<Date, ObmeTix> endMap = new TreeMap<>(comparator1);
        for(ObmeTix tc : dbList) {
            // A derived state overwrites the server state on the object itself, and sending wins
            // when both checks hold.
            if(tc.toBeSending())
                tc.state = "sending";
            else if(tc.toBeUpcoming())
                tc.state = "upcoming";

            // reveal_on 可能为空，此时使用当前时间
            Date drawerDate = new Date();
            // For example, an upcoming capsule without reveal_on is keyed at the current time, so
            // in the newest-first group it sorts after one that reveals next month.
            if(tc.reveal_on!=null)
                drawerDate = tc.reveal_on;

            switch (tc.state) {
                case "new":
                case "revealed":
                    completedMap.put(drawerDate, tc);
                    break;
                case "sealing":
                    // A sealing capsule is kept only when a user is present and the capsule's
                    // user_id equals the current user id.
                    if(UserProvider.getUser() !=null && tc.user_id== UserProvider.getUserId())
                        applyingMap.put(tc.created_at, tc);
                    break;
                case "upcoming":
                    futureMap.put(drawerDate, tc);
                    break;
                case "ready":
                case "sending":
                    pendingMap.put(drawerDate, tc);
                    break;
                case "opend":
                case "sealed":
                    endMap.put(drawerDate, tc);
                    break;
            }
        }

        Collections.sort(draftlist, new Comparator<ObmeTix>() {
            @Override
            public int compare(ObmeTix obmeTix, ObmeTix t1) {
                // Oldest draft first; like the date comparators, it never returns 0.
                return obmeTix.created_at.getTime()>t1.created_at.getTime()?1:-1;
            }
        });

        list.addAll(completedMap.values());
        list.addAll(applyingMap.values());
        list.addAll(futureMap.values());
        list.addAll(draftlist);
        list.addAll(pendingMap.values());
        list.addAll(endMap.values());
        return list;
    }

    public void batchDelete() {
        if(!checkEnvironment() || batchList==null || batchList.size()==0 || baby==null || entity==null)
            return;
        // getIds has already applied the local changes; an empty string means every selected
        // capsule was local or blocked, so no request is sent.
        String ids = getIds(true, null);
        if(TextUtils.isEmpty(ids)) {
            batchSuccess();
            return;
        }

        getUI().showWaitingUncancelDialog();

        ObmeTixServerFactory.batchDelete(baby.getId(), getIds(true, null), new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int flag, ResponseBody data) {
                        batchSuccess();
                    }

                    @Override
                    public void dataLoadFail(int flag, ServerError error) {
                        // On failure the selection and edit mode stay as they are; only the dialog
                        // closes and a toast is shown.
                        if (checkEnvironment())
                            getUI().hideProgressDialog();
                        THToast.show(R.string.apply_request_failed);
                    }
                });
    }

    /**
     * e is the target mail type; local or blocked capsules are moved by rewriting mail_type in the
     * database, and the rest through the server call.
     */
    public void batchTransfer(String e) {
        if(!checkEnvironment() || batchList==null || batchList.size()==0 || baby==null || entity==null)
            return;
        String ids = getIds(false, e);
        if(TextUtils.isEmpty(ids)) {
            batchSuccess();
            return;
        }

        getUI().showWaitingUncancelDialog();
        ObmeTixServerFactory.batchTransfer(baby.getId(), ids, e, new THDataCallback<ResponseBody>() {
                    @Override
                    public void dataLoadSuccess(int flag, ResponseBody data) {
                        batchSuccess();
                    }

                    @Override
                    public void dataLoadFail(int flag, ServerError error) {
                        if (checkEnvironment())
                            getUI().hideProgressDialog();
                        THToast.show(R.string.apply_request_failed);
                    }
                });
    }

    private void batchSuccess() {
        updateLocal();
        if (checkEnvironment()) {
            getUI().quiteEditMode();
            getUI().hideProgressDialog();
            ((TimecapSubActivity) getUI()).freshModify(batchList);
        }
        // Cleared only after freshModify has been handed the set; clearing it earlier would pass
        // an empty selection.
        batchList.clear();
        EventBus.getDefault().post(new TimecapBatchEvent());
    }

    /**
     * Splits the selection: local or blocked capsules are deleted from the database, or re-saved
     * with mail type e, right away, and the rest supply their ids. For example, server capsules 7
     * and 9 plus one local draft give "7,9", in HashSet iteration order. An empty selection yields
     * null, and an all-local one yields an empty string.
     */
    private String getIds(boolean isDelete, String e) {
        StringBuilder sb = new StringBuilder();
        if(batchList!=null && batchList.size()>0) {
            for (ObmeTix tc:batchList) {
                if(tc.isLocal || tc.blocked) {
                    if(isDelete) {
                        ObmeTixDBA.getInstance().deleteObmeTix(tc.getId());
                    } else {
                        tc.mail_type = e;
                        ObmeTixDBA.getInstance().addObmeTix(tc);
                    }
                } else {
                    sb.append(tc.getId()+",");
                }
            }
            if(sb.length()>0)
                sb.deleteCharAt(sb.length()-1);
            return sb.toString();
        }
        return null;
    }

    public void clearBatch() {
        if(batchList!=null)
            batchList.clear();
    }

    public int getBatchCount() {
        return batchList==null?0:batchList.size();
    }

    private void updateLocal() {
        for (ObmeTix tc:batchList) {
            // Only isLocal counts here, so blocked capsules are left alone by this step.
            if(tc.isLocal) {
                ObmeTixDBA.getInstance().deleteObmeTix(tc.getId());
            }
        }
    }

    //----------------------------------Event Bus------------------------------//

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapItemFreshEvent event) {
        if(!checkEnvironment() || event==null)
            return;
        // Redraws the single row at event.position with the updated capsule instead of reloading
        // the list.
        getUI().freshItem(event.position, event.obmeTix);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapNewEvent event) {
        if(!checkEnvironment() || event==null)
            return;
        getUI().loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapModifyEvent event) {
        if(!checkEnvironment() || event==null)
            return;
        getUI().loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimecapCheckedEvent event) {
        if(!checkEnvironment() || event==null)
            return;
        // Ticking adds the capsule to the selection and unticking removes it; ticking it again
        // does not add a second entry.
        if(event.isChecked)
            batchList.add(event.tc);
        else
            batchList.remove(event.tc);
    }
}
